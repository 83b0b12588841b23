/*
 * Passes the page's style parameter, possibly null, straight to changeModelStyle on the web view.
 * A null view or a null map is ignored.
 */
package com.brimevex.mall.webview.process.action;

import com.brimevex.mall.business.home.view.MTWebView;

import java.util.Map;

public class ChangeModelStyleProcess implements ActionProcess {

    @Override
    public void process(MTWebView mtWebView, Map<String, String> params, String callBack) {
        if (mtWebView == null || params == null) return;
        mtWebView.changeModelStyle(params.get("style"));
    }

    @Override
    public String action() {
        return "changeModelStyle";
    }
}
