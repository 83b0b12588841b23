/*
 * Handles "getStepCount" by replying to the callback with a single-entry map of "stepCount" to
 * StepManager's count for today; a null web view returns with no reply.
 */
package com.brimevex.mall.webview.process.action;

import com.brimevex.mall.business.home.view.MTWebView;
import com.solrato.step.StepManager;

import java.util.Collections;
import java.util.Map;

/**
 * 获取步数
 */

public class GetStepCountProcessor implements ActionProcess {

    @Override
    public void process(MTWebView webView, Map<String, String> parameters, String callback) {
        if (webView == null) {
            return;
        }
        webView.doCallback(callback, Collections.singletonMap("stepCount", StepManager.getInstance().getTodaySteps()));
    }

    @Override
    public String action() {
        return "getStepCount";
    }
}
