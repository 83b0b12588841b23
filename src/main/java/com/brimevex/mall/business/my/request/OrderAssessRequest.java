/*
 * Retrofit service with one GET that takes an order id and a goods id and returns an
 * OrderAssessCoinResponse; the Call sends nothing until executed or enqueued.
 */
package com.brimevex.mall.business.my.request;

import com.brimevex.mall.business.my.response.OrderAssessCoinResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface OrderAssessRequest {

    String ORDER_ASSESS_COIN = "/v1/gold_rules/review";

    @GET(ORDER_ASSESS_COIN)
    Call<OrderAssessCoinResponse> getAssessCoin(@Query("order_id") String orderId,@Query("goods_id") String goodsId);
}
