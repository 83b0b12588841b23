/*
 * Handles enablePullToRefresh by turning pull-to-refresh back on for the web view; a null view is
 * skipped and no callback is sent.
 */
package com.brimevex.mall.webview.process.action;

import com.brimevex.mall.business.home.view.MTWebView;

import java.util.Map;

public class RefreshEnableProcessor implements ActionProcess {
    @Override
    public void process(MTWebView mtWebView, Map<String, String> parameters, String callback) {
        if (mtWebView != null) {
            mtWebView.enableRefresh();
        }
    }

    @Override
    public String action() {
        return "enablePullToRefresh";
    }
}
