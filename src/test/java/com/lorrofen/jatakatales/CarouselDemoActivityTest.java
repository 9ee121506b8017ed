/*
 * Drives the app through Robolectric, starting from the launcher screen. Each test reads carousels
 * through their child views and clicks a thumbnail, button or menu item. It then takes the intent
 * that the click started and builds that activity to check what it shows. The helpers expect each
 * carousel child to be a ViewGroup, with the thumbnail ImageView at index 0 and the caption
 * TextView at index 1. started takes one queued intent per call, so each click needs exactly one
 * started call.
 */
package com.lorrofen.jatakatales;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;

@RunWith(RobolectricTestRunner.class)
public class CarouselDemoActivityTest {
    private CarouselDemoActivity home;

    @Before
    public void launch() {
        Context app = RuntimeEnvironment.getApplication();
        // Opens whatever the manifest marks as launcher; the cast fails setup if that is not a
        // CarouselDemoActivity.
        home = (CarouselDemoActivity) open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
    }

    static List<String> captions(Activity screen, int carousel) {
        ViewGroup row = screen.findViewById(carousel);
        List<String> captions = new ArrayList<String>();
        for (int i = 0; i < row.getChildCount(); i++) {
            captions.add(((TextView) ((ViewGroup) row.getChildAt(i)).getChildAt(1)).getText().toString());
        }
        return captions;
    }

    /**
     * Position counts the carousel's children from 0.
     */
    static ImageView thumbnail(Activity screen, int carousel, int position) {
        return (ImageView) ((ViewGroup) ((ViewGroup) screen.findViewById(carousel)).getChildAt(position)).getChildAt(0);
    }

    @Test
    public void launcherOpensHomeScreen() {
        assertEquals(Arrays.asList("The Monkey King", "The Golden Goose", "The Hare in the Moon"),
                captions(home, R.id.carousel1));
        assertEquals(Arrays.asList("The Banyan Deer", "The Wise Quail"), captions(home, R.id.carousel2));
        Bitmap thumb = ((BitmapDrawable) thumbnail(home, R.id.carousel2, 1).getDrawable()).getBitmap();
        assertEquals(200, thumb.getWidth());
        assertEquals(160, thumb.getHeight());
        // Home highlights the first category button in yellow, as each subclass highlights its
        // own.
        assertEquals(Color.YELLOW, ((Button) home.findViewById(R.id.btnCategory1)).getCurrentTextColor());
    }

    /** Taps the thumbnail and returns the screen that the tap starts. */
    static Activity tap(Activity screen, int carousel, int position) {
        thumbnail(screen, carousel, position).performClick();
        return started(screen);
    }

    /**
     * If nothing was started, the intent is null and open throws a NullPointerException, which
     * fails the test.
     */
    static Activity started(Activity screen) {
        return open(shadowOf(screen).getNextStartedActivity());
    }

    /** Starts the activity that the intent names, as the system would. */
    static Activity open(Intent intent) {
        try {
            Class<? extends Activity> type =
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            // setup() takes the activity through create, start and resume, so its views are ready
            // to query.
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    static void assertShowsStory(Activity detail, String topic, String index) {
        assertEquals(DetailViewActivity.class, detail.getClass());
        assertEquals(topic, ((TextView) detail.findViewById(R.id.detailTopic)).getText().toString());
        assertEquals("Story " + index, ((TextView) detail.findViewById(R.id.detailIndex)).getText().toString());
    }

    @Test
    public void tappingThumbnailOpensItsStory() {
        // Indexes count from 1 across both carousels: the home top row holds three stories, so its
        // position 1 is story 2 and the lower row's position 0 is story 4.
        assertShowsStory(tap(home, R.id.carousel1, 1), "The Golden Goose", "2");
        assertShowsStory(tap(home, R.id.carousel2, 0), "The Banyan Deer", "4");
    }

    static void assertAbout(Activity about) {
        assertEquals(AboutViewActivity.class, about.getClass());
        assertEquals(about.getString(R.string.about_text),
                ((TextView) about.findViewById(R.id.aboutText)).getText().toString());
    }

    @Test
    public void infoButtonOpensAbout() {
        home.findViewById(R.id.infoButton).performClick();
        assertAbout(started(home));
    }

    @Test
    public void aboutMenuItemOpensAbout() {
        RoboMenu menu = new RoboMenu(home);
        home.onCreateOptionsMenu(menu);
        // true means the activity handled the about item itself.
        assertEquals(true, home.onOptionsItemSelected(menu.findItem(R.id.about)));
        assertAbout(started(home));
    }

    @Test
    public void categoryButtonsOpenTheirOwnCarouselScreens() {
        int[] buttons = {R.id.btnCategory2, R.id.btnCategory3, R.id.btnCategory4, R.id.btnCategory5};
        String[][] firstCaptions = {
                {"The Lion and the Jackal", "The Tortoise Who Talked"},
                {"The King and the Mango Tree", "The Prince Who Left"},
                {"The Peacock's Dance", "The Crane and the Crab"},
                {"The Hermit and the Snake", "The Teacher's Gift"}};
        // A separate controller lets the home screen be stopped and restarted around each category
        // visit, as when the user leaves and comes back.
        ActivityController<CarouselDemoActivity> back = Robolectric.buildActivity(CarouselDemoActivity.class).setup();
        home = back.get();
        for (int i = 0; i < buttons.length; i++) {
            home.findViewById(buttons[i]).performClick();
            back.pause().stop();
            Activity screen = started(home);
            assertEquals(firstCaptions[i][0], captions(screen, R.id.carousel1).get(0));
            assertEquals(Arrays.asList(firstCaptions[i][1]), captions(screen, R.id.carousel2));
            assertEquals(Color.YELLOW, ((Button) screen.findViewById(buttons[i])).getCurrentTextColor());
            // The only lower story is index 3, so the top row on these screens holds two stories.
            assertShowsStory(tap(screen, R.id.carousel2, 0), firstCaptions[i][1], "3");
            // After restart and resume, home's thumbnails in both rows must still have images.
            back.restart().resume();
            assertNotNull(thumbnail(home, R.id.carousel1, 0).getDrawable());
            assertNotNull(thumbnail(home, R.id.carousel2, 1).getDrawable());
        }
    }

    @Test
    public void sampleSizeIsLargestPowerOfTwoKeepingBothSidesAboveRequest() {
        // Requests are 89 and 80. Halving 178 gives 89, which is not above 89, so the size stays
        // 1. Dividing 1600x1280 by 16 would give 100x80, and 80 is not above 80, so 8 is the
        // largest.
        assertEquals(1, sampleSize(80, 60));
        assertEquals(1, sampleSize(178, 300));
        assertEquals(2, sampleSize(400, 320));
        assertEquals(8, sampleSize(1600, 1280));
    }

    private static int sampleSize(int width, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.outWidth = width;
        options.outHeight = height;
        // Only outWidth and outHeight are set, so no image is decoded; the result rests on the
        // sizes alone.
        return CarouselDemoActivity.calculateInSampleSize(options, 89, 80);
    }
}
