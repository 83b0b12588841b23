/*
 * Retrofit service for one SKU route, offered in two forms that share the same path and
 * parameters. getGoodsSkus returns a Call to run directly, and getGoodsSkuInfo returns an RxJava
 * Observable. Headers and queries accept any Map implementation.
 */
package com.brimevex.mall.business.goods.request;

import com.brimevex.mall.business.goods.response.GoodsDetailResponse;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.Path;
import retrofit2.http.QueryMap;

public interface GoodsSkusRequest {

    String GOODS_SKUS = "/v2/goods/{goods_id}/skus";

    @GET(GOODS_SKUS)
    Call<GoodsDetailResponse> getGoodsSkus(@HeaderMap Map<String, String> stringStringHashMap, @Path("goods_id") String goodsId, @QueryMap Map<String, Object> params);

    @GET(GOODS_SKUS)
    Observable<GoodsDetailResponse> getGoodsSkuInfo(@HeaderMap Map<String, String> stringStringHashMap, @Path("goods_id") String goodsId, @QueryMap Map<String, Object> params);
}
