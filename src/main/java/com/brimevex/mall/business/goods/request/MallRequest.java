/*
 * Retrofit service for shop endpoints. Shop info comes back as an RxJava Observable. The shop
 * search recommendation comes back as a Call whose body is a Response wrapping a String. Arguments
 * fill the path or query, and are merged with the caller's header and query maps.
 */
package com.brimevex.mall.business.goods.request;

import com.brimevex.mall.entity.response.ShopInfoResponse;
import com.obvelia.base.net.Response;

import io.reactivex.Observable;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface MallRequest {

    /**
     * 获取推荐
     */
    String MALL_RECOMMEND = "/v2/mall/rubik";

    /**
     * mallId fills the {mallId} segment. Unlike the goods-detail variant, no goods id is sent and
     * the body decodes straight into ShopInfoResponse.
     */
    @GET("/v2/mall/{mallId}/info")
    Observable<ShopInfoResponse> getMallInfo(@HeaderMap HashMap<String, String> stringStringHashMap, @Path("mallId") String mallId, @QueryMap HashMap<String, Object> params);

    /**
     * 获取“推荐词”
     */
    String MALL_SEARCH_RECOMMEND = "/v2/search/mall/recommendQuery";

    /**
     * Here mallId travels as a query parameter, not as a path segment.
     */
    @GET(MALL_SEARCH_RECOMMEND)
    Call<Response<String>> getMallSearchRecommend(
            @HeaderMap HashMap<String, String> stringStringHashMap,
            @Query("mallId") String mallId,
            @QueryMap HashMap<String, Object> params
    );

}
