package com.brimevex.mall.webview.process.action;

import android.text.TextUtils;

import com.brimevex.mall.business.home.view.MTWebView;
import com.report.ReportActivity;

import java.util.Map;

/**
 * Action "setPageInfo": the page names itself for the reports ("page_name") of the screen that hosts it.
 */
public class SetPageActionProcessor implements ActionProcess {

    @Override
    public void process(MTWebView mtWebView, Map<String, String> params, String callBack) {
        if (mtWebView == null || params == null) return;
        String pageName = params.get("page_name");
        if (!TextUtils.isEmpty(pageName) && mtWebView.getRealContext() instanceof ReportActivity) {
            ((ReportActivity) mtWebView.getRealContext()).setPageName(pageName);
        }
    }

    @Override
    public String action() {
        return "setPageInfo";
    }
}
