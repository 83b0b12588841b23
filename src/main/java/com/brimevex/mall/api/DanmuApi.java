/*
 * Retrofit declaration of one GET for a goods' danmu page; the caller supplies the headers, the
 * page number, the goods id and any extra query pairs on each call.
 */
package com.brimevex.mall.api;

import com.brimevex.mall.entity.response.RecommendDanmuResp;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * Recommended-goods danmu.
 */
public interface DanmuApi {

    @GET("v1/goods/danmu")
    Call<RecommendDanmuResp> getRecommendDanmu(@HeaderMap Map<String, String> headers, @Query("page") int page,
                                               @Query("goods_id") String goodsId, @QueryMap Map<String, Object> extra);
}
