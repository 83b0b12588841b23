package com.brimevex.mall.webview;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.brimevex.mall.StartAppTest;
import com.brimevex.mall.activity.BrowserActivity;
import com.brimevex.mall.business.main.MainActivity;
import com.brimevex.mall.business.home.view.MTWebView;
import com.brimevex.mall.router.UrlRouter;
import com.brimevex.mall.view.title.MTTitleView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * A web page in the app's browser screen, opened through the app's router, and the page's side of the JS
 * bridge: the calls it makes on the "JsToNative" object and the callbacks that come back to it.
 */
public final class WebPage {
    public final ActivityController<BrowserActivity> controller;
    public final BrowserActivity activity;
    public final MTWebView webView;

    private WebPage(ActivityController<BrowserActivity> controller) {
        this.controller = controller;
        this.activity = controller.get();
        this.webView = activity.getWebView();
    }

    /** Opens the link as a tap on it does (UrlRouter) and starts the screen the router asked for. */
    public static WebPage open(String link) {
        Application app = RuntimeEnvironment.getApplication();
        UrlRouter.build(link).open(app);
        return started(app);
    }

    /** The browser screen that the given context's last link started. */
    public static WebPage started(Context from) {
        Intent next = from instanceof Activity ? shadowOf((Activity) from).getNextStartedActivity()
                : shadowOf((Application) from).getNextStartedActivity();
        assertEquals(BrowserActivity.class.getName(), next.getComponent().getClassName());
        WebPage page = new WebPage(Robolectric.buildActivity(BrowserActivity.class, next).setup());
        idle();
        return page;
    }

    /** The app's start: the launcher, then the main screen it opens, with its start requests answered. */
    public static MainActivity startMain() {
        Application app = RuntimeEnvironment.getApplication();
        StartAppTest.launch(new Intent(Intent.ACTION_MAIN));
        MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        idle();
        return main;
    }

    /** The screen's title bar. */
    public MTTitleView title() {
        return find(activity.getWindow().getDecorView());
    }

    private static MTTitleView find(View view) {
        if (view instanceof MTTitleView) {
            return (MTTitleView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                MTTitleView found = find(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The system web view inside the X5 view: it records what was loaded and the JS interfaces added. */
    public WebView systemWebView() {
        return (WebView) webView.getView();
    }

    /** The bridge object the page calls. */
    public JsToNative bridge() {
        return (JsToNative) shadowOf(systemWebView()).getJavascriptInterface(MTWebView.JS_INTERFACE);
    }

    /** The page calls JsToNative.doAction({action, data}, callback) and the app runs the action. */
    public void doAction(String action, String dataJson, String callback) {
        bridge().doAction("{\"action\":\"" + action + "\",\"data\":" + dataJson + "}", callback);
        idle();
    }

    /** The last script the app ran on the page (the callback answer). */
    public String lastScript() {
        return shadowOf(systemWebView()).getLastLoadedUrl();
    }

    /** The answer the page's callback got: "JSBridge.OnCallBack(data,"callback",error)". */
    public String callbackAnswer(String callback) {
        String script = lastScript();
        String tail = ",\"" + callback + "\",null)";
        if (script == null || !script.endsWith(tail)) {
            return null;
        }
        return script.substring(script.indexOf("OnCallBack(") + "OnCallBack(".length(), script.length() - tail.length());
    }

    public static void idle() {
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
