/*
 * Retrofit GET call to v1/users/address/extra; each entry of the header map is sent as an HTTP
 * header, and the result comes back as an Observable.
 */
package com.brimevex.mall.address.api;

import com.brimevex.mall.address.entity.AddressExtraEntity;
import com.obvelia.base.net.Response;

import io.reactivex.Observable;

import java.util.HashMap;

import retrofit2.http.GET;
import retrofit2.http.HeaderMap;

public interface AddressApi {
    @GET("v1/users/address/extra")
    Observable<Response<AddressExtraEntity>> fetchAddressExtra(@HeaderMap HashMap<String, String> header);
}
