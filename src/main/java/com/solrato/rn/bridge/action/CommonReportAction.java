/*
 * For "commonReport", hands the incoming data map to ReportDataUtils.appendCommonParams, then logs
 * ReportDataUtils.toReportString of that same map under the "report-h5" tag; the promise is not
 * settled.
 */
package com.solrato.rn.bridge.action;

import android.content.Context;

import com.facebook.react.bridge.Promise;
import com.brimevex.mall.utils.LogUtils2;
import com.brimevex.mall.utils.ReportDataUtils;

import java.util.Map;

public class CommonReportAction implements ActionHandler{
    @Override
    public void process(Context context, Map<String, String> data, Promise promise) {
        ReportDataUtils.appendCommonParams(data);
        LogUtils2.log("report-h5", ReportDataUtils.toReportString(data));
    }

    public String getActionName(){
        return "commonReport";
    }
}
