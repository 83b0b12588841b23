/*
 * Handles the page's userInfoUpdated action by posting a RefreshUserInfoFromH5 event on the event
 * bus. The data and the callback key are ignored.
 */
package com.brimevex.mall.webview.process.action;

import android.os.Handler;
import android.os.Looper;

import com.brimevex.mall.business.home.view.MTWebView;
import com.brimevex.mall.business.my.event.RefreshUserInfoFromH5;
import com.brimevex.mall.helper.EventBusHelper;

import java.util.Map;

public class UserInfoUpdateActionProcessor implements ActionProcess {

    @Override
    public void process(MTWebView mtWebView, Map<String, String> data, String key) {
        // Posting through a main-looper handler sends the event on the main thread after this call
        // returns, whatever thread calls process.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                EventBusHelper.post(new RefreshUserInfoFromH5());
            }
        });
    }

    @Override
    public String action() {
        return "userInfoUpdated";
    }

}
