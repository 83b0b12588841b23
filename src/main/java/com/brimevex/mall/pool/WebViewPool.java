/*
 * Keeps a map of preloaded web views keyed by scheme, authority and path, and fills it bit by bit
 * on the main thread's idle passes from a set of pending urls. An event-bus payload triggers
 * notifyPreload, which drops every current view, reads the url list from a remote switch config
 * and hands it to addPendingUrls. addPendingUrls schedules an idle handler, and each idle pass
 * creates and loads one view for the first pending url that has no usable view. acquire hands a
 * cached view to a caller, removes it from the map and schedules a refill. A low-memory callback
 * sets the released flag, which stops idle loading, and frees all views.
 */
package com.brimevex.mall.pool;

import android.content.ComponentCallbacks;
import android.content.Context;
import android.content.MutableContextWrapper;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.MessageQueue;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.manager.SwitchConfigManager;
import com.solrato.base.utils.CollectionUtils;
import com.solrato.entity.EntityGroups;
import com.brimevex.mall.activity.LoginActivity;
import com.brimevex.mall.app.MainApp;
import com.brimevex.mall.business.home.view.MTWebView;
import com.brimevex.mall.helper.EventBusHelper;
import com.brimevex.mall.utils.HostConfig;
import com.brimevex.mall.utils.LogUtils2;
import com.brimevex.mall.webview.WebViewState;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.Subscribe;

public class WebViewPool {

    /**
     * Urls as the config gives them, possibly relative; they are resolved with resolveUrl each
     * time they are used, and nothing in this class removes them.
     */
    private Set<String> pendingUrls = new HashSet<>();
    /**
     * Cache key from toCacheKey(resolveUrl(url)) mapped to a view that is loading or loaded; an
     * entry leaves the map when it is acquired, found in ERROR, or cleared by releaseViews.
     */
    private HashMap<String, MTWebView> webViews = new HashMap<>();
    // Loads at most one missing or failed url per idle pass; returning true keeps it registered.
    private final MessageQueue.IdleHandler idleHandler = new MessageQueue.IdleHandler() {
        @Override
        public boolean queueIdle() {
            if (released) {
                return false;
            }
            if (CollectionUtils.isEmpty(pendingUrls)) {
                return false;
            }
            // Only the first url needing a view is handled per pass, and returning true keeps the
            // handler for the next pass. Example: with three pending urls and an empty map, three
            // idle passes create one view each, and the fourth finds all present and returns
            // false, which unregisters it.
            for (String url : pendingUrls) {
                url = resolveUrl(url);
                String cacheKey = toCacheKey(url);
                MTWebView mtWebView = webViews.get(cacheKey);
                if (mtWebView == null || mtWebView.getState() == WebViewState.ERROR) {
                    if (mtWebView != null) {
                        // The errored view is released before its key is overwritten, so its
                        // resources are freed and not just dropped from the map.
                        mtWebView.release();
                    }
                    // Built on the application context; acquire later swaps the base context when
                    // the view's context is a MutableContextWrapper.
                    mtWebView = (MTWebView) WebViewFactory.getInstance().create(MainApp.getContext());
                    mtWebView.loadUrl(url);
                    webViews.put(cacheKey, mtWebView);
                    return true;
                }
            }
            return false;
        }
    };
    /**
     * Set only by trimMemory; once true, the idle handler unregisters on its next run, and nothing
     * in this class sets it back.
     */
    private boolean released = false;

    /**
     * Holder idiom: the pool is built on the first getInstance call, and the JVM's class
     * initialization makes that happen once.
     */
    private static class InstanceHolder {
        static WebViewPool instance = new WebViewPool();
    }

    public static WebViewPool getInstance() {
        return InstanceHolder.instance;
    }

    private Context getContext() {
        return MainApp.getContext();
    }

    private WebViewPool() {
        // Registration makes notifyPreload receive payloads; the memory callback is tied to the
        // application context, so it lives as long as the process.
        EventBusHelper.register(this);
        getContext().getApplicationContext().registerComponentCallbacks(new MemoryTrimCallback());
    }

    public void prepare() {

    }

    @Subscribe
    public void onLogin(LoginActivity.LoginEvents.LoginSuccessEvent loginOutEvent) {

    }

