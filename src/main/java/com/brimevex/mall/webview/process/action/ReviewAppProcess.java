/*
 * Handles reviewApp by showing the EvaluateHelper rating dialog over the web view's Activity. The
 * outcome goes back to the page callback as a "code" entry.
 */
package com.brimevex.mall.webview.process.action;

import android.app.Activity;
import android.support.v4.util.ArrayMap;

import com.brimevex.mall.business.home.view.MTWebView;
import com.brimevex.mall.helper.EvaluateHelper;
import com.brimevex.mall.utils.LogUtils2;
import com.report.AppIdResolver;

import java.util.Map;

public class ReviewAppProcess implements ActionProcess {

    @Override
    public void process(final MTWebView mtWebView, Map<String, String> parms, final String callback) {
        // Without an Activity the dialog cannot be shown, and the page receives no callback.
        if (!(mtWebView.getRealContext() instanceof Activity)) {
            return;
        }

        final EvaluateHelper evaluateHelper = EvaluateHelper.getInstance();
        evaluateHelper.showEvaluateDialog((Activity) mtWebView.getRealContext(), new EvaluateHelper.EvaluateCallback() {
            @Override
            public void onSuccess(int score) {
                LogUtils2.log("reviewApp", "onSuccess:" + score);
                Map<String, Object> paramMap = new ArrayMap<>();
                // The score itself is the code, so a score of 4 arrives as code 4.
                paramMap.put("code", score);
                mtWebView.doCallback(callback, paramMap);
            }

            @Override
            public void onCancel() {
                LogUtils2.log("reviewApp", "onCancel");
                Map<String, Object> paramMap = new ArrayMap<>();
                // Cancellation is logged under the reviewApp tag and reported to the page as code
                // -1.
                paramMap.put("code", -1);
                mtWebView.doCallback(callback, paramMap);
            }
        }, AppIdResolver.resolve("reviewApp", AppIdResolver.resolveKey("reviewApp")));

    }

    @Override
    public String action() {
        return "reviewApp";
    }

}
