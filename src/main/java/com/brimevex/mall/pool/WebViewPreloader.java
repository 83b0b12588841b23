package com.brimevex.mall.pool;

import android.content.Context;

import com.brimevex.mall.business.home.view.MTWebView;

/**
 * Hands out the web views that {@link WebViewPool} preloaded for a url.
 */
public class WebViewPreloader {
    private static final WebViewPreloader INSTANCE = new WebViewPreloader();

    public static WebViewPreloader getInstance() {
        return INSTANCE;
    }

    public MTWebView getWebView(Context context, String url) {
        return WebViewPool.getInstance().acquire(context, url);
    }
}
