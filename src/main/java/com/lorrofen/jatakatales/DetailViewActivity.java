/*
 * Shows one story by copying the starting intent's topic and index extras into two text views; the
 * index goes through story_index, so an index of "4" reads "Story 4".
 */
package com.lorrofen.jatakatales;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

/**
 * Story detail screen: shows the story that a carousel screen hands on in its "topic" extra,
 * with its 1-based "index", which arrives as a String.
 */
public class DetailViewActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_view);
        ((TextView) findViewById(R.id.detailTopic)).setText(getIntent().getStringExtra("topic"));
        ((TextView) findViewById(R.id.detailIndex))
                .setText(getString(R.string.story_index, getIntent().getStringExtra("index")));
    }
}
