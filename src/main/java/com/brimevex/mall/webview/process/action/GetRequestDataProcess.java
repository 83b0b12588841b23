package com.brimevex.mall.webview.process.action;

import com.brimevex.mall.business.home.view.MTWebView;
import com.brimevex.mall.webview.H5PreRequestHelper;

import java.util.Map;

/**
 * Action "getRequestData": answers with the data the app prefetched for this page under "key" (see
 * {@link H5PreRequestHelper}), "{}" when there is none.
 */
public class GetRequestDataProcess implements ActionProcess {

    @Override
    public void process(final MTWebView mtWebView, Map<String, String> params, final String callBack) {
        if (mtWebView == null || params == null) return;
        mtWebView.getPreRequestHelper().fetchPreRequestData(params.get("key"), new H5PreRequestHelper.PreRequestResultListener() {
            @Override
            public void onResult(String data) {
                mtWebView.doCallback(callBack, data);
            }
        });
    }

    @Override
    public String action() {
        return "getRequestData";
    }
}
