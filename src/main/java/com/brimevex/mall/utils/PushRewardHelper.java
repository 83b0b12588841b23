/*
 * Requests reward coins from the "v1/reward_coins/open_push" endpoint for a logged-in user and
 * shows what comes back. requestRewardCoins first sends a signed request carrying the time, then
 * passes the signed response to RewardService.openPushReward. A reply with data stores a per-user
 * flag in shared preferences, and hasShownNotify reads that flag so later calls return early.
 */
package com.brimevex.mall.utils;

import com.solrato.base.event.RxEventBus;
import com.solrato.base.utils.SpUtils;
import com.solrato.entity.event.WalletUpdateEvent;
import com.brimevex.mall.api.RewardService;
import com.brimevex.mall.app.MainApp;
import com.brimevex.mall.entity.LoginAndRefreshTokenEntity;
import com.brimevex.mall.entity.response.RewardCoinsResponse;
import com.brimevex.mall.helper.EventBusHelper;
import com.brimevex.mall.http.ApiCallback;
import com.brimevex.mall.http.HttpServiceFactory;
import com.brimevex.mall.model.LoginAndRefreshTokenModel;
import com.brimevex.mall.utils.sign.SignUtils;
import com.brimevex.mall.utils.sign.SignedRequest;
import com.report.ReportPage;
import com.report.ReportUtils;

import java.net.URL;
import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class PushRewardHelper {

    /**
     * Created once per helper by HttpServiceFactory and reused for each request.
     */
    private RewardService rewardService;

    public PushRewardHelper() {
        rewardService = HttpServiceFactory.create(RewardService.class);
    }

    public void requestRewardCoins(ReportPage reportPage) {
        // The flag key depends on the current login entity, so each user has a separate check. A
        // logged-out user returns before any network call.
        boolean hasShow = hasShownNotify();
        if (!LoginAndRefreshTokenModel.getInstance().getIsLogin() || hasShow) {
            return;
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("time", TimeUtils.getCurrentMillis() / 1000);
        String json = null;
        String responseBody = null;
        try {
            json = JsonUtils.toJson(params);
            // First the JSON is sent through SignedRequest with the package's key pair. Its
            // response body is then signed and sent with the same JSON to openPushReward. If any
            // step here throws, the exception is printed and the second request is not made.
            String key = SignUtils.getKey(MainApp.getContext().getPackageName(), SignUtils.getPublicKeyName());
            String privkey = SignUtils.getKey(MainApp.getContext().getPackageName(), SignUtils.getPrivateKeyName());
            SignedRequest signedRequest = new SignedRequest(key, privkey);
            URL url = new URL(HostConfig.getApiHost() + "v1/reward_coins/open_push");
            responseBody = signedRequest.send(url, "POST", json.getBytes("UTF-8"), "application/json");
        } catch (Exception e) {
            e.printStackTrace();
            // A failure here returns before the flag is written, so the next call tries again.
            return;
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), json);
        rewardService.openPushReward(ReportUtils.buildPageMap(null, reportPage), SignUtils.sign(responseBody), body)
                .enqueue(new ApiCallback<RewardCoinsResponse>() {
            @Override
            public void onSuccess(RewardCoinsResponse rewardCoinsResponse) {
                handleRewardCoins(rewardCoinsResponse);
            }

            @Override
            public void onFailure(String error) {
            }

            private void handleRewardCoins(RewardCoinsResponse rewardCoinsResponse) {
                // The flag is written whenever data is present, even with zero coins, so a zero
                // reward also ends future requests. A null response or null data leaves it unset.
                if (rewardCoinsResponse != null && rewardCoinsResponse.data != null){
                    if (rewardCoinsResponse.data.reward_coins > 0){
                        // Only a positive amount shows the toast, with the number as text (5 shows
                        // "5"), and notifies both event buses of a wallet change.
                        RewardToast.show(rewardCoinsResponse.data.reward_coins + "");
                        RxEventBus.getInstance().post("event_update_wallet", "");
                        EventBusHelper.postEvent(new WalletUpdateEvent());
                    }
                    SpUtils.putBoolean(getNotifyKey(), true);
                }
            }
        });
    }

    /**
     * The key is "key_current_user_notify_" plus getUid_h(), so "42" gives
     * "key_current_user_notify_42". Without a login entity, every caller shares
     * "key_current_user_notify".
     */
    public static String getNotifyKey(){
        LoginAndRefreshTokenModel loginAndRefreshTokenModel = LoginAndRefreshTokenModel.getInstance();
        LoginAndRefreshTokenEntity loginAndRefreshTokenEntity = loginAndRefreshTokenModel.getLoginAndRefreshTokenEntity();
        if (loginAndRefreshTokenEntity != null){
            return "key_current_user_notify_" + loginAndRefreshTokenEntity.getUid_h();
        }
        return "key_current_user_notify";
    }

    /**
     * Defaults to false, so a missing key lets the request go ahead.
     */
    public static boolean hasShownNotify() {
        return SpUtils.getBoolean(getNotifyKey(), false);
    }

}
