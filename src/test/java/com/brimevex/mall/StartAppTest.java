package com.brimevex.mall;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.ViewGroup;

import com.brimevex.mall.business.classify.ClassifyFragment;
import com.brimevex.mall.business.main.MainActivity;
import com.brimevex.mall.business.mine.MyFragment;
import com.brimevex.mall.business.msgcenter.ChatFrgt;
import com.brimevex.mall.business.shoppingcar.ShoppingCarFragment;
import com.brimevex.mall.frgt.HomeDispatcherFragment;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The app starts from its launcher and reaches the main screen with its bottom tabs. */
@RunWith(RobolectricTestRunner.class)
public class StartAppTest {

    /** Runs before the app starts, so the app's start already reaches the local server. */
    @BeforeClass
    public static void server() {
        MallTestServer.start();
    }

    public static MainActivity startMain() throws Exception {
        Robolectric.buildActivity(SplashActivity.class, new Intent(Intent.ACTION_MAIN)).setup();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        StartApp.settle();
        return main;
    }

    @Test
    public void launcherOpensMainScreenWithItsTabs() throws Exception {
        MainActivity main = startMain();
        ViewGroup tabBar = main.findViewById(R.id.main_tab_bar);
        assertEquals(5, tabBar.getChildCount());
        assertEquals(0, main.getCurrentTab());
        assertTrue(tabBar.getChildAt(0).isSelected());
        assertTrue(shown(main) instanceof HomeDispatcherFragment);
    }

    @Test
    public void eachTabShowsItsPage() throws Exception {
        MainActivity main = startMain();
        Class<?>[] pages = {HomeDispatcherFragment.class, ClassifyFragment.class, ChatFrgt.class, ShoppingCarFragment.class, MyFragment.class};
        ViewGroup tabBar = main.findViewById(R.id.main_tab_bar);
        for (int i = pages.length - 1; i >= 0; i--) {
            tabBar.getChildAt(i).performClick();
            StartApp.settle();
            assertEquals(i, main.getCurrentTab());
            assertTrue(pages[i].getSimpleName(), pages[i].isInstance(shown(main)));
        }
    }

    /** The tab page shown in the main container. */
    private static Fragment shown(FragmentActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f.isVisible()) {
                return f;
            }
        }
        return null;
    }
}
