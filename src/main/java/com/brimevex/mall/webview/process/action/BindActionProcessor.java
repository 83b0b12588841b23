/*
 * Registers a page event binding: the event name and handler name from the parameters go to the
 * web view's H5BindEventHelper.
 */
package com.brimevex.mall.webview.process.action;

import com.solrato.base.utils.CollectionUtils;
import com.brimevex.mall.business.home.view.MTWebView;
import com.brimevex.mall.webview.H5BindEventHelper;

import java.util.Map;

/**
 * 绑定事件。
 */
public class BindActionProcessor implements ActionProcess {


    @Override
    public void process(MTWebView mtWebView, Map<String, String> params, String callBack) {
        // Empty parameters, a missing web view or a missing helper end the call silently, and no
        // callback is made.
        if (CollectionUtils.isEmpty(params) || mtWebView == null) return;
        H5BindEventHelper helper = mtWebView.getH5BindEventHelper();
        if (helper == null) return;
        H5BindEventHelper.BindEvent bindEvent = new H5BindEventHelper.BindEvent();
        // A missing key leaves event or handler null, and the value is passed on as it is.
        bindEvent.event = params.get("event");
        bindEvent.handler = params.get("handler");
        helper.bindEvent(bindEvent);
    }

    @Override
    public String action() {
        return "bind";
    }
}
