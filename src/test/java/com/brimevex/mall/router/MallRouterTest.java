package com.brimevex.mall.router;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.brimevex.mall.MallTestServer;
import com.brimevex.mall.StartApp;
import com.brimevex.mall.StartAppTest;
import com.brimevex.mall.business.goods.activity.GoodsDetailsActivity;
import com.brimevex.mall.business.main.MainActivity;
import com.brimevex.mall.frgt.HomeDispatcherFragmentTest;
import com.brimevex.mall.utils.SessionUtils;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * MallRouter.startIntent puts the main screen under its target while no user is signed in. One
 * test only: ARouter starts the main screen from the application it was initialised with, the
 * first test's.
 */
@RunWith(RobolectricTestRunner.class)
public class MallRouterTest {

    @BeforeClass
    public static void server() {
        MallTestServer.start();
    }

    /**
     * Signed out, a home card opens its goods page, with the main screen started under it (one in
     * its task on a device, as it is singleTask).
     */
    @Test
    public void signedOutCardTapOpensTheGoodsPageOverTheMainScreen() throws Exception {
        SessionUtils.logout();
        MainActivity main = StartAppTest.startMain();
        View card = HomeDispatcherFragmentTest.view(StartAppTest.shown(main), "Bamboo Cutting Board");
        while (!card.hasOnClickListeners()) {
            card = (View) card.getParent();
        }
        card.performClick();
        StartApp.settle();
        Application app = RuntimeEnvironment.getApplication();
        Set<String> started = new HashSet<>();
        for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) {
            started.add(next.getComponent().getClassName());
        }
        assertEquals(new HashSet<>(Arrays.asList(GoodsDetailsActivity.class.getName(), MainActivity.class.getName())), started);
    }
}
