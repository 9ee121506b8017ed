/*
 * Shows the about screen; the activity only inflates activity_about_view, so the text shown comes
 * from that layout.
 */
package com.lorrofen.jatakatales;

import android.app.Activity;
import android.os.Bundle;

/**
 * About screen: shows the about text.
 */
public class AboutViewActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_view);
    }
}
