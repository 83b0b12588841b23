/*
 * Retrofit declarations of the order list and banner calls. Each returns an RxJava Observable and
 * takes the request headers as a map supplied by the caller.
 */
package com.brimevex.mall.business.order.request;

import com.brimevex.mall.business.order.entity.AdsEntity;
import com.brimevex.mall.business.order.entity.OrderDataEntity;
import com.obvelia.base.net.Response;

import java.util.Map;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.Query;

/** The order list pages (by process status, 0 = all) and the list's ad banner. */
public interface OrderRequest {

    /**
     * Paging is by offset and size, and every query value is passed as a string. Unlike the banner
     * call, the response is the list entity itself, not wrapped in Response.
     */
    @GET("/v1/order")
    Observable<OrderDataEntity> loadOrderList(@HeaderMap Map<String, String> headers, @Query("offset") String offset,
                                              @Query("type") String type, @Query("size") String size);

    @GET("/v1/ads_platform/resources_slot")
    Observable<Response<AdsEntity>> getOrderBanner(@HeaderMap Map<String, String> headers, @Query("slot_id") String slotId);
}
