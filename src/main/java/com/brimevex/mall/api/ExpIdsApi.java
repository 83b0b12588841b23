/*
 * Retrofit declaration of one GET that sends the install's open id as a query parameter and wraps
 * the result in a Response.
 */
package com.brimevex.mall.api;

import com.obvelia.base.net.Response;
import com.report.ExpIdsManager;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * The experiment ids of this install.
 */
public interface ExpIdsApi {

    @GET("v1/config/exp_ids")
    Observable<Response<ExpIdsManager.ExpIdsData>> fetchExpIds(@Query("open_id") String openId);
}
