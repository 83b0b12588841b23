/*
 * A Robolectric test of the main screen's classify tab, run against the local mall server. It taps
 * the tab and checks the categories, plus the first category's groups and goods. It then switches
 * category and checks that tapping a group starts the channel screen. The text helpers use
 * findViewsWithText, which matches by case-insensitive containment and skips children that are not
 * VISIBLE.
 */
package com.brimevex.mall.business.classify;

import android.content.Intent;
import android.view.View;

import com.brimevex.mall.MallTestServer;
import com.brimevex.mall.R;
import com.brimevex.mall.StartAppTest;
import com.brimevex.mall.business.channel.activity.ChannelDetailActivity;
import com.brimevex.mall.business.main.MainActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import static com.brimevex.mall.StartApp.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The classify tab lists the server's categories, each with its groups and goods. */
@RunWith(RobolectricTestRunner.class)
public class ClassifyFragmentTest {

    @BeforeClass
    public static void server() {
        MallTestServer.start();
    }

    @Test
    public void classifyTabListsCategoriesAndTheirGoods() throws Exception {
        MainActivity main = StartAppTest.startMain();
        ((android.view.ViewGroup) main.findViewById(R.id.main_tab_bar)).getChildAt(MainActivity.TAB_CLASSIFY).performClick();
        settle();
        // The tab's fragment is looked up by the tag tab1, and its root view is searched.
        View page = main.getSupportFragmentManager().findFragmentByTag("tab1").getView();
        assertTrue(has(page, "居家") && has(page, "服饰") && has(page, "食品"));
        assertTrue(has(page, "厨房用品"));
        assertTrue(has(page, "Ceramic Tea Cup Set"));

        find(page, "服饰").performClick();
        settle();
        assertTrue(has(page, "衣服配饰") && has(page, "鞋"));
        assertTrue(has(page, "Canvas Running Shoes"));
        // After the switch, the goods of the first category must no longer be shown.
        assertFalse(has(page, "Ceramic Tea Cup Set"));

        find(page, "鞋").performClick();
        // The Intent is recorded by the shadow of main and the channel screen is not built, so
        // only its class is checked.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(ChannelDetailActivity.class.getName(), next.getComponent().getClassName());
    }

    private static boolean has(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return !found.isEmpty();
    }

    /** The row that shows the text: the clickable view holding it. */
    private static View find(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        View v = found.get(0);
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        return v;
    }
}
