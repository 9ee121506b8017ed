/*
 * Shows one category of tales as two carousel rows of thumbnails with captions, plus an ad banner,
 * an About entry and buttons for the other categories. onCreate parses the JSON data file into
 * data, and onPostCreate, which runs after it, builds each thumbnail and caption from that list
 * and the two topic arrays. A tap on a thumbnail uses its 1-based tag to pick a data row and opens
 * DetailViewActivity with that topic and index. A category button drops every thumbnail drawable
 * before opening another screen, and onRestart decodes them again when this screen returns.
 */
package com.lorrofen.jatakatales;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Per-category behaviour comes from the four protected fields further down; the layout, the
 * carousel ids and the other category button ids are fixed here.
 */
public class CarouselDemoActivity extends Activity {
    /**
     * Screen width is divided by this to size each square thumbnail, so about five and a half fit
     * across; a 1080 px wide screen gives 1080 / 5.5 = 196 px.
     */
    private static final float INITIAL_ITEMS_COUNT = 5.5F;
    private static final String TAG = "CarouselDemoActivity";
    private LinearLayout mCarouselContainer;
    private LinearLayout mCarouselContainer2;
    private LinearLayout mCarouselContainer3;
    private LinearLayout mCarouselContainer4;
    private LinearLayout mCarouselContainer5;
    private LinearLayout mCarouselContainer6;
    private LinearLayout mCarouselContainer7;
    private ImageView infoButton;
    private Button mHighlightedButton;
    private Button mCategoryButton2;
    private Button mCategoryButton3;
    private Button mCategoryButton4;
    private Button mCategoryButton5;
    /**
     * One row per JSON element as {text, thumb}, in file order; carousel1 uses rows from 0 and
     * carousel2 continues after them, and a thumbnail's tag minus one is its row.
     */
    private ArrayList<String[]> data = new ArrayList<String[]>();
    /**
     * Fixed at 30 slots: carousel1 thumbnails first, then carousel2's, so the two topic arrays
     * together must hold no more than 30 entries.
     */
    private ImageView[] imageItem = new ImageView[30];
    /**
     * The category this screen shows: its two topic arrays, its JSON data file and its
     * highlighted category button. The other carousel screens set their own.
     */
    protected int topicArray1 = R.array.topic_array1;
    protected int topicArray2 = R.array.topic_array2;
    protected int dataFile = R.raw.mydata;
    protected int highlightedButton = R.id.btnCategory1;


