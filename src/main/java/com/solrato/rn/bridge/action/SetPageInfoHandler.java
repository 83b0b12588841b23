/*
 * Resolves a ReportPage from the bridge params and stores it as the reporter of the hosting
 * BaseRnActivity. Other contexts are ignored, and no reply is sent through the promise.
 */
package com.solrato.rn.bridge.action;

import android.content.Context;

import com.facebook.react.bridge.Promise;
import com.solrato.rn.BaseRnActivity;
import com.report.AppIdResolver;
import com.report.ReportPage;

import java.util.Map;

public class SetPageInfoHandler implements ActionHandler {

    @Override
    public void process(Context context, Map<String, String> params, Promise promise) {
        if (context instanceof BaseRnActivity) {
            ReportPage ret = AppIdResolver.resolve(params);
            ((BaseRnActivity) context).setReporter(ret);
        }
    }

    public String getActionName() {
        return "setPageInfo";
    }

}
