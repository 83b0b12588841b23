package com.brimevex.mall;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.concurrent.locks.LockSupport;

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
        launch(new Intent(Intent.ACTION_MAIN));
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        StartApp.settle();
        return main;
    }

    /**
     * Starts the launcher with the intent on a device where the phone permission is granted (no
     * permission dialog), and runs the main looper and its clock (a launch ad shows for its time)
     * until the launcher has started its next screen. Returns the launcher.
     */
    public static ActivityController<SplashActivity> launch(Intent intent) {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class, intent).setup();
        awaitNextScreen();
        return splash;
    }

    /** Runs the main looper and its clock until the app has started its next screen (10 s at most). */
    public static void awaitNextScreen() {
        Application app = RuntimeEnvironment.getApplication();
        for (int i = 0; i < 200 && shadowOf(app).peekNextStartedActivity() == null; i++) {
            LockSupport.parkNanos(50_000_000L);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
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