    /**
     * Every payload first discards all cached views and then passes a chain of checks: switch on,
     * extras not empty, android_is_open a Boolean true, preLoad_urls a non-empty List. Any failed
     * check returns with the map left empty, and non-string list elements are skipped.
     */
    @Subscribe
    public void notifyPreload(EntityGroups.Payload payload) {
        releaseViews();
        if (!SwitchConfigManager.getInstance().isOn("h5_preLoad_url", false)) {
            return;
        }
        Map<String, Object> extras = SwitchConfigManager.getInstance().getExtras("h5_preLoad_url");
        if (CollectionUtils.isEmpty(extras)) {
            return;
        }
        Object preloadEnabledObject = extras.get("android_is_open");
        if (!(preloadEnabledObject instanceof Boolean)) {
            return;
        }
        boolean preloadEnabled = (boolean) preloadEnabledObject;
        if (!preloadEnabled) {
            return;
        }
        Object urls = extras.get("preLoad_urls");
        if (!(urls instanceof List)) {
            return;
        }
        List<?> object = (List<?>) urls;
        if (CollectionUtils.isEmpty(object)) {
            return;
        }
        HashSet<String> preloadSet = new HashSet<>();
        for (Object o : object) {
            if (!(o instanceof String)) {
                continue;
            }
            preloadSet.add(String.valueOf(o));
        }
        addPendingUrls(preloadSet);
    }

    /**
     * Empty strings are skipped, and an ERROR view under the url's key is taken out of the map, so
     * the idle handler sees no view and creates a fresh one.
     */
    private void addPendingUrls(Set<String> urlSet) {
        if (CollectionUtils.isEmpty(urlSet)) {
            return;
        }
        for (String url : urlSet) {
            if (TextUtils.isEmpty(url)) {
                continue;
            }
            String cacheKey = toCacheKey(resolveUrl(url));
            MTWebView mtWebView = webViews.get(cacheKey);
            if (mtWebView != null && mtWebView.getState() == WebViewState.ERROR) {
                webViews.remove(cacheKey);
            }
            pendingUrls.add(url);
        }
        scheduleIdleLoad();
    }

    /**
     * Returns null for an empty url, a url with no cached view, or an errored view, which is
     * released with a refill scheduled. The key is built without resolveUrl, so a relative url
     * does not match a key stored for its resolved form.
     */
    public MTWebView acquire(Context context, String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        String cacheKey = toCacheKey(url);
        MTWebView mtWebView = webViews.get(cacheKey);
        if (mtWebView == null) {
            return null;
        }
        if (mtWebView.getState() == WebViewState.ERROR) {
            webViews.remove(cacheKey);
            mtWebView.release();
            scheduleIdleLoad();
            return null;
        }
        // Removed before being handed out, so one view never goes to two callers; since the url
        // stays pending, the next idle pass loads a new view for it.
        webViews.remove(cacheKey);
        if (mtWebView.getContext() instanceof MutableContextWrapper) {
            ((MutableContextWrapper) mtWebView.getContext()).setBaseContext(context);
        }
        scheduleIdleLoad();
        return mtWebView;
    }

    private void scheduleIdleLoad() {
        // Posting to the main looper means registerIdleHandler runs on the main thread, so
        // Looper.myQueue() there is the main queue whatever thread called.
        new Handler(Looper.getMainLooper()).post(() -> registerIdleHandler());
    }

    private void registerIdleHandler() {
        // Removing first stops a duplicate registration when several schedules land before the
        // handler runs.
        Looper.myQueue().removeIdleHandler(idleHandler);
        Looper.myQueue().addIdleHandler(idleHandler);
    }

    private String toCacheKey(String url) {
        try {
            Uri uri = Uri.parse(url);
            return uri.getScheme() + "://" + uri.getAuthority() + uri.getPath();
        } catch (Exception e) {
            LogUtils2.log("WebViewPoolV2", e.getMessage());
        }
        return url;
    }

    /**
     * Urls with a scheme come back unchanged; for example "/sale/index" has no scheme, loses its
     * leading slash and becomes the app host followed by "sale/index".
     */
    private String resolveUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        try {
            Uri uri = Uri.parse(url);
            String scheme = uri.getScheme();
            if (TextUtils.isEmpty(scheme)) {
                if (url.startsWith("/")) {
                    url = url.substring(1);
                }
                url = HostConfig.getAppHost() + url;
            }
        } catch (Exception e) {
            LogUtils2.log("WebViewPoolV2", "addPrefixTo " + e.getMessage());
        }
        return url;
    }

    /**
     * Only onLowMemory acts; configuration changes are ignored.
     */
    private class MemoryTrimCallback implements ComponentCallbacks {

        @Override
        public void onConfigurationChanged(@NonNull Configuration configuration) {

        }

        @Override
        public void onLowMemory() {
            trimMemory();
        }
    }

    private void trimMemory() {
        released = true;
        releaseViews();
    }

    /**
     * Every view is released before the map is cleared; notifyPreload also calls this, so each
     * config payload starts from an empty pool.
     */
    private void releaseViews() {
        if (CollectionUtils.isEmpty(webViews)) {
            return;
        }
        for (String key : webViews.keySet()) {
            MTWebView webView = webViews.get(key);
            if (webView != null) {
                webView.release();
            }
        }
        webViews.clear();
    }
}
