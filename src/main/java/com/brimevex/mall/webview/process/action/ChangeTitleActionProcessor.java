/*
 * Updates the title bar from the page's img and txt values and a scroll flag.
 */
package com.brimevex.mall.webview.process.action;

import com.brimevex.mall.business.home.view.MTWebView;

import java.util.Map;

/**
 * 改变标题处理
 * 如：修改标题为title、标题栏滚动显示等操作
 */
public class ChangeTitleActionProcessor implements ActionProcess {

    @Override
    public void process(MTWebView mtWebView, Map<String, String> params, String callBack) {
        if (params == null) return;
        // Scrolling is on only for the exact string "1"; "true", "0" or a missing value leave it
        // off.
        mtWebView.setPageTitle(params.get("img"), params.get("txt"), "1".equals(params.get("scroll")));
    }

    @Override
    public String action() {
        return "changeTitle";
    }
}
