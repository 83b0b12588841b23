/*
 * Tests the launcher under Robolectric against the local mall server. It covers the launch ad,
 * which is shown for its show time before the main screen opens; a GIF ad that shows on each of
 * two launches; a missing ad image, which leads straight to the main screen; and the
 * phone-permission dialog, which is shown only once. Most tests prepare the dynamic resource store
 * and settle the main looper first. Because the app does its work on background threads, the tests
 * poll by parking the thread and idling the main looper (awaitAd, StartApp.settle) and do not rely
 * on Robolectric's paused looper alone. Server routes changed by a test are restored in a finally
 * block, since the server is shared by the whole test JVM.
 */
package com.brimevex.mall;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.brimevex.mall.business.main.MainActivity;
import com.brimevex.mall.utils.DisplayUtils;
import com.brimevex.mall.utils.HostConfig;
import com.github.galnobex.libs.basic.router.service.RouterManager;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.solrato.middle.dynamic.resource.ResourceStore;
import com.solrato.middle.dynamic.resource.dto.ResourceLightVo;

import mallserver.MallServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.concurrent.locks.LockSupport;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The launcher: the permission dialog, the launch ad the local server serves, then the main screen. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    /**
     * Runs before any test starts the app, so its requests already go to the local server.
     */
    @BeforeClass
    public static void server() {
        MallTestServer.start();
    }

    /**
     * Once the resource store has the ad's image (from the server's resource list), the
     * launcher shows it for its show time (3 s), then opens the main screen.
     */
    @Test
    public void splashShowsTheServedAdThenOpensMain() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ResourceStore store = RouterManager.getInstance().getRouterService("DYNAMIC_RESOURCES", ResourceStore.class);
        // Turns the store's own updating off and sets its app id to the local API host, then
        // settles so pending background work completes before the launch.
        store.setEnabled(false);
        store.setAppId(HostConfig.getApiHost());
        StartApp.settle();
        // With the phone permission granted, the launcher skips its dialog and goes to the ad.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, new Intent(Intent.ACTION_MAIN)).setup().get();
        // The ad image loads in the background, so the test polls until it becomes visible.
        ImageView ad = awaitAd(splash);
        assertEquals(View.VISIBLE, ad.getVisibility());
        assertNotNull(((BitmapDrawable) ad.getDrawable()).getBitmap());
        // The served image is 72x128: shown at full width, in its aspect ratio.
        assertEquals(DisplayUtils.getScreenWidth(null) * 128 / 72, ad.getLayoutParams().height);
        assertEquals(View.VISIBLE, splash.findViewById(R.id.splash_ad_skip).getVisibility());
        // While the ad shows, no screen has been started yet.
        assertNull(shadowOf(app).peekNextStartedActivity());

        // Advancing the main looper's clock by the 3 s show time fires the switch to the main
        // screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    /**
     * A GIF ad is shown once its first frame is loaded; the next launch, which finds that frame
     * already loaded, shows it too.
     */
    @Test
    public void gifAdShowsOnEachLaunch() throws Exception {
        ResourceStore store = RouterManager.getInstance().getRouterService("DYNAMIC_RESOURCES", ResourceStore.class);
        store.setEnabled(false);
        store.setAppId(HostConfig.getApiHost());
        StartApp.settle();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // The jpg ad's local path fixes the store's directory; a 72 by 128 GIF written there is
        // the file the GIF launch is meant to find already loaded.
        File jpg = new File(store.fetchResource("client_popup.source.6", "http://img.mall.local/ads/launch-1.jpg").getLocalPath());
        ImageIO.write(new BufferedImage(72, 128, BufferedImage.TYPE_INT_RGB), "gif", new File(jpg.getParentFile(), "ads-launch-1.gif"));
        Object gifAds = gifLaunchAds();
        // route returns the handler it replaces, which the finally block puts back so later tests
        // see the server's own ad list.
        MallServer.Handler served = MallTestServer.start().route("GET", "/v1/ads_platform/ads/list", r -> gifAds);
        try {
            // Two launches: the first shows the loaded frame, and the second, finding it already
            // loaded, must show it again.
            for (int launch = 0; launch < 2; launch++) {
                SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, new Intent(Intent.ACTION_MAIN)).setup().get();
                assertEquals(View.VISIBLE, awaitAd(splash).getVisibility());
            }
        } finally {
            MallTestServer.start().route("GET", "/v1/ads_platform/ads/list", served);
        }
    }

    /** The server's launch ads, their picture's link ending in .gif. */
    private static Object gifLaunchAds() throws Exception {
        // The ad list is the server's home.json launch ads, with only the first ad's picture link
        // changed to end in .gif.
        JsonObject home = new JsonParser().parse(new String(Files.readAllBytes(Paths.get("stubs/mall-server/home.json")), StandardCharsets.UTF_8)).getAsJsonObject();
        home.getAsJsonArray("launch_ads").get(0).getAsJsonObject().addProperty("material_url", "http://img.mall.local/ads/launch-1.gif");
        JsonObject data = new JsonObject();
        // Wrapped as data.ads_list, the shape the ads list endpoint answers with.
        data.add("ads_list", home.getAsJsonArray("launch_ads"));
        return data;
    }

    private static ImageView awaitAd(SplashActivity splash) {
        ImageView ad = splash.findViewById(R.id.splash_ad_image);
        // Up to 100 rounds of 50 ms, which is 5 s, idling the main looper each round; it returns
        // the view either way, so the caller's visibility assertion reports a timeout.
        for (int i = 0; i < 100 && ad.getVisibility() != View.VISIBLE; i++) {
            LockSupport.parkNanos(50_000_000L);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return ad;
    }

    /** The resource store holds no image for the served ad: no ad, the main screen opens. */
    @Test
    public void adFailureGoesStraightToMain() throws Exception {
        StartApp.settle();
        ResourceStore store = RouterManager.getInstance().getRouterService("DYNAMIC_RESOURCES", ResourceStore.class);
        ResourceLightVo image = store.fetchResource("client_popup.source.6", "http://img.mall.local/ads/launch-1.jpg");
        // Deleting the cached file leaves the store with no image for the served ad.
        if (image != null) {
            new File(image.getLocalPath()).delete();
        }
        // The ad fails, so the main screen is started without the ad ever showing.
        SplashActivity splash = StartAppTest.launch(new Intent(Intent.ACTION_MAIN)).get();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(View.GONE, splash.findViewById(R.id.splash_ad_image).getVisibility());
    }

    /**
     * Without the phone permission the first launch asks for it and waits; "直接使用" goes on to the
     * main screen. A launch within 15 days of asking does not ask again.
     */
    @Test
    public void permissionDialogAsksOnceIn15Days() {
        Application app = RuntimeEnvironment.getApplication();
        // With the permission denied, the launcher shows its dialog instead of going on.
        shadowOf(app).denyPermissions(Manifest.permission.READ_PHONE_STATE);
        Robolectric.buildActivity(SplashActivity.class, new Intent(Intent.ACTION_MAIN)).setup();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Half a second of waiting plus an idle shows that the launcher truly waits on the dialog
        // and starts nothing.
        LockSupport.parkNanos(500_000_000L);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(app).peekNextStartedActivity());

        // The negative button dismisses the dialog and lets the launch continue to the main
        // screen.
        dialog.findViewById(R.id.bt_negative).performClick();
        StartAppTest.awaitNextScreen();
        assertFalse(dialog.isShowing());
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        Robolectric.buildActivity(SplashActivity.class, new Intent(Intent.ACTION_MAIN)).setup();
        // The second launch, within 15 days, adds no dialog, so the count of shown dialogs stays
        // at 1.
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        StartAppTest.awaitNextScreen();
        // Without the dialog, the second launch goes straight on and starts the next screen.
        assertNotNull(shadowOf(app).getNextStartedActivity());
    }
}
