/*
 * Binds the user's WeChat account in two asynchronous steps joined through WxAuthManager's single
 * waiting slot. bind() registers onAuth as the waiting callback and then sends the auth request.
 * When the answer arrives, onAuth posts the code to the server on an IO thread and reports to
 * success or failure on the main thread. Because the slot holds one callback, a second bind before
 * the first answer replaces the first caller's callback.
 */
package com.brimevex.mall.wxapi.bind;

import com.brimevex.mall.entity.response.RewardCoinsResponse;
import com.brimevex.mall.http.ApiServiceFactory;
import com.brimevex.mall.utils.WxApiHelper;
import com.brimevex.mall.wxapi.auth.WxAuthManager;
import com.github.galnobex.libs.basic.net.error.ErrorInfo2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Binds the logged-in user's WeChat account: asks WeChat for an auth code (WXEntryActivity hands
 * the answer to WxAuthManager), then binds the account with it. Without the WeChat app the bind
 * fails at once (-1); a user who gives up at WeChat fails it with -2.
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
            // The callback must be registered before the request is sent, so an answer that
            // arrives at once still finds it.
            WxAuthManager.getInstance().waitForAuth((errCode, code) -> onAuth(errCode, code, success, failure));
            SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            req.state = "bind";
            // A request WeChat would not take is fed through the same answer path, which clears
            // the waiting slot and fails with -1.
            if (!WxApiHelper.wxapi.sendReq(req)) {
                WxAuthManager.getInstance().onAuthResult(BaseResp.ErrCode.ERR_SENT_FAILED, null);
            }
        } catch (Exception e) {
            // Consumer.accept declares a checked exception, so anything it throws is rethrown
            // unchecked.
            throw new IllegalStateException(e);
        }
    }

    private void onAuth(int errCode, String code, Consumer<RewardCoinsResponse> success, Consumer<ErrorInfo2> failure) {
        try {
            if (errCode != BaseResp.ErrCode.ERR_OK) {
                // Only a cancel or a denial counts as giving up (-2); any other error code,
                // including a failed send, gives -1.
                boolean gaveUp = errCode == BaseResp.ErrCode.ERR_USER_CANCEL || errCode == BaseResp.ErrCode.ERR_AUTH_DENIED;
                failure.accept(new ErrorInfo2("WeChat auth failed: " + errCode, gaveUp ? -2 : -1));
                return;
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        Map<String, String> body = new HashMap<>();
        body.put("code", code);
        // The network error branch reports -1 with the exception's message; a reply the server
        // marks unsuccessful passes on its own message and code.
        ApiServiceFactory.createService(BindApi.class)
                .bindWechat(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (response.isSuccess()) {
                        success.accept(response);
                    } else {
                        failure.accept(new ErrorInfo2(response.getMessage(), response.getCode()));
                    }
                }, e -> failure.accept(new ErrorInfo2(e.getMessage(), -1)));
    }

    interface BindApi {
        @POST("v1/users/bind/wechat")
        Observable<RewardCoinsResponse> bindWechat(@Body Map<String, String> body);
    }
}
