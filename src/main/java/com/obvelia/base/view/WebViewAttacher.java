package com.obvelia.base.view;

import android.view.View;
import android.view.ViewGroup;

/**
 * Lays a view over a web view: the view is added to the web view's parent on top of it, with the
 * web view's size.
 */
public class WebViewAttacher {

    private final View webView;

    public WebViewAttacher(View webView) {
        this.webView = webView;
    }

    public void attach(View view) {
        if (!(webView.getParent() instanceof ViewGroup)) {
            return;
        }
        ViewGroup parent = (ViewGroup) webView.getParent();
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(webView.getLayoutParams());
        parent.addView(view, parent.indexOfChild(webView) + 1, params);
    }
}
