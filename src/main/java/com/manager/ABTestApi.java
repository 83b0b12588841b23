/*
 * Retrofit interface whose single GET call returns the app's AB test experiment list, wrapped in a
 * Response, as an Rx Observable.
 */
package com.manager;

import com.brimevex.mall.entity.ABTestEntity;
import com.obvelia.base.net.Response;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Headers;

interface ABTestApi {
    @GET("/v1/exps/app_scope")
    @Headers("ignore_check_page_id: 1")
    Observable<Response<ABTestEntity>> fetchAppScope();
}