    /**
     * Returning true makes the inflated options menu show.
     */
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.my_options_menu, menu);
        return true;
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.about:
                Log.i(TAG, "show about");
                // CLEAR_TOP reuses an About screen already on the back stack by closing whatever
                // sits above it, instead of stacking a second copy.
                startActivity(new Intent(this, AboutViewActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }


    // res/raw/ でリソース化されたテキストファイルを読み込み
    public String readTextfileResource(int rawResourceId)
    {
        InputStream is = null;
        BufferedReader br = null;
        String line;
        // Lines are joined with no separator, so "a\nb" becomes "ab"; JSON still parses because
        // its line breaks are only whitespace between tokens.
        StringBuilder buff = new StringBuilder("");
        Resources res = getResources();
        is = res.openRawResource(rawResourceId);
        try {
            // Java platforms must support UTF-8, so in practice this catch is not reached and br
            // is set.
            br = new BufferedReader( new InputStreamReader(is, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        Log.d("test","do it");
        try {
            while( (line = br.readLine()) != null ) {
                buff.append(line);
            }
        } catch (IOException e) {
            Log.w("pixhunt", "IO read fail on JSON");
            // A read failure returns null; onCreate's parse then fails into its catch and data
            // stays empty.
            return null;
        } finally {
            try {
                // Closing the raw stream is enough to release the resource, since the reader only
                // wraps it.
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return buff.toString();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features have to be requested before setContentView, or the call throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setTitle(R.string.KTitle);
        Log.i(TAG,"LOAD Activity 1");

        Log.i(TAG,"Check DPI:");
        DisplayMetrics dm=getResources().getDisplayMetrics();
        // Only logs the density bucket; densities not listed here log nothing, and nothing else
        // depends on this.
        switch (dm.densityDpi) {
            case DisplayMetrics.DENSITY_LOW:
                Log.i(TAG,"ldpi");
                break;
            case DisplayMetrics.DENSITY_MEDIUM:
                Log.i(TAG,"mdpi");
                break;
            case DisplayMetrics.DENSITY_HIGH:
                Log.i(TAG,"hdpi");
                break;
            case DisplayMetrics.DENSITY_XHIGH:
                Log.i(TAG,"xhdpi");
                break;
        }
        setContentView(R.layout.activity_carousel_demo);
        //adMob//
        AdView adView = findViewById(R.id.adView);

        AdRequest adRequest = new AdRequest.Builder().build();

        // Start loading the ad in the background.
        adView.loadAd(adRequest);
        // The info button opens the same About screen as the menu item, with the same CLEAR_TOP
        // flag.
        infoButton=findViewById(R.id.infoButton);
        infoButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Log.i(TAG,"infoButton click:");
                Intent intent = new Intent(getApplicationContext(), AboutViewActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        });
        mCarouselContainer = findViewById(R.id.carousel1);
        mCarouselContainer2 = findViewById(R.id.carousel2);
        // Which button is looked up depends on the highlightedButton field, so each category
        // screen gets its own highlighted button.
        mHighlightedButton=findViewById(highlightedButton);
        mCategoryButton2=findViewById(R.id.btnCategory2);
        mCategoryButton3=findViewById(R.id.btnCategory3);
        mCategoryButton4=findViewById(R.id.btnCategory4);
        mCategoryButton5=findViewById(R.id.btnCategory5);

        // Each element of "data" must have both "text" and "thumb"; the first element missing one
        // throws, ending the loop but keeping the rows read before it.
        String json = readTextfileResource(dataFile);
        JSONArray jArray;
        try {
            jArray = new JSONObject(json).getJSONArray("data");
            for(int i=0; i<jArray.length(); i++){
                String text = jArray.getJSONObject(i).getString("text");
                String thumb = jArray.getJSONObject(i).getString("thumb");
                // Row i must line up with the same position across topic_array1 followed by
                // topic_array2, as onPostCreate reads captions by that position.
                data.add(new String[]{text,thumb});
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Returns the largest power of two that still leaves both halved dimensions larger than the
     * request, or 1 when the image already fits.
     */
    public static int calculateInSampleSize(
            BitmapFactory.Options options, int reqWidth, int reqHeight) {
        // 画像の元サイズ
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        // An image within the requested size in both directions keeps inSampleSize 1, a full-size
        // decode.
        if (height > reqHeight || width > reqWidth) {

            final int halfHeight = height / 2;
            final int halfWidth = width / 2;

            // 解像度を落とす
            // 2の乗数でかつ、リサイズ後の画像の幅と高さは、リサイズ後のサイズよりも大きくなる
            while ((halfHeight / inSampleSize) > reqHeight
                    && (halfWidth / inSampleSize) > reqWidth) {
                inSampleSize *= 2;
            }
        }
        return inSampleSize;
    }
    public static Bitmap decodeSampledBitmapFromResource(Resources res, int resId,
                                                         int reqWidth, int reqHeight) {

        // 初回の読み込みは画像サイズのみを読み込む
        final BitmapFactory.Options options = new BitmapFactory.Options();
        // This pass only fills outWidth and outHeight; no pixel memory is allocated and the
        // returned bitmap is null.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(res, resId, options);

        // inSampleSizeを計算
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);

        // inSampleSizeを元に計算
        options.inJustDecodeBounds = false;
        // Second pass decodes the real pixels, downsampled by the computed factor.
        return BitmapFactory.decodeResource(res, resId, options);
    }
    /**
     * Runs after onCreate, so data and the looked-up views are already set when the carousels are
     * built from them.
     */
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        // Measure width for carousel1
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // The cast truncates; 720 px / 5.5 = 130.9 gives 130.
        int imageWidth = (int) (metrics.widthPixels / INITIAL_ITEMS_COUNT);
        Log.i(TAG,"imageWidth:"+imageWidth);
        //For carousel1 ==========================
        TypedArray topicResourcesTypedArray= getResources().obtainTypedArray(topicArray1);

        // Inflate items into carousels
        for (int i = 0; i < topicResourcesTypedArray.length(); i++) {

            imageItem[i] = new ImageView(this);
            imageItem[i].setImageBitmap(decodeSampledBitmapFromResource(
                    getResources(), topicResourcesTypedArray.getResourceId(i,-1), 89,80));
            // Tag 1 is slot 0; the click handler subtracts one to get back to the data row.
            imageItem[i].setTag(i+1);    //set index of picture from 1 to .... instead of 0 to ....
            imageItem[i].setBackgroundResource(R.drawable.shadow);
            RelativeLayout.LayoutParams lparam =
                    new RelativeLayout.LayoutParams(imageWidth,imageWidth);
            lparam.addRule(RelativeLayout.ALIGN_BOTTOM,1);
            imageItem[i].setLayoutParams(lparam);
            imageItem[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.i(TAG, "category1 click:" + v.getTag());
                    String topic=data.get((Integer)v.getTag()-1)[0];
                    Log.i(TAG,"topic:"+topic);

                    Intent intent = new Intent(getApplicationContext(), DetailViewActivity.class);
                    intent.putExtra("topic", topic);
                    // The index travels as a string of the 1-based tag, not as an int extra.
                    intent.putExtra("index", String.valueOf(v.getTag()));

                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);



                    startActivity(intent);
                }
            });
            // Highlights this screen's own category button in yellow.
            mHighlightedButton.setTextColor(Color.YELLOW);
            // These button listeners are assigned again on each pass of the loop with the same
            // behaviour, so the last assignment stands; this activity is not finished, so it stays
            // on the back stack.
            mCategoryButton2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.i(TAG, "mCategoryButton2 onclick");

                    // Drops each thumbnail bitmap before leaving; onRestart decodes them again if
                    // the user comes back.
                    for (int j = 0; j < imageItem.length; j++){
                        if (imageItem[j] != null  )
                        {   imageItem[j].setImageDrawable(null);
                        }
                    }
                    Intent activityChangeIntent = new Intent(CarouselDemoActivity.this, CarouselDemoActivity2.class);
                    CarouselDemoActivity.this.startActivity(activityChangeIntent);

                }
            });

            // Same as button 2, opening the third category screen.
            mCategoryButton3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.i(TAG, "mCategoryButton3 onclick");

                    for (int j = 0; j < imageItem.length; j++){
                        if (imageItem[j] != null  )
                        {   imageItem[j].setImageDrawable(null);
                        }
                    }
                    Intent activityChangeIntent = new Intent(CarouselDemoActivity.this, CarouselDemoActivity3.class);
                    CarouselDemoActivity.this.startActivity(activityChangeIntent);

                }
            });

            // Same as button 2, opening the fourth category screen.
            mCategoryButton4.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.i(TAG, "mCategoryButton4 onclick");

                    for (int j = 0; j < imageItem.length; j++){
                        if (imageItem[j] != null  )
                        {   imageItem[j].setImageDrawable(null);
                        }
                    }
                    Intent activityChangeIntent = new Intent(CarouselDemoActivity.this, CarouselDemoActivity4.class);
                    CarouselDemoActivity.this.startActivity(activityChangeIntent);

                }
            });

            // Same as button 2, opening the fifth category screen.
            mCategoryButton5.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.i(TAG, "mCategoryButton5 onclick");

                    for (int j = 0; j < imageItem.length; j++){
                        if (imageItem[j] != null  )
                        {   imageItem[j].setImageDrawable(null);
                        }
                    }
                    Intent activityChangeIntent = new Intent(CarouselDemoActivity.this, CarouselDemoActivity5.class);
                    CarouselDemoActivity.this.startActivity(activityChangeIntent);

                }
            });
            TextView t=new TextView(getApplicationContext());
            // Needs a data row for each topic; with fewer rows, for example after a failed parse,
            // this get throws IndexOutOfBoundsException.
            t.setText(data.get(i)[0]);
            t.setBackgroundColor(Color.GRAY);
            // 204 of 255 makes the grey caption background about 80% opaque.
            t.getBackground().setAlpha(204);
            t.setTextColor(Color.YELLOW);
            Log.i(TAG,"set text size:"+ getResources().getDimension(R.dimen.textsize));
            t.setTextSize(getResources().getDimension(R.dimen.textsize));
            // This later call sets the size that takes effect: 10 sp.
            t.setTextSize(TypedValue.COMPLEX_UNIT_SP,10);

            t.setTypeface(null, Typeface.BOLD);
            RelativeLayout.LayoutParams lp2 =
                    new RelativeLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,FrameLayout.LayoutParams.WRAP_CONTENT);
            lp2.addRule(RelativeLayout.CENTER_IN_PARENT,1);
            t.setLayoutParams(lp2);
            // The image is added before the caption, so the caption draws on top of it inside the
            // frame.
            FrameLayout myFrameLayout=new FrameLayout(getApplicationContext());
            FrameLayout.LayoutParams lp=new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,FrameLayout.LayoutParams.MATCH_PARENT);
            lp.gravity= Gravity.BOTTOM;
            myFrameLayout.setLayoutParams(lp);
            myFrameLayout.addView(imageItem[i]);
            myFrameLayout.addView(t);
            mCarouselContainer.addView(myFrameLayout);


        }

        //For carousel2 ====================
        TypedArray topicResourcesTypedArray2= getResources().obtainTypedArray(topicArray2);
        // Inflate items into carousels
        for (int i = 0; i < topicResourcesTypedArray2.length(); i++) {

            // Carousel2 items start at an offset equal to the length of topic_array1, as its data
            // rows follow topic_array1's. The imageItem slot, the tag and the data row all shift by
            // that same amount, so they stay consistent with each other.
            imageItem[topicResourcesTypedArray.length()+i] = new ImageView(this);
            // Example: with 4 topics in topic_array1, carousel2's first thumbnail goes to slot 4
            // with tag 5, and its click reads data row 4.
            imageItem[topicResourcesTypedArray.length()+i].setTag(i+1+topicResourcesTypedArray.length());
            imageItem[topicResourcesTypedArray.length()+i].setBackgroundResource(R.drawable.shadow);
            imageItem[topicResourcesTypedArray.length()+i].setImageBitmap(decodeSampledBitmapFromResource(
                    getApplicationContext().getResources(), topicResourcesTypedArray2.getResourceId(i,-1), 89,80));
            imageItem[topicResourcesTypedArray.length()+i].setLayoutParams(new LinearLayout.LayoutParams(imageWidth, imageWidth));
            imageItem[topicResourcesTypedArray.length()+i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.i(TAG, "category2 click:" + v.getTag());
                    String topic=data.get((Integer)v.getTag()-1)[0];
                    Log.i(TAG,"topic:"+topic);

                    Intent intent = new Intent(getApplicationContext(), DetailViewActivity.class);
                    intent.putExtra("topic", topic);
                    intent.putExtra("index", String.valueOf(v.getTag()));
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                    startActivity(intent);
                }
            });
            TextView t2=new TextView(getApplicationContext());
            // Caption row uses the same offset as the slot, matching the tag minus one.
            t2.setText(data.get(topicResourcesTypedArray.length()+i)[0]);
            t2.setBackgroundColor(Color.GRAY);
            t2.getBackground().setAlpha(204);
            t2.setTextColor(Color.YELLOW);
            t2.setTextSize(TypedValue.COMPLEX_UNIT_SP,10);

            t2.setTypeface(null, Typeface.BOLD);
            RelativeLayout.LayoutParams lp2 =
                    new RelativeLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,FrameLayout.LayoutParams.WRAP_CONTENT);
            lp2.addRule(RelativeLayout.CENTER_IN_PARENT,1);
            t2.setLayoutParams(lp2);
            FrameLayout myFrameLayout=new FrameLayout(getApplicationContext());
            FrameLayout.LayoutParams lp=new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,FrameLayout.LayoutParams.MATCH_PARENT);
            lp.gravity=Gravity.BOTTOM;
            myFrameLayout.setLayoutParams(lp);
            myFrameLayout.addView(imageItem[topicResourcesTypedArray.length()+i]);
            myFrameLayout.addView(t2);
            mCarouselContainer2.addView(myFrameLayout);

        }
    }

    /**
     * Reloads the thumbnails that a category button drops before leaving, so they show again when
     * the user comes back with Back. Slots follow the same order as in onPostCreate.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        // The same arrays as onPostCreate, so slot j here is the slot that onPostCreate filled.
        TypedArray topics1 = getResources().obtainTypedArray(topicArray1);
        TypedArray topics2 = getResources().obtainTypedArray(topicArray2);
        // Every slot in this range must hold an ImageView, which onPostCreate ensures before any
        // restart.
        for (int j = 0; j < topics1.length() + topics2.length(); j++) {
            // Example: with 4 entries in topics1, j = 5 reads topics2 index 1.
            int resId = j < topics1.length() ? topics1.getResourceId(j, -1)
                    : topics2.getResourceId(j - topics1.length(), -1);
            // Same 89x80 request as onPostCreate, so the reloaded bitmaps match the first ones.
            imageItem[j].setImageBitmap(decodeSampledBitmapFromResource(getResources(), resId, 89, 80));
        }
    }





}
