/*
 * Handles removeTitleBtn by removing the right-side title button whose id the page passes as
 * btnId.
 */
package com.brimevex.mall.webview.process.action;

import android.text.TextUtils;

import com.brimevex.mall.business.home.view.MTWebView;

import java.util.Map;

public class RemoveTitleBtnActionProcessor implements ActionProcess {
    @Override
    public void process(MTWebView mtWebView, Map<String, String> parameters, String callback) {
        if (parameters == null || mtWebView == null) {
            return;
        }
        String btnId = parameters.get("btnId");
        // A missing or empty btnId leaves the title bar unchanged, and no callback is sent either
        // way.
        if (!TextUtils.isEmpty(btnId)) {
            mtWebView.removeTitleRightBtn(btnId);
        }
    }

    @Override
    public String action() {
        return "removeTitleBtn";
    }
}
