package com.brimevex.mall.business.home.view;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;

import com.brimevex.mall.webview.H5BindEventHelper;

/**
 * Pull-to-refresh around an {@link MTWebView}, put in the web view's place in its parent. A pull is offered to
 * the page first (its bound "pullToRefresh" event, which answers with pullToRefreshResolve); a page that bound
 * none is reloaded, and the refresh ends when the load ends.
 */
public class WebViewRefreshWrapper extends SwipeRefreshLayout {

    public enum RefreshHeaderStyle {
        DEFAULT, BEAR_PLANE
    }

    private final MTWebView webView;

    public WebViewRefreshWrapper(Context context, final MTWebView webView, RefreshHeaderStyle style) {
        super(context);
        this.webView = webView;
        if (style == RefreshHeaderStyle.BEAR_PLANE) {
            setColorSchemeColors(Color.parseColor("#FF4B4B"), Color.parseColor("#FFB400"));
        } else {
            setColorSchemeColors(Color.parseColor("#FF4B4B"));
        }
        ViewGroup parent = (ViewGroup) webView.getParent();
        ViewGroup.LayoutParams lp = webView.getLayoutParams();
        if (parent != null) {
            int index = parent.indexOfChild(webView);
            parent.removeView(webView);
            parent.addView(this, index, lp);
        } else if (lp != null) {
            setLayoutParams(lp);
        }
        addView(webView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setOnChildScrollUpCallback(new OnChildScrollUpCallback() {
            @Override
            public boolean canChildScrollUp(@NonNull SwipeRefreshLayout parent, View child) {
                return webView.getWebScrollY() > 0;
            }
        });
        setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                H5BindEventHelper helper = webView.getH5BindEventHelper();
                if (helper == null || !helper.onPullToRefresh()) {
                    webView.reload();
                }
            }
        });
    }
}
