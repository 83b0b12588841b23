package com.brimevex.mall.api;

import com.brimevex.mall.entity.response.RewardCoinsResponse;

import java.util.Map;

import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;

/**
 * Reward-coin requests.
 */
public interface CoinApi {

    /** Coins for a shared order review; the body is the type/value JSON. */
    @POST("v1/reward_coins/share_order_review")
    Call<RewardCoinsResponse> requestRewardCoins(@HeaderMap Map<String, String> headers, @Body RequestBody body);
}
