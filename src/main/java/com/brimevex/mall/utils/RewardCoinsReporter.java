/*
 * Reports once per user that push notifications were opened, and shows any coins awarded.
 * openRewardPush stops if the per-user flag in SpUtils is already set or nobody is logged in.
 * Otherwise it signs a JSON body holding a time value, posts it through CoinApi and, on a
 * successful response with data, sets that flag. The flag key is built from the logged-in user's
 * uid_h, so each account on the device is reported separately.
 */
package com.brimevex.mall.utils;

import com.brimevex.mall.api.CoinApi;
import com.brimevex.mall.http.ApiServiceFactory;
import com.brimevex.mall.app.MainApp;
import com.brimevex.mall.entity.LoginAndRefreshTokenEntity;
import com.brimevex.mall.entity.response.RewardCoinsResponse;
import com.brimevex.mall.http.BaseCallback;
import com.brimevex.mall.helper.EventBusHelper;
import com.brimevex.mall.model.LoginAndRefreshTokenModel;
import com.brimevex.mall.utils.security.HttpRequester;
import com.brimevex.mall.utils.security.SignatureUtils;
import com.solrato.base.rx.RxBus;
import com.solrato.base.utils.SpUtils;
import com.solrato.entity.EntityGroups;
import com.report.AppIdResolver;
import com.report.ReportPage;

import java.net.URL;
import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class RewardCoinsReporter {
    private CoinApi rewardApi;

    public RewardCoinsReporter() {
        rewardApi = ApiServiceFactory.createService(CoinApi.class);
    }

    public void openRewardPush(ReportPage rp) {

        if (hasShownNotify())
            return;

        if (!LoginAndRefreshTokenModel.getInstance().getIsLogin())
            return;

        HashMap<String, Object> map = new HashMap<>();
        map.put("time", DateUtil.serverTime() / 1000);
        String body = null;
        String signature = null;
        try {
            body = JsonUtils.toJson(map);
            String keyA = SignatureUtils.decodeKey(MainApp.getContext().getPackageName(), SignatureUtils.getKeyA());
            String keyB = SignatureUtils.decodeKey(MainApp.getContext().getPackageName(), SignatureUtils.getKeyB());
            HttpRequester requester = new HttpRequester(keyA, keyB);
            // HttpRequester computes the signature from this URL, the method, the content type and
            // the UTF-8 bytes of body; the same body string is sent below, so both must come from
            // this one value.
            signature = requester.send(new URL(HostConfig.getApiHost() + "v1/reward_coins/open_push"),
                    "POST", body.getBytes("UTF-8"), "application/json");
        } catch (Exception e) {
            e.printStackTrace();
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), body);
        String coins = AppIdResolver.resolve(null, rp);
        rewardApi.openRewardPush(coins, SignatureUtils.wrapSignature(signature),
                requestBody).enqueue(new BaseCallback() {
            @Override
            public void onSuccess(Object data) {
                handleRewardCoins((RewardCoinsResponse) data);
            }

            @Override
            public void onFailure(String error) {

            }

            public void handleRewardCoins(RewardCoinsResponse response) {
                if (response == null || response.data == null) {
                    return;
                }

                // The toast and wallet events fire only for a positive reward, but the flag below
                // is still set when the reward is 0, so the request is not repeated for this user.
                // A null response or null data returns before the flag is set, which leaves a
                // retry possible.
                if (response.data.reward_coins > 0) {
                    RewardToast.showLong(response.data.reward_coins + "");
                    RxBus.getInstance().post("event_update_wallet", "");
                    EventBusHelper.postEvent(new EntityGroups.Group());
                }
                //全局已经开启过通知
                SpUtils.putBoolean(getNotifyKey(), true);
            }
        });
    }

    /**
     * Example: uid_h "abc" gives key_current_user_notify_abc; with no login entity, the shared key
     * key_current_user_notify is used.
     */
    public static String getNotifyKey() {
        LoginAndRefreshTokenEntity loginAndRefreshTokenEntity = LoginAndRefreshTokenModel.getInstance().getLoginAndRefreshTokenEntity();
        if (loginAndRefreshTokenEntity != null) {
            return "key_current_user_notify" + "_" + loginAndRefreshTokenEntity.getUid_h();
        }
        return "key_current_user_notify";
    }

    public static boolean hasShownNotify() {
        return SpUtils.getBoolean(getNotifyKey(), false);
    }
}
