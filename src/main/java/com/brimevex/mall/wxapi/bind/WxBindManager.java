package com.brimevex.mall.wxapi.bind;

import com.brimevex.mall.entity.response.RewardCoinsResponse;
import com.brimevex.mall.utils.WxApiHelper;
import com.github.galnobex.libs.basic.net.error.ErrorInfo2;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import io.reactivex.functions.Consumer;

/**
 * Binds the logged-in user's WeChat account: asks WeChat for an auth code. WeChat sign-in is a
 * service that can't be had here; without the WeChat app the bind fails at once.
 */
public class WxBindManager {

    private static final WxBindManager INSTANCE = new WxBindManager();

    public static WxBindManager getInstance() {
        return INSTANCE;
    }

    public void bind(Consumer<RewardCoinsResponse> success, Consumer<ErrorInfo2> failure) {
        try {
            if (WxApiHelper.wxapi == null || !WxApiHelper.wxapi.isWXAppInstalled()) {
                failure.accept(new ErrorInfo2("WeChat is not installed", -1));
                return;
            }
            SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            req.state = "bind";
            WxApiHelper.wxapi.sendReq(req);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
