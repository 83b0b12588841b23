/*
 * Simulates the attribution SDK's deep-link callback by reading its static jsReturnCallback field
 * through reflection and calling it with a goods link before any screen exists. The test then
 * checks that nothing starts until the launcher intent brings up MainActivity, and that the goods
 * detail screen starts with the link's id only once MainActivity is set up.
 */
package com.brimevex.mall.app;

import android.app.Application;
import android.content.Intent;

import com.brimevex.mall.MallTestServer;
import com.brimevex.mall.StartApp;
import com.brimevex.mall.StartAppTest;
import com.brimevex.mall.business.goods.activity.GoodsDetailsActivity;
import com.brimevex.mall.business.main.MainActivity;
import com.sylelix.innosdk.pb.InnoMain;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Deep links from the install attribution wait until the home screen has started. */
@RunWith(RobolectricTestRunner.class)
public class AutoNavManagerTest {

    @BeforeClass
    public static void server() {
        MallTestServer.start();
    }

    @Test
    public void deepLinkIsHeldUntilTheHomeScreenStarts() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Settling first lets the app's start finish before the callback field is read.
        StartApp.settle();
        // The app's start registered its deep-link callback with the attribution SDK, which calls it.
        Field callback = InnoMain.class.getDeclaredField("jsReturnCallback");
        callback.setAccessible(true);
        ((InnoMain.JSReturnCallback) callback.get(null)).onReturn("brimevex://goods?id=1001");
        StartApp.settle();
        assertNull(shadowOf(app).getNextStartedActivity());

        StartAppTest.launch(new Intent(Intent.ACTION_MAIN));
        Intent main = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // The launcher intent starts only MainActivity; the held link is not started alongside it.
        assertNull(shadowOf(app).getNextStartedActivity());
        Robolectric.buildActivity(MainActivity.class, main).setup();
        StartApp.settle();
        Intent goods = shadowOf(app).getNextStartedActivity();
        assertEquals(GoodsDetailsActivity.class.getName(), goods.getComponent().getClassName());
        // The id 1001 from the link's query arrives as the goods_id extra.
        assertEquals("1001", goods.getStringExtra("goods_id"));
    }
}
