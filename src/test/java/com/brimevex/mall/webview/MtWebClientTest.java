/*
 * Checks how the browser's WebViewClient handles links, by calling it directly through Robolectric
 * shadows. Each test opens a page, either through WebPage or through the home screen's H5 tab, and
 * takes the client set on the inner system WebView. It reports the page finished and then calls
 * shouldOverrideUrlLoading. It then checks the returned flag, the intents started, or the URL and
 * headers the web view last loaded. A true result means the client dealt with the link itself;
 * false leaves the web view to load it in place.
 */
package com.brimevex.mall.webview;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alibaba.android.arouter.launcher.ARouter;
import com.brimevex.mall.MallTestServer;
import com.brimevex.mall.R;
import com.brimevex.mall.StartAppTest;
import com.brimevex.mall.activity.BrowserActivity;
import com.brimevex.mall.business.home.fragment.HomeH5Frgt;
import com.brimevex.mall.business.home.view.MTWebView;
import com.brimevex.mall.business.home.view.WebViewWrapper;
import com.brimevex.mall.business.main.MainActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.brimevex.mall.StartApp.settle;
import static com.brimevex.mall.frgt.HomeDispatcherFragmentTest.page;
import static com.brimevex.mall.frgt.HomeDispatcherFragmentTest.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Where a link tapped in a web page goes: the system, the app's router, or a page the home screen bound. */
@RunWith(RobolectricTestRunner.class)
public class MtWebClientTest {

    /**
     * Runs once for the whole class, before any page is opened, so page loads and routed screens
     * have the test server to talk to.
     */
    @BeforeClass
    public static void server() {
        MallTestServer.start();
    }

    /**
     * The client is read from the shadow of the system WebView that MTWebView wraps, because that
     * shadow records the client set on it; the cast needs getView to return an
     * android.webkit.WebView.
     */
    private static WebViewClient client(MTWebView web) {
        return shadowOf((WebView) web.getView()).getWebViewClient();
    }

    @Test
    public void linksGoToTheSystemOrTheRouterOnceThePageHasLoaded() {
        WebPage page = WebPage.open("https://m.shop.example/act/links");
        WebView system = page.systemWebView();
        WebViewClient client = client(page.webView);
        // Before the page has finished, another address loads in place.
        assertFalse(client.shouldOverrideUrlLoading(system, "https://m.shop.example/act/first"));
        // No activity was started, which shows the early link stayed in the web view instead of
        // being routed.
        assertNull(shadowOf(page.activity).getNextStartedActivity());

        // Reporting the page as finished, with its own URL, must come before the link checks
        // below; they rely on the client knowing the page has loaded.
        client.onPageFinished(system, page.webView.getUrl());
        // A tel: link becomes an ACTION_VIEW intent whose data is the link itself, started from
        // the browser activity.
        assertTrue(client.shouldOverrideUrlLoading(system, "tel:10086"));
        Intent dial = shadowOf(page.activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, dial.getAction());
        assertEquals(Uri.parse("tel:10086"), dial.getData());

        // An ordinary link on the same host is routed as well: the router starts a new browser
        // screen.
        assertTrue(client.shouldOverrideUrlLoading(system, "https://m.shop.example/act/next"));
        // The new screen's intent is taken from this activity's started intents, and the screen is
        // built from it.
        WebPage next = WebPage.started(page.activity);
        // On failure the message shows the URL the new screen actually loaded.
        assertTrue(next.lastScript(), next.lastScript().startsWith("https://m.shop.example/act/next"));
    }

    @Test
    public void paymentPageLoadsOnceWithTheRefererAndItsReturnAddressStaysHere() {
        WebPage page = WebPage.open("https://m.shop.example/act/pay");
        WebView system = page.systemWebView();
        WebViewClient client = client(page.webView);
        // The page is finished first, as in the test above, so the payment link is judged after
        // the page has loaded.
        client.onPageFinished(system, page.webView.getUrl());
        String pay = "https://wx.tenpay.com/checkmweb?prepay_id=1&redirect_url=https%3A%2F%2Fm.shop.example%2Fpaid";
        // Handled here: the web view loads it with the Referer the payment host asks for, not a second time without.
        assertTrue(client.shouldOverrideUrlLoading(system, pay));
        // The exact payment URL was loaded in the same web view, along with an extra header map.
        assertEquals(pay, shadowOf(system).getLastLoadedUrl());
        assertEquals("http://merchant.example", shadowOf(system).getLastAdditionalHttpHeaders().get("Referer"));
        // After payment, the return address is also handled in place: it loads in this web view,
        // and the check below confirms that no new screen was started.
        assertTrue(client.shouldOverrideUrlLoading(system, "https://m.shop.example/paid"));
        assertEquals("https://m.shop.example/paid", shadowOf(system).getLastLoadedUrl());
        assertNull(shadowOf(page.activity).getNextStartedActivity());
    }

    @Test
    public void boundPageOpensItsRouteFromTheHomeScreen() throws Exception {
        // Starts the app up to the main screen; its first tab's fragment is found by the tag
        // "tab0".
        MainActivity main = StartAppTest.startMain();
        Fragment home = main.getSupportFragmentManager().findFragmentByTag("tab0");
        // Tapping the tab with this label and settling brings the HomeH5Frgt page into the home
        // fragment.
        view(home, "活动").performClick();
        settle();
        HomeH5Frgt h5 = page(home, HomeH5Frgt.class);
        // The MTWebView is reached through the WebViewWrapper in the fragment's layout.
        MTWebView web = ((WebViewWrapper) h5.getView().findViewById(R.id.webViewWrapper)).getMtWebView();
        WebView system = (WebView) web.getView();
        WebViewClient client = client(web);
        client.onPageFinished(system, web.getUrl());
        // Binds a topic link, with topic_id 7 and page_id 1, to a router postcard for the main
        // screen carrying pageIndex 0 and pageIndexExtra 1.
        HomeUrlPageInterceptor.getInstance().bindEvent("https://m.shop.example/topic?topic_id=7&page_id=1",
                ARouter.getInstance().build("/main/main").withInt("pageIndex", 0).withInt("pageIndexExtra", 1));

        // Same page and ids (page ids aside): the bound route opens instead.
        assertTrue(client.shouldOverrideUrlLoading(system, "https://m.shop.example/topic?topic_id=7&page_id=9"));
        // The bound route starts from the application context, so its intent is read from the
        // application's shadow and not from the activity's.
        Intent bound = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), bound.getComponent().getClassName());
        // The postcard's pageIndexExtra value of 1 arrives as an intent extra.
        assertEquals(1, bound.getIntExtra("pageIndexExtra", -1));

        // Another id, or a link that asks to pass, goes through the router.
        assertTrue(client.shouldOverrideUrlLoading(system, "https://m.shop.example/topic?topic_id=8"));
        assertTrue(client.shouldOverrideUrlLoading(system, "https://m.shop.example/topic?topic_id=7&__pass=1"));
        // Both links above started BrowserActivity from the main activity; the shadow returns
        // started intents one at a time, so the loop takes both of them.
        for (int i = 0; i < 2; i++) {
            Intent routed = shadowOf(main).getNextStartedActivity();
            assertEquals(BrowserActivity.class.getName(), routed.getComponent().getClassName());
        }
    }
}
