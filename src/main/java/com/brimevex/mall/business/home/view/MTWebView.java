/*
 * Wraps the X5 web view so that one object holds everything a hosted H5 page talks to: the
 * JavaScript bridge added in init, the bound page events, the hosting WebViewPage, the title
 * delegate, pending activity and permission callbacks, load-state listeners and an optional
 * pull-to-refresh wrapper. Page loads pass through loadUrl, which starts a prefetch and may swap
 * an http link for a local copy or snapshot. Native replies to the page also go through loadUrl,
 * as javascript: URLs built by evaluateCallBack. Load events update state, end any refresh and
 * reach the page first, then the registered listeners. release tears this down once and sets a
 * flag that the callback, back and login-reload paths check.
 */
package com.brimevex.mall.business.home.view;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.MutableContextWrapper;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.brimevex.mall.activity.LoginActivity;
import com.brimevex.mall.helper.EventBusHelper;
import com.brimevex.mall.utils.HostConfig;
import com.brimevex.mall.utils.JsonUtils;
import com.brimevex.mall.view.title.ColorMode;
import com.brimevex.mall.view.title.LayoutMode;
import com.brimevex.mall.webview.H5BindEventHelper;
import com.brimevex.mall.webview.H5PreRequestHelper;
import com.brimevex.mall.webview.H5SnapShotHelper;
import com.brimevex.mall.webview.JsToNative;
import com.brimevex.mall.webview.MtWebChromeClient;
import com.brimevex.mall.webview.MtWebClient;
import com.brimevex.mall.webview.OnPageLoadStateChangeListener;
import com.brimevex.mall.webview.URLMapper;
import com.brimevex.mall.webview.WebViewPage;
import com.brimevex.mall.webview.WebViewState;
import com.brimevex.mall.webview.bean.UrlResourceBean;
import com.brimevex.mall.webview.bean.WebViewTitleItem;
import com.brimevex.mall.webview.process.action.ActionProcess;
import com.manager.FeatureManager;
import com.report.ReportPage;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's web view: an X5 WebView that carries the JS bridge ({@link JsToNative}, exposed to the page as
 * "JsToNative"), the page-bound events ({@link H5BindEventHelper}), the load state, the hosting page
 * ({@link WebViewPage}) and the title delegate. Native answers reach the page as
 * {@code JSBridge.OnCallBack(data, callbackId, error)}.
 * <p>
 * Title protocol: modelStyle 0 = NORMAL, 1 = IMMERSION (also by name); titleModelState 0 = DARK, 1 = LIGHT.
 * While the page has not set the title alpha (colour mode) itself, scrolling changes it.
 */
public class MTWebView extends WebView {
    /**
     * Name under which page scripts reach the bridge object; release removes the interface by this
     * same name, so the two must stay in step.
     */
    public static final String JS_INTERFACE = "JsToNative";

    /** Query params the app appends to every H5 link (see SchemeUtils.appendCommonParams). */
    public enum CommonUrlParam {
        /**
         * The constant names differ from the wire keys (x_device against "x-device"); lookups go
         * by the value string, not the name.
         */
        x_device("x-device"), exp_ids("exp_ids"), openid("openid"), tk("tk"), uid_h("uid_h"),
        app_session_id("app_session_id"), x_feature("x-feature"), x_pk("x-pk"), x_plt("x-plt"),
        x_token("x-token"), env("env");

        public final String value;

        CommonUrlParam(String value) {
            this.value = value;
        }

        /**
         * Linear, case-sensitive match on the wire key: "x-device" gives true, while "x_device"
         * and "X-Device" give false; null gives false because equals is called on the constant's
         * value.
         */
        public static boolean contains(String key) {
            for (CommonUrlParam p : values()) {
                if (p.value.equals(key)) {
                    return true;
                }
            }
            return false;
        }
    }

    /** Starts activities and asks for permissions on behalf of the web view (its fragment or activity). */
    public interface MTSource {
        void startActivity(Intent intent);

        void startActivityForResult(Intent intent, int requestCode);

        void requestPermissions(int requestCode, String[] permissions);

        boolean shouldShowRequestPermissionRationale(String permission);
    }

