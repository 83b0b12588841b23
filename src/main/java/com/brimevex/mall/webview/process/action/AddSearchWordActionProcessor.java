/*
 * Turns an addSearchWord request into an event. It reads the keyword and five reporting fields
 * from the parameters and posts them, wrapped in a MessageWrap, on the default EventBus. No
 * callback is made.
 */
package com.brimevex.mall.webview.process.action;

import android.text.TextUtils;

import com.brimevex.mall.business.home.view.MTWebView;
import com.brimevex.mall.entity.MessageWrap;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class AddSearchWordActionProcessor implements ActionProcess {

    @Override
    public void process(MTWebView mtWebView, Map<String, String> params, String callBack) {
        if (mtWebView == null || params == null){
            return;
        }
        String keyword = params.get("keyWord");
        String refPosId = params.get("ref_pos_id");
        String keyParam = params.get("key_param");
        String pageName = params.get("page_name");
        String pageId = params.get("page_id");
        String extraData = params.get("extra_data");
        // Only the keyword is required; the other five values may be null when absent and are
        // passed on unchanged.
        if (!TextUtils.isEmpty(keyword)){
            EventBus.getDefault().post(MessageWrap.getInstance(keyword, refPosId, keyParam, pageName, pageId, extraData));
        }
    }

    @Override
    public String action() {
        return "addSearchWord";
    }
}
