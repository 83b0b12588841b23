/*
 * Copies the page's params, adds the app's common params to the copy and logs the result under the
 * report-h5 tag, so the caller's map is never changed.
 */
package com.brimevex.mall.webview.process.action;

import com.brimevex.mall.business.home.view.MTWebView;
import com.brimevex.mall.utils.LogUtils2;
import com.brimevex.mall.utils.ReportDataUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Action "commonReport": sends the page's report params with the app's common params.
 */
public class CommonReportActionProcessor implements ActionProcess {

    @Override
    public void process(MTWebView mtWebView, Map<String, String> params, String callBack) {
        // A null params map still produces a report that carries only the common params.
        Map<String, String> data = params == null ? new HashMap<String, String>() : new HashMap<>(params);
        ReportDataUtils.appendCommonParams(data);
        LogUtils2.log("report-h5", ReportDataUtils.toReportString(data));
    }

    @Override
    public String action() {
        return "commonReport";
    }
}