    public interface ActivityResultCallBack {
        void onActivityResult(MTWebView webView, Intent intent, int resultCode);
    }

    public interface PermissionResultCallBack {
        void onPermissionResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults);
    }

    public interface ITitleDelegate {
        void changeModelStyle(LayoutMode layoutStyle);

        LayoutMode getModelStyle();

        void changeModelState(ColorMode colorStyle);

        ColorMode getModelState();

        void changeTitleAlpha(int value);

        int getTitleAlpha();
    }

    public interface OnWebViewScrollChangedListener {
        void onScrollChanged(MTWebView webView, int l, int t, int oldl, int oldt);
    }

    /**
     * Shared by every instance; used only to post bridge callbacks onto the main thread when they
     * arrive from another thread.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /**
     * Created in init and never set to null afterwards, which is why release calls it without a
     * null check.
     */
    private JsToNative jsToNative;
    private H5BindEventHelper h5BindEventHelper;
    private H5PreRequestHelper preRequestHelper;
    /**
     * Set by bindPage and cleared by release; every method that forwards to it checks it for null
     * first.
     */
    private WebViewPage page;
    private MTSource mtSource;
    private ITitleDelegate titleDelegate;
    private OnWebViewScrollChangedListener scrollChangedListener;
    private WebViewRefreshWrapper refreshWrapper;
    /**
     * Starts IDLE and changes only through loadUrlWithState and the onPageLoad methods below.
     */
    private WebViewState state = WebViewState.IDLE;
    private final List<OnPageLoadStateChangeListener> listeners = new ArrayList<>();
    /**
     * Keyed by request code. Each entry is removed when its result arrives, so a callback fires at
     * most once, and registering the same code again replaces the earlier one.
     */
    private final ArrayMap<Integer, ActivityResultCallBack> activityResults = new ArrayMap<>();
    private final ArrayMap<Integer, PermissionResultCallBack> permissionResults = new ArrayMap<>();
    private final List<Runnable> pageVisibleRunnables = new ArrayList<>();
    /**
     * Only written by setVisibilityChange; it does not decide whether runnables are queued.
     */
    private boolean pageVisible = true;
    private boolean released;
    /**
     * Starts true; setNeedReloadAfterLoginStateChange(false) stops the login, logout and
     * feature-change reloads for this view.
     */
    private boolean needReloadAfterLoginStateChange = true;
    /**
     * Both start true and are only ever set to false, by changeTitleAlpha and changeModelState.
     * Once the page sets a value itself, scrolling no longer overrides it for the life of this
     * view.
     */
    private boolean titleAlphaByScroll = true;
    private boolean titleColorModeByScroll = true;

    public MTWebView(Context context) {
        super(context);
        init();
    }

    public MTWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Both constructors call this. The clients and settings are in place before the bridge is
     * added, and the EventBus registration made here is undone only in release.
     */
    private void init() {
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        setWebViewClient(new MtWebClient());
        setWebChromeClient(new MtWebChromeClient());
        h5BindEventHelper = new H5BindEventHelper(this);
        jsToNative = new JsToNative(this);
        addJavascriptInterface(jsToNative, JS_INTERFACE);
        EventBusHelper.register(this);
    }

    /** The activity behind the (possibly pooled, MutableContextWrapper) context. */
    public Context getRealContext() {
        Context context = getContext();
        if (context instanceof MutableContextWrapper) {
            return ((ContextWrapper) context).getBaseContext();
        }
        return context;
    }

    /**
     * Same test as CommonUrlParam.contains: true only for the wire keys, such as "tk" or
     * "x-token".
     */
    public static boolean isAppInfoKey(String key) {
        return CommonUrlParam.contains(key);
    }

    /** True for links on the app's own hosts. */
    public static boolean safeHost(String url) {
        // Rejects empty input and URLs without a host, such as relative paths or file: URLs.
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        String host = Uri.parse(url).getHost();
        if (TextUtils.isEmpty(host)) {
            return false;
        }
        // Accepts the exact domain or any subdomain: "m.shop.example" matches, but
        // "othershop.example" does not, because the suffix includes the leading dot. This check is
        // case-sensitive.
        if (host.equals("shop.example") || host.endsWith(".shop.example")) {
            return true;
        }
        // Each configured host is parsed as a URL and compared by host only, ignoring case, so the
        // scheme, port and path of the configured values play no part.
        for (String h : new String[]{HostConfig.getAppHost(), HostConfig.getApiHost(), HostConfig.getMobileHost(), HostConfig.getHelpHost()}) {
            if (host.equalsIgnoreCase(Uri.parse(h).getHost())) {
                return true;
            }
        }
        return false;
    }

    /** True for the app's own pages: on its hosts, or its local file: copies. */
    public static boolean ownPage(String url) {
        // file: URLs count as own pages even though safeHost rejects them for having no host.
        return safeHost(url) || (url != null && url.startsWith("file:"));
    }

    /**
     * Starts the configured prefetch of a page's data along with the page (see getRequestData), and loads the
     * page from its downloaded copy or its saved snapshot when there is one.
     */
    @Override
    public void loadUrl(String url) {
        // Only http and https links are rewritten; javascript: bridge scripts, file: pages and
        // null go straight to the platform.
        if (url != null && url.startsWith("http")) {
            // The prefetch is keyed on the original remote URL, before any local substitution
            // below.
            getPreRequestHelper().preRequest(url);
            UrlResourceBean local = URLMapper.mapToLocal(url);
            // A downloaded local copy wins. The snapshot is consulted only when the mapper did not
            // replace the link, and used only when one exists.
            if (!local.isReplaced()) {
                UrlResourceBean snapshot = H5SnapShotHelper.getInstance().getPathOfSnapshot(url);
                if (snapshot != null) {
                    local = snapshot;
                }
            }
            // url becomes the link of whichever bean was chosen.
            url = local.getLink();
        }
        super.loadUrl(url);
    }

    /**
     * Created on the first load and kept for the life of the view.
     */
    public H5PreRequestHelper getPreRequestHelper() {
        if (preRequestHelper == null) {
            preRequestHelper = new H5PreRequestHelper();
        }
        return preRequestHelper;
    }

    // ---- JS bridge ----

    public JsToNative getJsToNative() {
        return jsToNative;
    }

    public void registerProcessor(ActionProcess process) {
        jsToNative.registerProcessor(process);
    }

    public H5BindEventHelper getH5BindEventHelper() {
        return h5BindEventHelper;
    }

    /**
     * Reply with no error; args becomes the data argument.
     */
    public void doCallback(String callback, Object args) {
        evaluateCallBack(callback, null, args);
    }

    /** Answers the page's callback: JSBridge.OnCallBack(data, 'callback', error). */
    public void evaluateCallBack(String callback, String error, Object data) {
        // After release, or with no callback id, the page gets no reply at all.
        if (released || TextUtils.isEmpty(callback)) {
            return;
        }
        // Null data or a null error become the JS literal null, and anything else is serialized by
        // JsonUtils. For null data, callback id "cb" and no error, the page receives
        // OnCallBack(null, the serialized "cb", null).
        String dataJs = data == null ? "null" : JsonUtils.toJson(data);
        String errorJs = error == null ? "null" : JsonUtils.toJson(error);
        // The leading window.JSBridge test keeps the script from throwing on a page that has not
        // defined the bridge.
        final String script = "javascript:window.JSBridge && JSBridge.OnCallBack(" + dataJs + ","
                + JsonUtils.toJson(callback) + "," + errorJs + ")";
        runOnMain(new Runnable() {
            @Override
            public void run() {
                // Checked again because release may run between posting and running.
                if (!released) {
                    // Goes through the overriding loadUrl, which passes javascript: URLs through
                    // untouched.
                    loadUrl(script);
                }
            }
        });
    }

    /** Hands data to a page that is already loaded (preloaded or pooled views). */
    public void setDataFromNative(String paramJson) {
        if (!TextUtils.isEmpty(paramJson)) {
            // paramJson is placed into the script as is, so it must already be a valid JavaScript
            // expression, such as a JSON object; empty or null input does nothing.
            loadUrl("javascript:window.JSBridge && JSBridge.setDataFromNative && JSBridge.setDataFromNative(" + paramJson + ")");
        }
    }

    private static void runOnMain(Runnable runnable) {
        // On the main thread the reply runs at once; from any other thread it is posted and runs
        // later.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            MAIN.post(runnable);
        }
    }

    // ---- host page ----

    public void bindPage(WebViewPage page) {
        this.page = page;
    }

    /** The hosting page for reports, when it is one. */
    public ReportPage getPage() {
        // Null when no page is bound or when the bound page is not a ReportPage.
        return page instanceof ReportPage ? (ReportPage) page : null;
    }

    public MTSource getMtSource() {
        return mtSource;
    }

    public void setMtSource(MTSource mtSource) {
        this.mtSource = mtSource;
    }

    public void closePage() {
        // Does nothing when no page is bound, including after release.
        if (page != null) {
            page.onClosePage();
        }
    }

    public boolean back(boolean skipIntercept) {
        return back(skipIntercept, true);
    }

    /**
     * Lets a page that bound "back" decide first (unless skipIntercept), then goes back in the history; with
     * nothing left it closes the page when closeWhenNoHistory, else returns false for the host to handle.
     */
    public boolean back(boolean skipIntercept, boolean closeWhenNoHistory) {
        // The order matters: the page's own back handler first, then the history, then closing.
        // After release this always returns false.
        if (released) {
            return false;
        }
        if (!skipIntercept && h5BindEventHelper != null && h5BindEventHelper.sendGoBackEvent()) {
            return true;
        }
        if (canGoBack()) {
            goBack();
            return true;
        }
        if (closeWhenNoHistory) {
            closePage();
            return true;
        }
        return false;
    }

    /**
     * This and the following title calls forward to the bound page and are ignored when none is
     * bound.
     */
    public void setPageTitle(String icon, CharSequence title, boolean isScreenDefault) {
        if (page != null) {
            page.setPageTitle(icon, title, isScreenDefault);
        }
    }

    public void changeTitleView(String bgImage, String bgColor, String textColor) {
        if (page != null) {
            page.changeTitleView(bgImage, bgColor, textColor);
        }
    }

    public void addTitleRightBtn(WebViewTitleItem item) {
        if (page != null) {
            page.addTitleRightBtn(item);
        }
    }

    public void removeTitleRightBtn(String id) {
        if (page != null) {
            page.removeTitleRightBtn(id);
        }
    }

    // ---- title delegate ----

    public void setWebViewTitleDelegate(ITitleDelegate delegate) {
        this.titleDelegate = delegate;
        // The scroll listener is taken from the delegate itself. A delegate that does not
        // implement OnWebViewScrollChangedListener, or null, stops scroll forwarding.
        this.scrollChangedListener = delegate instanceof OnWebViewScrollChangedListener ? (OnWebViewScrollChangedListener) delegate : null;
    }

    public void changeModelStyle(String style) {
        if (titleDelegate != null) {
            // "1", or "immersion" in any case, selects IMMERSION; any other value, including null,
            // selects NORMAL.
            titleDelegate.changeModelStyle("1".equals(style) || "immersion".equalsIgnoreCase(style) ? LayoutMode.IMMERSION : LayoutMode.NORMAL);
        }
    }

    public int getModelStyle() {
        // With no delegate, or any mode other than IMMERSION, the page reads 0.
        LayoutMode mode = titleDelegate == null ? null : titleDelegate.getModelStyle();
        return mode == LayoutMode.IMMERSION ? 1 : 0;
    }

    public void changeModelState(String state) {
        if (titleDelegate != null) {
            // Cleared only when a delegate exists, so a call made before one is attached leaves
            // scroll control on.
            titleColorModeByScroll = false;
            // "1", or "light" in any case, gives LIGHT; anything else, including null, gives DARK.
            titleDelegate.changeModelState("1".equals(state) || "light".equalsIgnoreCase(state) ? ColorMode.LIGHT : ColorMode.DARK);
        }
    }

    public int getModelState() {
        ColorMode mode = titleDelegate == null ? null : titleDelegate.getModelState();
        // Maps back to the wire values: LIGHT is 1, while DARK, an unknown mode or no delegate is
        // 0.
        return mode == ColorMode.LIGHT ? 1 : 0;
    }

    public void changeTitleAlpha(int alpha) {
        if (titleDelegate != null) {
            // From here on scrolling no longer changes the alpha; the value goes to the delegate
            // as given.
            titleAlphaByScroll = false;
            titleDelegate.changeTitleAlpha(alpha);
        }
    }

    public int getTitleAlpha() {
        // 255, fully opaque, when no delegate is attached.
        return titleDelegate == null ? 255 : titleDelegate.getTitleAlpha();
    }

    public boolean canChangeTitleAlphaByScroll() {
        return titleAlphaByScroll;
    }

    public boolean canChangeTitleColorModeByScroll() {
        return titleColorModeByScroll;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // The delegate sees the scroll only after the platform has handled it.
        if (scrollChangedListener != null) {
            scrollChangedListener.onScrollChanged(this, l, t, oldl, oldt);
        }
    }

    // ---- activity results and permissions ----

    public void registerActivityResult(int requestCode, ActivityResultCallBack callBack) {
        activityResults.put(requestCode, callBack);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // remove both reads and unregisters, so an unknown or already-used request code is
        // ignored.
        ActivityResultCallBack callBack = activityResults.remove(requestCode);
        if (callBack != null) {
            callBack.onActivityResult(this, data, resultCode);
        }
    }

    public void registerPermissionCallback(int requestCode, PermissionResultCallBack callBack) {
        permissionResults.put(requestCode, callBack);
    }

    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Same one-time rule as activity results; the arrays reach the callback as received.
        PermissionResultCallBack callBack = permissionResults.remove(requestCode);
        if (callBack != null) {
            callBack.onPermissionResult(requestCode, permissions, grantResults);
        }
    }

    // ---- load state ----

    public WebViewState getState() {
        return state;
    }

    public void loadUrlWithState(String url) {
        // Marks LOADING before the load starts, so a caller reading getState right away sees it;
        // onPageLoadStarted later sets the same value.
        state = WebViewState.LOADING;
        loadUrl(url);
    }

    public void addListener(OnPageLoadStateChangeListener listener) {
        // Null and repeated registrations are ignored, so each listener is called once per event.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(OnPageLoadStateChangeListener listener) {
        listeners.remove(listener);
    }

    private List<OnPageLoadStateChangeListener> allListeners() {
        // Iterates a fresh copy, so listeners may add or remove themselves during a callback. The
        // bound page goes first, so it hears every event before the others.
        List<OnPageLoadStateChangeListener> all = new ArrayList<>(listeners);
        if (page != null) {
            all.add(0, page);
        }
        return all;
    }

    public void onPageLoadStarted() {
        state = WebViewState.LOADING;
        for (OnPageLoadStateChangeListener l : allListeners()) {
            l.onPageLoadStart();
        }
    }

    public void onPageLoadFinished() {
        // The refresh ends before listeners are told, on success here and on error below, so a
        // pull-to-refresh spinner stops either way.
        state = WebViewState.SUCCESS;
        finishRefresh();
        for (OnPageLoadStateChangeListener l : allListeners()) {
            l.onPageLoadFinish();
        }
    }

    public void onPageLoadError() {
        state = WebViewState.ERROR;
        finishRefresh();
        for (OnPageLoadStateChangeListener l : allListeners()) {
            l.onPageLoadError();
        }
    }

    /**
     * Progress leaves state unchanged; it is only passed on, page first.
     */
    public void onPageLoadProgressChanged(int progress) {
        for (OnPageLoadStateChangeListener l : allListeners()) {
            l.onPageLoadProgressChanged(progress);
        }
    }

    public void setNeedReloadAfterLoginStateChange(boolean need) {
        this.needReloadAfterLoginStateChange = need;
    }

    /** Reloads after a login state change unless this view opted out (cards). */
    public void onLoginStateChanged() {
        // Skipped after release, when the view has already been destroyed.
        if (needReloadAfterLoginStateChange && !released) {
            reload();
        }
    }

    /**
     * EventBus delivers these on the main thread, so the reload runs there whichever thread posted
     * the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void userLoginOut(LoginActivity.LoginStateEvents.LogoutEvent event) {
        onLoginStateChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void userLogin(LoginActivity.LoginStateEvents.LoginEvent event) {
        onLoginStateChanged();
    }

    /** The member (prime) state shows in the page like the login state. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void primeTagStatusChanged(FeatureManager.FeatureChangedEvent event) {
        onLoginStateChanged();
    }

    // ---- page visibility ----

    public void setVisibilityChange(boolean visible) {
        // Hiding only records the flag; queued runnables stay queued.
        pageVisible = visible;
        if (visible) {
            // The queue is copied and cleared before running, so a runnable that queues another
            // does not run it in the same pass; the new one waits for the next time the page
            // becomes visible.
            List<Runnable> pending = new ArrayList<>(pageVisibleRunnables);
            pageVisibleRunnables.clear();
            for (Runnable r : pending) {
                r.run();
            }
        }
    }

    public void onPageResumeStart() {
        setVisibilityChange(true);
    }

    public boolean isPageVisible() {
        return pageVisible;
    }

    /**
     * Queues even when the page is already visible; the runnable runs only on the next
     * setVisibilityChange(true).
     */
    public void addPageVisibleRunnable(Runnable runnable) {
        if (runnable != null) {
            pageVisibleRunnables.add(runnable);
        }
    }

    // ---- pull to refresh ----

    public WebViewRefreshWrapper wrapWithRefresh() {
        return wrapWithRefresh(WebViewRefreshWrapper.RefreshHeaderStyle.DEFAULT);
    }

    /** Puts this view inside a pull-to-refresh wrapper, in its place in the parent; returns the wrapper. */
    public WebViewRefreshWrapper wrapWithRefresh(WebViewRefreshWrapper.RefreshHeaderStyle style) {
        // Only the first call builds the wrapper, which moves this view into itself; later calls
        // return it unchanged and ignore style.
        if (refreshWrapper == null) {
            refreshWrapper = new WebViewRefreshWrapper(getContext(), this, style);
        }
        return refreshWrapper;
    }

    public void finishRefresh() {
        // Does nothing when the view was never wrapped; enableRefresh and disableRefresh below
        // follow the same rule.
        if (refreshWrapper != null) {
            refreshWrapper.setRefreshing(false);
        }
    }

    public void enableRefresh() {
        if (refreshWrapper != null) {
            refreshWrapper.setEnabled(true);
        }
    }

    public void disableRefresh() {
        if (refreshWrapper != null) {
            refreshWrapper.setEnabled(false);
        }
    }

    public void setViewSize(int w, int h, boolean useExactHeight) {
        ViewGroup.LayoutParams lp = getLayoutParams();
        // With no layout params yet, w and h are both used as given.
        if (lp == null) {
            setLayoutParams(new ViewGroup.LayoutParams(w, h));
            return;
        }
        // The width is w only when useExactHeight is true; otherwise it fills the parent. The
        // height is always h.
        lp.width = useExactHeight ? w : ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = h;
        requestLayout();
    }

    // ---- lifecycle ----

    public boolean isReleased() {
        return released;
    }

    public void release() {
        // A second call returns at once.
        if (released) {
            return;
        }
        // Set first, so bridge callbacks already posted to the main thread, and later back or
        // login calls, see the view as released.
        released = true;
        EventBusHelper.unregister(this);
        if (h5BindEventHelper != null) {
            h5BindEventHelper.release();
        }
        jsToNative.release();
        removeJavascriptInterface(JS_INTERFACE);
        listeners.clear();
        activityResults.clear();
        permissionResults.clear();
        pageVisibleRunnables.clear();
        // Drops the references to the host page, activity source and title delegate, so they can
        // no longer be reached through this view.
        page = null;
        mtSource = null;
        titleDelegate = null;
        scrollChangedListener = null;
        // The view is detached and hidden before destroy, which comes last because the steps above
        // still use it.
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        setVisibility(View.GONE);
        destroy();
    }
}
