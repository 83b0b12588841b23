/*
 * Opens a web page through UrlRouter, builds the BrowserActivity from the recorded intent, and
 * calls the page's bridge with an adAction asking to open a rewarded video for ad id 9001. The
 * test passes when the last URL loaded into the WebView carries the callback id "ad1" and the text
 * "no ad", showing that the ad SDK set up at start answered without an ad.
 */
package com.solrato.middle.libs.cpc;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.webkit.WebView;

import com.brimevex.mall.MallTestServer;
import com.brimevex.mall.StartApp;
import com.brimevex.mall.StartAppTest;
import com.brimevex.mall.activity.BrowserActivity;
import com.brimevex.mall.business.home.view.MTWebView;
import com.brimevex.mall.router.UrlRouter;
import com.brimevex.mall.webview.JsToNative;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A web page asks for a rewarded video: the ad SDK that the app's start set up takes the request
 * (its stand-in has no ad to give) and the page hears back.
 */
@RunWith(RobolectricTestRunner.class)
public class CpcManagerTest {

    @BeforeClass
    public static void server() {
        MallTestServer.start();
    }

    @Test
    public void webPageRequestsARewardedVideo() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Activity main = StartAppTest.startMain();
        UrlRouter.build("https://mobile.shop.example/activity/reward").open(main);
        // The router's start is only recorded, so the page activity is built by the test from that
        // intent.
        Intent next = shadowOf(app).getNextStartedActivity();
        BrowserActivity page = Robolectric.buildActivity(BrowserActivity.class, next).setup().get();
        StartApp.settle();
        WebView web = (WebView) page.getWebView().getView();
        JsToNative bridge = (JsToNative) shadowOf(web).getJavascriptInterface(MTWebView.JS_INTERFACE);
        // The JSON names the action and its data, and "ad1" is the callback id the answer must
        // carry.
        bridge.adAction("{\"action\":\"openRewardedVideoAD\",\"data\":{\"adID\":\"9001\"}}", "ad1");
        // Settling lets the SDK's reply travel back and be loaded into the WebView.
        StartApp.settle();

        String answer = shadowOf(web).getLastLoadedUrl();
        // On failure, the loaded URL becomes the assertion message.
        assertTrue(answer, answer.contains("\"ad1\"") && answer.contains("no ad"));
    }
}
