package com.brimevex.mall.webview.process.action;

import com.brimevex.mall.business.home.view.MTWebView;

import java.util.Map;

/**
 * Action "setTitleModelState": the title bar's colour mode, "state" 0 (dark) or 1 (light); the page then owns
 * it, so scrolling no longer changes it.
 */
public class SetTitleModelStateProcess implements ActionProcess {

    @Override
    public void process(MTWebView mtWebView, Map<String, String> params, String callBack) {
        if (mtWebView == null || params == null) return;
        mtWebView.changeModelState(params.get("state"));
    }

    @Override
    public String action() {
        return "setTitleModelState";
    }
}
