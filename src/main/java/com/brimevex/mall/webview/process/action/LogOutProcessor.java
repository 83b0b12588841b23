/*
 * Calls SessionUtils.logout and nothing else; the web view, params and callback are all ignored,
 * so even a null web view logs out.
 */
package com.brimevex.mall.webview.process.action;

import com.brimevex.mall.business.home.view.MTWebView;
import com.brimevex.mall.utils.SessionUtils;

import java.util.Map;

/**
 * Action "logout": logs the user out; no callback.
 */
public class LogOutProcessor implements ActionProcess {

    @Override
    public void process(MTWebView mtWebView, Map<String, String> params, String callBack) {
        SessionUtils.logout();
    }

    @Override
    public String action() {
        return "logout";
    }
}
