/*
 * Contract for web page bridge actions: process runs one named action with string parameters and a
 * callback name.
 */
package com.brimevex.mall.webview.process.action;

import com.brimevex.mall.business.home.view.MTWebView;

import java.util.Map;

public interface ActionProcess {
    void process(MTWebView mtWebView, Map<String,String> params, String callBack);

    /**
     * @return 基本上就是方法名
     */
    String action();
}
