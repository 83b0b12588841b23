/*
 * Opens a web page from the main screen, asks for the location through the page's JavaScript
 * bridge, feeds the shadow LocationManager a GPS fix and checks the answer the app loads back into
 * the WebView. Location permissions and the GPS provider are set up before the app starts. The
 * test also checks the key LocationHelper builds from the same fix.
 */
package com.solrato.core.location;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.webkit.WebView;

import com.brimevex.mall.MallTestServer;
import com.brimevex.mall.StartApp;
import com.brimevex.mall.StartAppTest;
import com.brimevex.mall.activity.BrowserActivity;
import com.brimevex.mall.business.home.view.MTWebView;
import com.brimevex.mall.router.UrlRouter;
import com.brimevex.mall.webview.JsToNative;
import com.obvelia.helper.LocationHelper;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A web page asks for the location: the app locates through the device and answers the page. */
@RunWith(RobolectricTestRunner.class)
public class LocationServiceTest {

    @BeforeClass
    public static void server() {
        MallTestServer.start();
    }

    @Test
    public void webPageGetsTheDevicesLocation() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Both location permissions are granted and GPS is enabled before the main screen starts,
        // so the request can reach the device instead of stopping at a permission check.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Activity main = StartAppTest.startMain();

        UrlRouter.build("https://mobile.shop.example/activity/near").open(main);
        // Robolectric records the started intent rather than launching it, so the test builds the
        // BrowserActivity itself from that intent.
        Intent next = shadowOf(app).getNextStartedActivity();
        BrowserActivity page = Robolectric.buildActivity(BrowserActivity.class, next).setup().get();
        StartApp.settle();
        WebView web = (WebView) page.getWebView().getView();
        // The bridge is fetched under the same interface name the page's WebView registers it
        // with.
        JsToNative bridge = (JsToNative) shadowOf(web).getJavascriptInterface(MTWebView.JS_INTERFACE);
        // "cb1" is the callback id; the answer must carry it back to the page.
        bridge.getData("{\"dataType\":\"location\"}", "cb1");
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(31.2);
        fix.setLongitude(121.5);
        fix.setTime(1_700_000_123_456L);
        // simulateLocation hands the fix to the app's listeners, and the settle after it lets the
        // app build and load its reply.
        shadowOf(manager).simulateLocation(fix);
        StartApp.settle();

        // The reply to the page is the last URL loaded into the WebView.
        String answer = shadowOf(web).getLastLoadedUrl();
        assertTrue(answer, answer.contains("\"lat\":31.2") && answer.contains("\"lon\":121.5") && answer.contains("\"cb1\""));
        // The key is latitude, longitude and the fix time in whole seconds: 1_700_000_123_456 ms
        // becomes 1700000123, with the 456 ms dropped.
        assertEquals("31.2_121.5_1700000123", LocationHelper.getInstance().getLocationKey());
    }
}
