/*
 * Asks the FeatureManager singleton to refresh; the web view, params and callback are ignored, so
 * the page hears nothing back and a null web view is accepted.
 */
package com.brimevex.mall.webview.process.action;

import com.brimevex.mall.business.home.view.MTWebView;
import com.manager.FeatureManager;

import java.util.Map;

/**
 * Action "featureNeedRefresh": reloads the feature switches; no callback.
 */
public class FeatureNeedRefreshActionProcessor implements ActionProcess {

    @Override
    public void process(MTWebView mtWebView, Map<String, String> params, String callBack) {
        FeatureManager.getInstance().refresh();
    }

    @Override
    public String action() {
        return "featureNeedRefresh";
    }
}
