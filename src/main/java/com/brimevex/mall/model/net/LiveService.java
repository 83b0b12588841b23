/*
 * Declares the live-room requests for viewer info, the websocket address, chats, goods lists,
 * coupons and replay introduction. It also repeats the missions, skin, upgrade, activate and
 * download requests on the same paths as ConfigService, so either service can issue them. LiveApi
 * builds it, and each call returns a cold Observable that sends nothing until subscribed.
 */
package com.brimevex.mall.model.net;

import com.brimevex.mall.business.live.model.LiveAddressEntity;
import com.brimevex.mall.business.live.model.LiveChatsBean;
import com.brimevex.mall.business.live.model.LiveCouponListBean;
import com.brimevex.mall.business.live.model.LiveInfoEntity;
import com.brimevex.mall.business.live.model.LiveShoppingBoxBean;
import com.brimevex.mall.business.live.model.WebsocketUrlBean;
import com.brimevex.mall.model.bean.Link;
import com.brimevex.mall.model.bean.MissionBean;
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
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface LiveService {
    /**
     * Fetches the viewer-side room details for one live_id, passed as a string query value that is
     * dropped if null.
     */
    @GET("/v1/live/viewer/info")
    Observable<Response<LiveInfoEntity>> loadLiveInfo(@HeaderMap Map<String, String> headers,
                                                      @Query("live_id") String liveId);

    /**
     * Both app and live_id go in the query string; a null app is omitted rather than sent empty.
     */
    @GET("/v1/discovery/live/ws")
    Observable<Response<WebsocketUrlBean>> loadWebSoketWS(@HeaderMap Map<String, String> headers,
                                                          @Query("app") String app,
                                                          @Query("live_id") String liveId);

    /**
     * Loads the chat list for a room by live_id alone, with no paging parameters.
     */
    @GET("/v1/live/viewer/chats")
    Observable<Response<LiveChatsBean>> loadChats(@HeaderMap Map<String, String> headers,
                                                  @Query("live_id") String liveId);


    /**
     * Here live_id comes last, as in loadShoppingBox, whereas loadLiveCoupon takes it first, so
     * positional arguments must follow each declaration.
     */
    @GET("/v1/live/viewer/completed_goods_introduce")
    Observable<Response<LiveShoppingBoxBean>> loadExplainGoods(@HeaderMap Map<String, String> headers,
                                                               @Query("offset") String offset,
                                                               @Query("size") String size,
                                                               @Query("live_id") String liveId);

    /**
     * 待讲解/已讲解/直播间购物车
     */
    @GET("/v1/live/viewer/goods")
    Observable<Response<LiveShoppingBoxBean>> loadShoppingBox(@HeaderMap Map<String, String> headers,
                                                              @Query("offset") String offset,
                                                              @Query("size") String size,
                                                              @Query("live_id") String liveId);

    /**
     * 直播间优惠券列表
     */
    @GET("/v1/live/viewer/coupon")
    Observable<Response<LiveCouponListBean>> loadLiveCoupon(@HeaderMap Map<String, String> headers,
                                                            @Query("live_id") String liveId,
                                                            @Query("offset") String offset,
                                                            @Query("size") String size);

    /**
     * Same path and map-to-query mapping as ConfigService.missions; Retrofit rejects a null key or
     * value in the map.
     */
    @GET("/v1/missions/users")
    Observable<Response<MissionBean>> missions(@HeaderMap Map<String, String> headers,
                                               @QueryMap Map<String, Object> map);

    @GET("/v1/config/skin")
    Observable<Response<SkinBean>> skin(@HeaderMap Map<String, String> headers);

    /**
     * Like ConfigService.upgrade, the map becomes the POST body.
     */
    @POST("/v1/upgrade/android")
    Observable<Response<UpgradeBean>> upgrade(@HeaderMap Map<String, String> headers,
                                              @Body Map<String, Object> map);

    @POST("/v1/billboard/activate")
    Observable<Response<Link>> activate(@HeaderMap Map<String, String> headers,
                                        @Body Map<String, Object> map);


    /**
     * 直播间讲解商品地址
     */
    @POST("/v1/live/replay/goods/introduce")
    Observable<Response<LiveAddressEntity>> loadExplainInfo(@HeaderMap Map<String, String> headers,
                                                            @Body Map<String, Object> map);

    /**
     * Streams the body unbuffered from a full URL that replaces the base host; the caller must
     * consume and close the ResponseBody.
     */
    @Streaming
    @Headers({"ignore_check_page_id: 1"})
    @GET
    Observable<ResponseBody> download(@Url String url);
}
