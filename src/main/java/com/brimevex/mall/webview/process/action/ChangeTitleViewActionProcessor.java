/*
 * Forwards the background image, background colour and text colour, in that order, to
 * changeTitleView; absent keys arrive as null.
 */
package com.brimevex.mall.webview.process.action;

import com.brimevex.mall.business.home.view.MTWebView;

import java.util.Map;

/**
 * 改变标题栏外观
 */
public class ChangeTitleViewActionProcessor implements ActionProcess {

    @Override
    public void process(MTWebView mtWebView, Map<String, String> params, String callBack) {
        // Only a null map is rejected, and no callback is sent.
        if (params == null) return;
        mtWebView.changeTitleView(
                params.get("titleBgImg"),
                params.get("titleBgColor"),
                params.get("titleTxtColor"));
    }

    @Override
    public String action() {
        return "changeTitleView";
    }
}
