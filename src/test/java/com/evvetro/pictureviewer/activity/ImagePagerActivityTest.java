/*
 * Drives the picture viewer starting from a goods page reached through the app's router.
 * openFromGoodsPicture lays out the goods detail list, finds the two picture rows, and clicks the
 * last one. Each activity it requests is built from the next started intent. The tests check the
 * viewer's page count, position and indicator, that a single tap finishes it, and that successive
 * double taps change the image matrix scale relative to its fitted scale.
 */
package com.evvetro.pictureviewer.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Matrix;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brimevex.mall.MallTestServer;
import com.brimevex.mall.StartApp;
import com.brimevex.mall.StartAppTest;
import com.brimevex.mall.router.UrlRouter;
import com.yingwushopping.mall.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A tap on a goods detail picture opens the viewer on that picture; a tap on it closes it. */
@RunWith(RobolectricTestRunner.class)
public class ImagePagerActivityTest {

    @BeforeClass
    public static void server() {
        MallTestServer.start();
    }

    @Test
    public void detailPictureOpensTheViewerOnIt() throws Exception {
        ImagePagerActivity viewer = openFromGoodsPicture();
        ViewPager pager = viewer.findViewById(R.id.pager);
        // Two pages for the two detail pictures; the click was on the second, so the current item
        // is index 1 and the indicator reads "2/2".
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        assertEquals("2/2", ((TextView) viewer.findViewById(R.id.pager_indicator)).getText().toString());

        View image = shownImage(viewer);
        long now = SystemClock.uptimeMillis();
        // A down and an up at the same point, 50 ms apart and with no second pair, form one single
        // tap.
        image.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 100, 0));
        image.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 100, 100, 0));
        // Advances the main looper a second so delayed main-thread work, such as a tap confirmed
        // only after the double-tap window, runs before the finish check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(viewer.isFinishing());
    }

    /** Double taps zoom the picture to the medium, then the maximum scale, and the third back to its fit. */
    @Test
    public void doubleTapsZoomInAndBackOut() throws Exception {
        ImagePagerActivity viewer = openFromGoodsPicture();
        ImageView image = (ImageView) shownImage(viewer);
        // The scale right after opening is the baseline; each step compares against it, so 1.75
        // means 1.75 times the fitted scale.
        float fit = scale(image);
        for (float step : new float[]{1.75f, 3f, 1f}) {
            long now = SystemClock.uptimeMillis();
            // Two taps at one point 100 ms apart, each 50 ms long, make one double tap for each
            // step.
            for (long down : new long[]{now, now + 100}) {
                image.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 100, 100, 0));
                image.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, 100, 100, 0));
            }
            // Lets any posted zoom work run before the matrix is read; the 0.01 tolerance absorbs
            // float rounding in the ratio.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            assertEquals(step, scale(image) / fit, 0.01f);
        }
    }

    /**
     * Returns the X scale entry of the view's current image matrix.
     */
    private static float scale(ImageView image) {
        float[] values = new float[9];
        image.getImageMatrix().getValues(values);
        return values[Matrix.MSCALE_X];
    }

    /** From the app's start: the goods page of goods 1001, a tap on its second detail picture. */
    public static ImagePagerActivity openFromGoodsPicture() throws Exception {
        Activity main = StartAppTest.startMain();
        // Navigation here only records a started intent; start() then builds the goods activity
        // from it.
        UrlRouter.build("brimevex://goods?id=1001").navigate(main);
        Activity goods = start();
        StartApp.settle();
        RecyclerView list = goods.findViewById(R.id.details_recycler_view);
        View picture = null;
        int pictures = 0;
        // RecyclerView only creates holders for rows it has laid out. So each position is scrolled
        // to, and the list is measured and laid out at 720 by 1280, before its holder is looked
        // up; otherwise the lookup can return null.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 720, 1280);
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
            // Picture rows are recognized by the holder's simple class name; picture keeps the
            // last match, which is the second picture.
            if (holder != null && holder.getClass().getSimpleName().equals("DetailsPictureListViewHolder")) {
                pictures++;
                picture = holder.itemView.findViewById(R.id.dtails_picture_icon);
            }
        }
        assertEquals(2, pictures);
        // The click requests the viewer; start() then builds it from the recorded intent.
        picture.performClick();
        ImagePagerActivity viewer = (ImagePagerActivity) start();
        StartApp.settle();
        return viewer;
    }

    /** The image of the page shown. */
    public static View shownImage(ImagePagerActivity viewer) {
        for (Fragment f : viewer.getSupportFragmentManager().getFragments()) {
            // The pager can keep neighbouring pages with views, so the user-visible hint is what
            // picks the page being shown.
            if (f.getUserVisibleHint() && f.getView() != null) {
                return f.getView().findViewById(R.id.image);
            }
        }
        throw new AssertionError("no page shown");
    }

    private static Activity start() throws Exception {
        // Robolectric's getNextStartedActivity removes the intent it returns, so each call takes
        // the next started activity in order.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(intent);
        // Builds the class named by the intent's component with that intent and runs setup, which
        // takes it through create, start and resume to visible.
        return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
    }
}
