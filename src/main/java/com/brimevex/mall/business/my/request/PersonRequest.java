/*
 * Retrofit service for the user-center requests, from profile and coupons to membership data and
 * page layout. Every method takes a header map that Retrofit adds as request headers. Observable
 * methods need an RxJava call adapter and send when subscribed, while Call methods send only on
 * execute or enqueue. Three methods have no fixed path and send to whatever URL the caller passes,
 * and two take a map of query parameters instead of named ones.
 */
package com.brimevex.mall.business.my.request;

import com.brimevex.mall.business.common.model.UserCouponData;
import com.brimevex.mall.business.common.response.GoodsListResponse;
import com.brimevex.mall.business.my.response.AccountResponse;
import com.brimevex.mall.business.my.response.BindStatusResponse;
import com.brimevex.mall.business.my.response.CouponUnusedCount;
import com.brimevex.mall.business.my.response.EntryResponse;
import com.brimevex.mall.business.my.response.ModuleConfig;
import com.brimevex.mall.business.my.response.MyFundData;
import com.brimevex.mall.business.my.response.PrimeCardData;
import com.brimevex.mall.business.my.response.ProfileResponse;
import com.brimevex.mall.business.my.response.ToastResponse;
import com.brimevex.mall.business.my.response.TplData;
import com.brimevex.mall.business.my.response.UserCenterBrickResponse;
import com.brimevex.mall.business.my.response.VipResponse;
import com.brimevex.mall.entity.response.WalletDepositResponse;
import com.brimevex.mall.entity.response.HomeAdsResponse;
import com.brimevex.mall.entity.response.RedOrderEntity;
import com.brimevex.mall.entity.response.UnreadResponse;
import com.obvelia.base.net.Response;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

public interface PersonRequest {

    /**
     * Paths that start with a slash replace any path in the base URL; the annotation paths without
     * one, such as the fund and member info paths, resolve under the base URL's path.
     */
    String PATH_USER_ME = "/v1/users/me";

    /**
     * 推荐的商品列表
     */
    String PATH_RECOMMAND_GOODS = "/v1/recommend";

    String PATH_USER_COUPON = "/v1/user_coupon/overview";

    String PATH_USER_UNUSED_COUNT = "/v1/user_coupon/unused_count";

    String PATH_WALLETS_DEPOSIT = "/v1/wallets/deposit";

    String PATH_ORDER_RED = "/v1/order_category";

    String PATH_HOME_ADS = "/v1/home/ads";

    String PATH_USER_UNUSED_REFUND = "/v1/users/unread";

    String PATH_USER_CENTER_LIST = "/v1/user_center/list";

    String PATH_COUPON = "/v2/user_coupon/recommend/overview";

    String PATH_ACCOUNT = "/v1/user_center/accounts";//用户中心-账户信息

    String PATH_ENTRIES = "/v1/user_center/entries";

    String PATH_USER_CENTER_BRICK = "/v1/user_center/tg_bricks";//用户中心-砖

    String PATH_BIND_STATUS = "/v1/users/bind/status";

    @GET(PATH_USER_ME)
    Observable<ProfileResponse> getProfile(@HeaderMap Map<String, String> headers);

    /**
     * Shares its name with the user-center overload further down; the number of arguments picks
     * which one is called. A null query value is left out of the URL.
     */
    @GET(PATH_RECOMMAND_GOODS)
    Observable<GoodsListResponse> getGoodsList(@HeaderMap Map<String, String> headers,
                                               @Query("referer") String referer,
                                               @Query("size") String size,
                                               @Query("offset") String offset,
                                               @Query("ctx") String ctx);

    @GET(PATH_USER_UNUSED_COUNT)
    Observable<CouponUnusedCount> getUserUnusedCount(@HeaderMap Map<String, String> headers);

    /**
     * Returns a Call, not an Observable, so the caller decides whether to run it synchronously or
     * enqueue it.
     */
    @GET(PATH_WALLETS_DEPOSIT)
    Call<WalletDepositResponse> getWalletsDeposit(@HeaderMap Map<String, String> headers);

    @GET(PATH_ORDER_RED)
    Observable<RedOrderEntity> getOrderNumTip(@HeaderMap Map<String, String> headers);

    @GET(PATH_HOME_ADS)
    Observable<HomeAdsResponse> getHomeAds(@HeaderMap Map<String, String> headers);

    @GET(PATH_USER_UNUSED_REFUND)
    Observable<UnreadResponse> getUserUnusedRefund(@HeaderMap Map<String, String> headers);

    /**
     * Different endpoint from the other getGoodsList: no referer or ctx parameters, and the result
     * is a Call that sends only when executed or enqueued.
     */
    @GET(PATH_USER_CENTER_LIST)
    Call<GoodsListResponse> getGoodsList(@HeaderMap Map<String, String> headers, @Query("size") String size,
                                         @Query("offset") String offset);

    @GET(PATH_COUPON)
    Observable<Response<UserCouponData>> getCouponOverview(@HeaderMap Map<String, String> headers);

    @GET(PATH_ACCOUNT)
    Observable<AccountResponse> getAccount(@HeaderMap Map<String, String> headers);

    @GET(PATH_ENTRIES)
    Observable<EntryResponse> getEntries(@HeaderMap Map<String, String> headers);

    @GET("v1/user_center/user_capacity")
    Observable<Response<MyFundData>> getMyFund(@HeaderMap Map<String, String> headers);

    @GET("v2/members/get_members_info")
    Observable<VipResponse> getVipInfo(@HeaderMap Map<String, String> headers);

    @GET("/v1/prime/profile")
    Observable<Response<PrimeCardData>> getPrimeProfile(@HeaderMap Map<String, String> headers);

    @POST
    Call<ToastResponse> postUrlData(@HeaderMap Map<String, String> headers, @Url String url, @Body RequestBody body);

    @GET
    Observable<Response<TplData>> getTplData(@HeaderMap Map<String, String> headers, @Url String hvTplId);


    /**
     * Each map entry becomes a query parameter on the caller's URL; Retrofit fails the request if
     * the map, a key or a value is null.
     */
    @GET
    Call<ToastResponse> getUrlData(@HeaderMap Map<String, String> headers, @Url String url, @QueryMap Map<String, String> param);

    /**
     * All query parameters for the bricks path come from the param map, so an empty map sends the
     * bare path.
     */
    @GET(PATH_USER_CENTER_BRICK)
    Observable<UserCenterBrickResponse> getBricks(@HeaderMap Map<String, String> headers, @QueryMap Map<String, String> param);

    @GET(PATH_BIND_STATUS)
    Observable<BindStatusResponse> getBindStatus(@HeaderMap Map<String, String> headers);


    /**
     * The version string goes out as the version query parameter; passing null leaves it off.
     */
    @GET("/v1/user_center/framework")
    Observable<Response<ModuleConfig>> getModuleConfig(@HeaderMap Map<String, String> headers, @Query("version") String version);


}
