package com.brimevex.mall;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brimevex.mall.business.classify.ClassifyFragment;
import com.brimevex.mall.business.goods.activity.GoodsDetailsActivity;
import com.brimevex.mall.business.home.fragment.HomeH5Frgt;
import com.brimevex.mall.business.main.MainActivity;
import com.brimevex.mall.business.mine.MyFragment;
import com.brimevex.mall.business.msgcenter.ChatFrgt;
import com.brimevex.mall.business.shoppingcar.ShoppingCarFragment;
import com.brimevex.mall.frgt.HomeDispatcherFragment;
import com.brimevex.mall.utils.HostConfig;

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
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The app starts as a device starts it (its launcher, or a link in the activity that takes it) and
 * reaches the main screen with its bottom tabs; links open their screens.
 */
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
        // The tabs come with the server's bottom navs: waits up to 10 s for them under a busy machine.
        ViewGroup tabs = main.findViewById(R.id.main_tab_bar);
        for (int i = 0; i < 100 && tabs.getChildCount() == 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        StartApp.settle();
        return main;
    }

    /**
     * Starts the app as a device does, on a device where the phone permission is granted (no
     * permission dialog): ACTION_MAIN through the package's launcher intent, a link (ACTION_VIEW)
     * in the activity the package manager resolves it to, which is the launcher. Runs the main
     * looper and its clock (a launch ad shows for its time) until the launcher has started its
     * next screen. Returns the launcher.
     */
    public static ActivityController<SplashActivity> launch(Intent intent) {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        PackageManager pm = app.getPackageManager();
        Intent start = pm.getLaunchIntentForPackage(app.getPackageName());
        if (!Intent.ACTION_MAIN.equals(intent.getAction())) {
            ResolveInfo target = pm.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
            assertNotNull("no activity takes " + intent.getData(), target);
            start = new Intent(intent).setClassName(target.activityInfo.packageName, target.activityInfo.name);
        }
        assertNotNull("the package has no launcher", start);
        assertEquals(SplashActivity.class.getName(), start.getComponent().getClassName());
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class, start).setup();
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

    /** The main screen shows the server's bottom navs as its tabs, the home tab selected. */
    @Test
    public void launcherOpensMainScreenWithItsTabs() throws Exception {
        MainActivity main = startMain();
        ViewGroup tabBar = main.findViewById(R.id.main_tab_bar);
        assertEquals(6, tabBar.getChildCount());
        assertEquals("任务", ((TextView) tabBar.getChildAt(5)).getText().toString());
        assertEquals(0, main.getCurrentTab());
        assertTrue(tabBar.getChildAt(0).isSelected());
        assertTrue(shown(main) instanceof HomeDispatcherFragment);
    }

    /** Each nav's page; the H5 nav's web page is a bottom tab of its own, on the app host. */
    @Test
    public void eachTabShowsItsPage() throws Exception {
        MainActivity main = startMain();
        Class<?>[] pages = {HomeDispatcherFragment.class, ClassifyFragment.class, ChatFrgt.class, ShoppingCarFragment.class, MyFragment.class, HomeH5Frgt.class};
        ViewGroup tabBar = main.findViewById(R.id.main_tab_bar);
        for (int i = pages.length - 1; i >= 0; i--) {
            tabBar.getChildAt(i).performClick();
            StartApp.settle();
            assertEquals(i, main.getCurrentTab());
            assertTrue(pages[i].getSimpleName(), pages[i].isInstance(shown(main)));
        }
        HomeH5Frgt task = (HomeH5Frgt) main.getSupportFragmentManager().findFragmentByTag("tab5");
        assertEquals("bottom_tab_html", task.getPageName());
        Uri url = Uri.parse(task.getKeyParam());
        assertEquals(HostConfig.getAppHost() + "x/task.html", url.buildUpon().clearQuery().build().toString());
        assertEquals("bottom_tabbar", url.getQueryParameter("ref_page_name"));
        assertEquals(200, status(task.getKeyParam()));
    }

    /** The HTTP status a page answers, reached as the app reaches it (other hosts through the server's proxy). */
    public static int status(String url) throws java.io.IOException {
        java.net.HttpURLConnection connection = (java.net.HttpURLConnection) new java.net.URL(url).openConnection();
        try {
            return connection.getResponseCode();
        } finally {
            connection.disconnect();
        }
    }

    /** Links from outside the app, as a device hands them to the activity that takes them. */
    @Test
    public void linksOpenTheirScreens() throws Exception {
        startWith("brimevex://goods?id=1001");
        Intent goods = nextScreen();
        assertEquals(GoodsDetailsActivity.class.getName(), goods.getComponent().getClassName());
        assertEquals("1001", goods.getStringExtra("goods_id"));

        // The main route reaches the main screen (one in its task) with its tab.
        ActivityController<MainActivity> main = startWith("brimevex://main?pageIndex=3");
        main.newIntent(nextScreen());
        StartApp.settle();
        assertEquals(3, main.get().getCurrentTab());
        assertTrue(shown(main.get()) instanceof ShoppingCarFragment);

        // A push's link while no screen was open: the main screen, which then opens the link.
        main = startWith(Uri.parse("shopapp://main").buildUpon().appendQueryParameter("push_schema", "brimevex://goods?id=1002").build().toString());
        main.newIntent(nextScreen());
        StartApp.settle();
        assertEquals("1002", nextScreen().getStringExtra("goods_id"));
    }

    /** Starts the app with the link; returns the main screen the launcher hands it to. */
    public static ActivityController<MainActivity> startWith(String link) throws Exception {
        launch(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(link, next.getStringExtra(MainActivity.PUSH_SCHEMA));
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, next).setup();
        StartApp.settle();
        return main;
    }

    /** The screen started last (on top); those started before it lie under it. */
    public static Intent nextScreen() {
        Application app = RuntimeEnvironment.getApplication();
        Intent top = shadowOf(app).getNextStartedActivity();
        for (Intent next = top; next != null; next = shadowOf(app).getNextStartedActivity()) {
            top = next;
        }
        return top;
    }

    /** The tab page shown in the main container. */
    public static Fragment shown(FragmentActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f.isVisible()) {
                return f;
            }
        }
        return null;
    }
}
