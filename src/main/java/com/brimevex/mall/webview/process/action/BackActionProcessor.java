/*
 * Handles the back action by calling back(true) on the web view; the parameters and callback are
 * ignored.
 */
package com.brimevex.mall.webview.process.action;

import com.brimevex.mall.business.home.view.MTWebView;

import java.util.Map;

public class BackActionProcessor implements ActionProcess {

    @Override
    public void process(MTWebView mtWebView, Map<String, String> params, String callBack) {
        mtWebView.back(true);
    }

    @Override
    public String action() {
        return "back";
    }
}
