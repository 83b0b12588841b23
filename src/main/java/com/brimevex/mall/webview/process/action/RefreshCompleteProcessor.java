/*
 * Handles pullToRefreshResolve by telling the web view to finish its pull-to-refresh; parameters
 * are ignored and no callback is sent.
 */
package com.brimevex.mall.webview.process.action;

import com.brimevex.mall.business.home.view.MTWebView;

import java.util.Map;

public class RefreshCompleteProcessor implements ActionProcess {

    @Override
    public void process(MTWebView mtWebView, Map<String, String> parameters, String callback) {

        if (mtWebView != null) {
            mtWebView.finishRefresh();
        }
    }

    @Override
    public String action() {
        return "pullToRefreshResolve";
    }
}
