/*
 * Declares the missions, skin, bottom navigation, privacy, upgrade and billboard activation
 * requests plus a raw file download, all built by ConfigApi against the shared host.
 */
package com.brimevex.mall.model.net;

import com.brimevex.mall.business.main.helper.TabNavHelper;
import com.brimevex.mall.model.bean.Link;
import com.brimevex.mall.model.bean.MissionBean;
import com.brimevex.mall.model.bean.PrivacyConfigBean;
import com.brimevex.mall.model.bean.SkinBean;
import com.brimevex.mall.model.bean.UpgradeBean;
import com.obvelia.base.net.Response;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface ConfigService {

    /**
     * The map's entries become query parameters, so callers choose the filter keys; Retrofit
     * rejects a null key or value.
     */
    @GET("/v1/missions/users")
    Observable<Response<MissionBean>> missions(@HeaderMap Map<String, String> headers,
                                               @QueryMap Map<String, Object> map);

    @GET("/v1/config/skin")
    Observable<Response<SkinBean>> skin(@HeaderMap Map<String, String> headers);

    @GET("/v2/home/bottom_navs")
    Observable<Response<TabNavHelper.Navs>> bottomNavs(@HeaderMap Map<String, String> headers);

    @GET("/v1/config/privacy")
    Observable<Response<PrivacyConfigBean>> privacyConfig(@HeaderMap Map<String, String> headers);

    /**
     * Sends the map as the POST body, so the request fields are whatever the caller puts in it.
     */
    @POST("/v1/upgrade/android")
    Observable<Response<UpgradeBean>> upgrade(@HeaderMap Map<String, String> headers,
                                              @Body Map<String, Object> map);

    @POST("/v1/billboard/activate")
    Observable<Response<Link>> activate(@HeaderMap Map<String, String> headers,
                                        @Body Map<String, Object> map);
    
    @Streaming
    @Headers({"ignore_check_page_id: 1"})
    @GET
    Observable<ResponseBody> download(@Url String url);
}
