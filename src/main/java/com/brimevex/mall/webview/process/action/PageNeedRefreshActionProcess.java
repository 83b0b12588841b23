/*
 * Handles the pageNeedRefresh web call. It stores the optional addition_query for the named page
 * in the PageQueryParam singleton, then posts a PageNeedRefreshEvent on the default EventBus so
 * subscribers can reload that page.
 */
package com.brimevex.mall.webview.process.action;

import android.text.TextUtils;

import com.brimevex.mall.business.home.view.MTWebView;
import com.brimevex.mall.webview.PageQueryParam;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class PageNeedRefreshActionProcess implements ActionProcess {

    private static final String TAG = "PageNeedRefreshActionPr";

    @Override
    public void process(MTWebView mtWebView, Map<String, String> parameters, final String callback) {
        if (parameters == null) {
            return;
        }
        String pageName = parameters.get("page_name");
        // Without a page name there is no key, so nothing is stored and no event is posted.
        if (TextUtils.isEmpty(pageName)) {
            return;
        }
        // May be null; it is stored and posted as is.
        String additionQuery = parameters.get("addition_query");
        PageQueryParam.getInstance().addParam(pageName, additionQuery);
        PageNeedRefreshEvent pageNeedRefreshEvent = new PageNeedRefreshEvent(pageName, additionQuery);
        EventBus.getDefault().post(pageNeedRefreshEvent);
    }

    @Override
    public String action() {
        return "pageNeedRefresh";
    }

    public static class PageNeedRefreshEvent {
        public String pageName;
        public String queryParam;

        public PageNeedRefreshEvent(String pageName, String queryParam) {
            this.pageName = pageName;
            this.queryParam = queryParam;
        }
    }
}
