/*
 * Binds the "qqPay" action name to a process step whose body is empty, so the call has no effect
 * and sends no callback.
 */
package com.brimevex.mall.webview.process.action;

import com.brimevex.mall.business.home.view.MTWebView;

import java.util.Map;

public class QQPayActionProcessor implements ActionProcess {
    @Override
    public void process(MTWebView mtWebView, Map<String, String> parameters, final String callback) {
    }

    @Override
    public String action() {
        return "qqPay";
    }
}
