/*
 * Binds a WeChat account for the logged-in user through WxBindManager. It reports to the page with
 * a code, 0 for success and 1 for failure, plus a message. A user who is not logged in fails at
 * once, without starting a bind.
 */
package com.brimevex.mall.webview.process.action;

import android.support.v4.util.ArrayMap;

import com.github.galnobex.libs.basic.net.error.ErrorInfo2;
import com.brimevex.mall.business.home.view.MTWebView;
import com.brimevex.mall.entity.response.RewardCoinsResponse;
import com.brimevex.mall.model.LoginAndRefreshTokenModel;
import com.brimevex.mall.wxapi.bind.WxBindManager;

import java.util.Map;

public class BindWxActionProcessor implements ActionProcess {


    @Override
    public void process(final MTWebView mtWebView, Map<String, String> params, final String callBack) {

        boolean login = LoginAndRefreshTokenModel.getInstance().getIsLogin();
        if (!login) {
            doCallback(mtWebView, callBack, false, "未登录");
            return;
        }

        WxBindManager.getInstance().bind((RewardCoinsResponse response) -> {
            doCallback(mtWebView, callBack, true, "成功");
        }, (ErrorInfo2 error) -> {
            doCallback(mtWebView, callBack, false, buildRetStr(error));
        });
    }

    /**
     * Builds the result map for all three outcomes, so the page always sees both code and msg
     * keys.
     */
    private void doCallback(MTWebView mtWebView, String callBack, boolean success, String message) {
        ArrayMap<Object, Object> result = new ArrayMap<>();
        result.put("code", success ? 0 : 1);
        result.put("msg", message);
        mtWebView.doCallback(callBack, result);
    }

    private String buildRetStr(ErrorInfo2 error) {
        // -2：用户放弃绑定
        if (-2 == error.getCode()) {
            return "绑定放弃";
        }
        // Any other error code gets the generic failure message.
        return "绑定微信失败";
    }

    @Override
    public String action() {
        return "bindWx";
    }

}
