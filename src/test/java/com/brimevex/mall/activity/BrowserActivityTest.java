/*
 * Exercises the web page screen through the WebPage helper: opening an http link directly and
 * through the app's router, the title bar's back arrow, pull to refresh, and the error page shown
 * when a load fails. A page takes over an event by calling doAction("bind", ...) with a handler
 * name; the tests then read lastScript(), the latest script the screen ran in the page, to see the
 * handler being called, and answer through the bridge or another action. WebPage.idle() runs the
 * main looper after each gesture so its effects are visible.
 */
package com.brimevex.mall.activity;

import android.app.Application;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.brimevex.mall.MallTestServer;
import com.brimevex.mall.R;
import com.brimevex.mall.router.LinkTypeChecker;
import com.brimevex.mall.webview.WebPage;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Collections;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Web page screen: an http link through the app's router, its title bar's back arrow, pull to refresh. */
@RunWith(RobolectricTestRunner.class)
public class BrowserActivityTest {

    @BeforeClass
    public static void server() {
        // Runs once before any test of the class so the screens it opens reach the local server.
        MallTestServer.start();
    }

    private static void tapBackArrow(WebPage page) {
        // MotionEvent.obtain takes down time, event time, action, x, y and meta state; only an
        // ACTION_UP is sent, 10 px from the title's left edge and 10 px above its bottom edge.
        MotionEvent up = MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, page.title().getHeight() - 10, 0);
        // The event goes straight to the title view, so it has to be laid out with a height, which
        // the first test asserts.
        page.title().dispatchTouchEvent(up);
        WebPage.idle();
    }

    /** A pull on the refresh wrapper, as its gesture ends. */
    private static void pull(WebPage page) throws Exception {
        // The support library's SwipeRefreshLayout keeps its refresh listener in the private field
        // mListener; reading it by reflection lets the test call onRefresh as a finished pull
        // gesture does, and it breaks if that field is renamed.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(page.webView.getParent())).onRefresh();
        WebPage.idle();
    }

    @Test
    public void httpLinkOpensThePageInTheBrowserScreen() {
        // A plain page opened straight in the browser screen.
        WebPage page = WebPage.open("https://m.shop.example/act/spring?from=home");
        String loaded = page.lastScript();
        // The loaded address starts with the given one; the screen may add to its end, so only the
        // prefix is checked.
        assertTrue(loaded, loaded.startsWith("https://m.shop.example/act/spring?from=home"));
        assertTrue(page.title().getHeight() > 0);

        Application app = RuntimeEnvironment.getApplication();
        // The router's H5 check must accept an https link before handleLink sends it to the
        // browser screen.
        assertTrue(LinkTypeChecker.isH5Link("https://m.shop.example/act/summer"));
        LinkTypeChecker.handleLink(app, "https://m.shop.example/act/summer", Collections.singletonMap("page_name", "home"));
        WebPage linked = WebPage.started(app);
        // The page_name passed with the link reaches the loaded page as its ref_page_name query
        // parameter.
        assertTrue(linked.lastScript(), linked.lastScript().contains("ref_page_name=home"));
    }

    @Test
    public void backArrowClosesThePageUnlessThePageBoundBack() {
        WebPage page = WebPage.open("https://m.shop.example/form");
        // The page binds the back event to its onBack handler; cb is the callback name the action
        // answers.
        page.doAction("bind", "{\"event\":\"back\",\"handler\":\"onBack\"}", "cb");
        tapBackArrow(page);
        assertFalse(page.activity.isFinishing());
        // With back bound, the arrow does not close the screen and instead runs a script that
        // calls the page's onBack handler, naming backIntercept as the way to answer.
        assertTrue(page.lastScript(), page.lastScript().contains("'onBack','backIntercept'"));
        // The page's answer through the bridge; true lets the screen close.
        page.bridge().backIntercept(true);
        WebPage.idle();
        assertTrue(page.activity.isFinishing());

        WebPage plain = WebPage.open("https://m.shop.example/plain");
        tapBackArrow(plain);
        // A page that bound nothing closes at once on the arrow.
        assertTrue(plain.activity.isFinishing());

        // A page that never answers is closed after the wait.
        WebPage silent = WebPage.open("https://m.shop.example/silent");
        silent.doAction("bind", "{\"event\":\"back\",\"handler\":\"onBack\"}", "cb");
        tapBackArrow(silent);
        assertFalse(silent.activity.isFinishing());
        // One second of main looper time passes with no answer, after which the screen closes by
        // itself.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(silent.activity.isFinishing());
    }

    @Test
    public void pullReloadsThePageOrAsksThePageThatBoundIt() throws Exception {
        WebPage page = WebPage.open("https://m.shop.example/feed");
        pull(page);
        // A pull on a page that bound nothing reloads the web view once.
        assertEquals(1, shadowOf(page.systemWebView()).getReloadInvocations());

        page.doAction("bind", "{\"event\":\"pullToRefresh\",\"handler\":\"onPull\"}", "cb");
        ((SwipeRefreshLayout) page.webView.getParent()).setRefreshing(true);
        pull(page);
        // Still one reload: the page bound the pull, so the screen does not reload it again.
        assertEquals(1, shadowOf(page.systemWebView()).getReloadInvocations());
        // The pull runs a script that calls the page's onPull handler.
        assertTrue(page.lastScript(), page.lastScript().contains("'onPull'"));
        page.doAction("pullToRefreshResolve", "{}", "cb");
        // pullToRefreshResolve from the page stops the spinner.
        assertFalse(((SwipeRefreshLayout) page.webView.getParent()).isRefreshing());
    }

    /** A main-frame request, as the web view reports a page's own load. */
    private static WebResourceRequest mainFrame(String url) {
        // A GET request with no headers, marked as the main frame and not a redirect or gesture,
        // so the client treats the error as the page's own failed load.
        return new WebResourceRequest() {
            public Uri getUrl() {
                return Uri.parse(url);
            }

            public boolean isForMainFrame() {
                return true;
            }

            public boolean isRedirect() {
                return false;
            }

            public boolean hasGesture() {
                return false;
            }

            public String getMethod() {
                return "GET";
            }

            public Map<String, String> getRequestHeaders() {
                return Collections.emptyMap();
            }
        };
    }

    @Test
    public void aPageThatFailsShowsItsErrorPageWhoseRetryReloadsIt() {
        String url = "https://m.shop.example/act/broken";
        WebPage page = WebPage.open(url);
        WebView system = page.systemWebView();
        WebViewClient client = shadowOf(system).getWebViewClient();
        // Calls the web view client in the order a real load reports it: page started, the error,
        // page finished.
        client.onPageStarted(system, url, null);
        client.onReceivedError(system, mainFrame(url), new WebResourceError() {
            public int getErrorCode() {
                // ERROR_HOST_LOOKUP, the code the web view gives when the host name cannot be
                // resolved.
                return WebViewClient.ERROR_HOST_LOOKUP;
            }

            public CharSequence getDescription() {
                return "net::ERR_NAME_NOT_RESOLVED";
            }
        });
        client.onPageFinished(system, url);
        View retry = page.activity.findViewById(R.id.error_retry);
        // The error page's retry button is in the screen and shown after the failed load.
        assertTrue(retry != null && retry.isShown());
        retry.performClick();
        // Retry reloads the same web view once.
        assertEquals(1, shadowOf(system).getReloadInvocations());
        client.onPageStarted(system, url, null);
        client.onPageFinished(system, url);
        // A load that starts and finishes with no error takes the error page out of the screen and
        // shows the web view again.
        assertNull(page.activity.findViewById(R.id.error_retry));
        assertTrue(page.webView.isShown());
    }
}
