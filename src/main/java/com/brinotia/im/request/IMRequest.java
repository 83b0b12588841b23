/*
 * Retrofit interface for IM account lookups; each call takes its full URL and headers from the
 * caller and returns an RxJava Observable of the parsed response.
 */
package com.brinotia.im.request;

import com.brimevex.mall.entity.response.ImAccountEntity;
import com.brimevex.mall.entity.response.ImAccountsEntity;
import com.brimevex.mall.entity.response.ImShopAccount;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface IMRequest {
    @POST
    Observable<ImAccountEntity> getMyIMAccount(@HeaderMap Map<String, String> headers, @Url String urlStr);

    /**
     * The body is sent as a raw string under a JSON content type, so the caller must build the
     * JSON text.
     */
    @Headers("Content-Type: application/json")
    @POST
    Observable<ImAccountsEntity> getDetailByMallId(@HeaderMap Map<String, String> headers,
                                                           @Url String urlStr, @Body String body);

    @GET
    Observable<ImShopAccount> getShopAccount(@HeaderMap Map<String, String> headers, @Url String url, @Query("type") String type);
}
