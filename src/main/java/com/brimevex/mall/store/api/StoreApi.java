/*
 * Retrofit service for store endpoints keyed by the mall_id path value; each call returns an
 * RxJava Observable of a BaseResponseDTO wrapping its entity. The rubik call takes a template
 * version, while the goods and hit-list calls take free query maps, such as the size and offset
 * keys built by StoreRecommendFragment.
 */
package com.brimevex.mall.store.api;

import com.github.galnobex.libs.basic.net.dto.BaseResponseDTO;
import com.brimevex.mall.business.goods.entity.V3MallRecommendResponseEntity;
import com.brimevex.mall.store.param.StoreSortItemResponseEntity;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface StoreApi {
    @GET("/v2/mall/{mall_id}/rubik")
    Observable<BaseResponseDTO<V3MallRecommendResponseEntity>> getRubik(
            @Path("mall_id") String mallId,
            @Query("version") String version);

    @GET("/v1/mall/{mall_id}/goods")
    Observable<BaseResponseDTO<StoreSortItemResponseEntity>> getGoods(
            @Path("mall_id") String mallId,
            @QueryMap Map<String, Object> params);

    @GET("/v1/mall/{mall_id}/hit_list")
    Observable<BaseResponseDTO<StoreSortItemResponseEntity>> getHitList(
            @Path("mall_id") String mallId,
            @QueryMap Map<String, Object> params);
}
