/*
 * Retrofit service for the collected shops, collected goods and address list calls. Each method
 * sends the caller's header map as request headers and returns an RxJava Observable, so the
 * Retrofit instance that builds it needs an RxJava call adapter.
 */
package com.brimevex.mall.business.my.request;

import com.brimevex.mall.entity.AddressListEntity;
import com.brimevex.mall.entity.response.CollectGoodsListEntity;
import com.brimevex.mall.entity.response.CollectShopListEntity;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.Query;

public interface MyCollectRequest {

    /**
     * These paths have no leading slash, so Retrofit resolves them under the base URL's own path
     * instead of the host root.
     */
    String COLLECT_GOODSLIST = "v1/favorite/goods/list";
    String MY_ATTENTION = "v1/favorite/malls/list";
    String GET_ADDRESS = "v1/users/addresses";

    /**
     * size goes out as a number and offset as a string; a null offset is left out of the URL.
     */
    @GET(MY_ATTENTION)
    Observable<CollectShopListEntity> getAttention(@HeaderMap Map<String, String> headers, @Query("size") int size, @Query("offset") String offset);

    @GET(COLLECT_GOODSLIST)
    Observable<CollectGoodsListEntity> getCollectGoods(@HeaderMap Map<String, String> headers, @Query("size") int size, @Query("offset") String offset);

    @GET(GET_ADDRESS)
    Observable<AddressListEntity> getAddressList(@HeaderMap Map<String,String>headers);

}
