/*
 * Ends the session through SessionUtils.logout, then routes to /main/main with pageIndex 0; the
 * parameters and callback are unused.
 */
package com.brimevex.mall.webview.process.action;

import com.alibaba.android.arouter.launcher.ARouter;
import com.brimevex.mall.business.home.view.MTWebView;
import com.brimevex.mall.utils.SessionUtils;

import java.util.Map;

public class CancelAccountProcessor implements ActionProcess {

    @Override
    public void process(MTWebView mtWebView, Map<String, String> params, String callBack) {
        // Logout comes first, so the session has ended before the main route opens.
        SessionUtils.logout();
        ARouter.getInstance().build("/main/main").withInt("pageIndex", 0).navigation();
    }

    @Override
    public String action() {
        return "cancelAccount";
    }
}
