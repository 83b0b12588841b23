package com.brimevex.mall.webview.process.action;

import android.app.Activity;
import android.text.TextUtils;

import com.brimevex.mall.business.home.view.MTWebView;
import com.brimevex.mall.utils.ActivityStack;
import com.manager.PageStackManager;

import java.util.List;
import java.util.Map;

/**
 * Action "closeRefPage": closes the screen this page was opened from (the one below it), or, with
 * "ref_page_name", the nearest screen below it of that name.
 */
public class CloseRefPageProcess implements ActionProcess {

    @Override
    public void process(MTWebView mtWebView, Map<String, String> params, String callBack) {
        if (mtWebView == null) return;
        String refPageName = params == null ? null : params.get("ref_page_name");
        List<Activity> stack = ActivityStack.getStack();
        int index = stack.indexOf(mtWebView.getRealContext());
        for (int i = (index < 0 ? stack.size() : index) - 1; i >= 0; i--) {
            Activity activity = stack.get(i);
            if (TextUtils.isEmpty(refPageName) || (activity instanceof PageStackManager.Page
                    && refPageName.equals(((PageStackManager.Page) activity).getPageName()))) {
                activity.finish();
                return;
            }
        }
    }

    @Override
    public String action() {
        return "closeRefPage";
    }
}
