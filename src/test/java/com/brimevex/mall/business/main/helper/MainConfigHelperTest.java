/*
 * Starts MainActivity through StartAppTest against the local MallTestServer and checks what
 * MainConfigHelper does on a first launch and on a later one. A deep-link channel bound on
 * DeepLinkModel before the start supplies the landing link, and that link opens only once the main
 * looper is advanced. Both tests set the static DeepLinkModel.relDeeplinkChannel back to null in
 * finally, so the binding does not reach other tests.
 */
package com.brimevex.mall.business.main.helper;

import android.content.Intent;
import android.os.Looper;

import com.brimevex.mall.MallTestServer;
import com.brimevex.mall.StartApp;
import com.brimevex.mall.StartAppTest;
import com.brimevex.mall.business.channel.activity.ChannelDetailActivity;
import com.brimevex.mall.business.main.MainActivity;
import com.brimevex.mall.model.DeepLinkModel;
import com.solrato.base.utils.SpUtils;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The main screen's start-up: first-launch activation with its landing link, and the launch record. */
@RunWith(RobolectricTestRunner.class)
public class MainConfigHelperTest {

    @BeforeClass
    public static void server() {
        MallTestServer.start();
    }

    @Test
    public void firstLaunchActivationOpensTheLandingLinkAfterTheDelay() throws Exception {
        // The install came through an ad link of channel kitchen_ad (the attribution callback binds it).
        DeepLinkModel.bindDeepLinkChannel("brimevex://main?chl=kitchen_ad");
        try {
            MainActivity main = StartAppTest.startMain();
            // Nothing has started yet, because the landing link waits for the delay.
            assertNull(shadowOf(main).getNextStartedActivity());
            // Advancing the main looper by three seconds runs the delayed open of the channel
            // page.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            Intent next = shadowOf(main).getNextStartedActivity();
            assertEquals(ChannelDetailActivity.class.getName(), next.getComponent().getClassName());
            // Once started, the launch no longer counts as a first open.
            assertEquals(0, MainConfigHelper.isFirstOpen());
            // The stored privacy version is 1; the default of -1 would mean nothing was stored
            // under that key.
            assertEquals(1, SpUtils.getInt(MainConfigHelper.PRIVACY_LAST_VERSION, -1));
        } finally {
            DeepLinkModel.relDeeplinkChannel = null;
        }
    }

    @Test
    public void laterLaunchIsNotActivated() throws Exception {
        MainActivity main = StartAppTest.startMain();
        StartApp.settle();
        MainConfigHelper helper = new MainConfigHelper();
        // Handling the first open here makes the following activate see a later launch.
        helper.handleFirstOpenApp();
        DeepLinkModel.bindDeepLinkChannel("brimevex://main?chl=kitchen_ad");
        try {
            // blockingFirst takes the first result that activate emits; a later launch yields an
            // empty link even with a channel bound.
            assertEquals("", helper.activate(main).blockingFirst().link);
        } finally {
            DeepLinkModel.relDeeplinkChannel = null;
        }
    }
}
