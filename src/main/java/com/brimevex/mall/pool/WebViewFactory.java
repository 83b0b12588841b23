package com.brimevex.mall.pool;

import android.content.Context;
import android.content.MutableContextWrapper;

import com.brimevex.mall.business.home.view.MTWebView;

/**
 * Creates the app's web views on a context that can later be switched to the showing activity.
 */
public class WebViewFactory {
    private static final WebViewFactory INSTANCE = new WebViewFactory();

    public static WebViewFactory getInstance() {
        return INSTANCE;
    }

    public MTWebView create(Context context) {
        return new MTWebView(new MutableContextWrapper(context.getApplicationContext()));
    }
}
