/*
 * Applies an integer title bar alpha sent by the page.
 */
package com.brimevex.mall.webview.process.action;

import com.brimevex.mall.business.home.view.MTWebView;

import java.util.Map;

/**
 * 改变标题栏的 alpha（透明度）。
 */
public class ChangeTitleAlphaProcess implements ActionProcess {

    @Override
    public void process(MTWebView mtWebView, Map<String, String> params, String callBack) {
        if (mtWebView == null || params == null) return;

        String alpha = params.get("alpha");
        // A missing or non-numeric alpha is dropped silently. "128" reaches changeTitleAlpha as
        // 128, with no range check here.
        try {
            mtWebView.changeTitleAlpha(Integer.parseInt(alpha));
        } catch (Exception e){
        }
    }

    @Override
    public String action() {
        return "changeTitleAlpha";
    }
}
