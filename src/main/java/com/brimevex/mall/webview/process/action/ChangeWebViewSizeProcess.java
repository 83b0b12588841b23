package com.brimevex.mall.webview.process.action;

import android.view.ViewParent;

import com.brimevex.mall.business.home.view.MTWebView;
import com.brimevex.mall.business.home.view.WebViewWrapper;
import com.brimevex.mall.utils.DensityUtils;

import java.util.Map;

/**
 * Action "changeWebViewSize": the page's content size in dp, "width" and "height" ("exact" "1" keeps the given
 * height, else the width:height ratio is kept at the view's width). A card's wrapper is resized with it.
 */
public class ChangeWebViewSizeProcess implements ActionProcess {

    @Override
    public void process(MTWebView mtWebView, Map<String, String> params, String callBack) {
        if (mtWebView == null || params == null) return;
        int w;
        int h;
        try {
            w = DensityUtils.dp2px(Float.parseFloat(params.get("width")));
            h = DensityUtils.dp2px(Float.parseFloat(params.get("height")));
        } catch (Exception e) {
            return;
        }
        if (w <= 0 || h <= 0) return;
        boolean exact = "1".equals(params.get("exact"));
        ViewParent parent = mtWebView.getParent();
        if (parent instanceof WebViewWrapper) {
            ((WebViewWrapper) parent).setViewSize(w, h, exact);
        } else {
            mtWebView.setViewSize(w, h, exact);
        }
    }

    @Override
    public String action() {
        return "changeWebViewSize";
    }
}
