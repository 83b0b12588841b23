/*
 * Handles "closeModal" for a page shown in an ordinary web view. It flags a BrowserActivity host
 * with preFinish and, when a schema is given, opens it with the referrer fields. It then always
 * closes the page.
 */
package com.brimevex.mall.webview.process.action;

import android.text.TextUtils;

import com.brimevex.mall.activity.BrowserActivity;
import com.brimevex.mall.business.home.view.MTWebView;
import com.brimevex.mall.router.UrlRouter;
import com.report.PageInfo;

import java.util.Map;

public class CloseModelActionProcessor implements ActionProcess {

    @Override
    public void process(MTWebView webView, Map<String, String> parameters, String callBack) {
        // preFinish is set before routing and closing so the activity already has the flag while
        // those run.
        if (webView.getRealContext() instanceof BrowserActivity) {
            ((BrowserActivity) webView.getRealContext()).preFinish = true;
        }
        String scheme = parameters.get("schema");
        if(!TextUtils.isEmpty(scheme)) {
            PageInfo pageInfo = new PageInfo(parameters.get("ref_page_name")
                    , parameters.get("ref_page_id")
                    , parameters.get("ref_key_param"));
            UrlRouter.from(scheme).refPage(pageInfo)
                    .refPosId(parameters.get("ref_pos_id"))
                    .refTdata(parameters.get("ref_tdata"))
                    .open(webView.getRealContext());
        }
        // Runs whether or not a schema was opened.
        webView.closePage();
    }

    @Override
    public String action() {
        return "closeModal";
    }
}
