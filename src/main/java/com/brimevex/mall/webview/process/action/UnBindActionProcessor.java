/*
 * Handles the page's unbind action by building a bind event from the event and handler entries.
 * The web view's bind-event helper then removes that event.
 */
package com.brimevex.mall.webview.process.action;

import com.solrato.base.utils.CollectionUtils;
import com.brimevex.mall.business.home.view.MTWebView;
import com.brimevex.mall.webview.H5BindEventHelper;

import java.util.Map;

public class UnBindActionProcessor implements ActionProcess {

    @Override
    public void process(MTWebView mtWebView, Map<String, String> data, String key) {
        if(CollectionUtils.isEmpty(data)){
            return;
        }
        // With no data, no web view or no helper it returns quietly, so an unbind on a page
        // without bindings does nothing.
        if(mtWebView == null){
            return;
        }
        H5BindEventHelper h5BindEventHelper = mtWebView.getH5BindEventHelper();
        if(h5BindEventHelper == null){
            return;
        }
        H5BindEventHelper.BindEvent event = new H5BindEventHelper.BindEvent();
        event.event = data.get("event");
        event.handler = data.get("handler");

        h5BindEventHelper.unbindEvent(event);
    }

    @Override
    public String action() {
        return "unbind";
    }
}
