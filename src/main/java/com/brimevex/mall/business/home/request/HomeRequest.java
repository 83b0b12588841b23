/*
 * Declares the Retrofit endpoints for the home screen: bricks and rubik layouts, the paged goods
 * list, top and mid navigation, floats, search-bar resources and negative-feedback posts. Every
 * method takes a header map that Retrofit sends as request headers. Paged calls carry size and
 * offset as query strings, plus a query map for any further parameters. Methods returning an
 * RxJava Observable send the request when it is subscribed to, while those returning a Retrofit
 * Call wait for the caller to execute or enqueue it.
 */
package com.brimevex.mall.business.home.request;

import com.brimevex.mall.business.common.response.BrickResponse;
import com.brimevex.mall.business.common.response.GoodsListV2Response;
import com.brimevex.mall.business.common.response.HomeMidNavResponse;
import com.brimevex.mall.business.home.entity.HomeFloatEntity;
import com.brimevex.mall.business.home.response.HomeNavResponse;
import com.brimevex.mall.business.home.response.SearchBarResResponse;
import com.obvelia.base.net.Response;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface HomeRequest {
    /**
     * Interface constants are implicitly public static final, and the leading slash makes Retrofit
     * resolve each path from the host root of the base URL.
     */
    String PATH_BRICKS_V2 = "/v2/home/bricks";
    String PATH_BRICK_V3= "/v2/home/rubik";
    String PATH_LIST_V2 = "/v2/home/list";
    String PATH_NAV = "/v2/home/nav";
    String PATH_FLOAT = "/v1/home/floats";
    String PATH_NEGATIVE_FEEDBACK = "/v1/recommend/negative_rec_goods";
    String PATH_SEARCH_RES = "/v1/config/search_bar";

    /**
     * 首页砖头数据
     */
    @GET(PATH_BRICKS_V2)
    Observable<BrickResponse> getHomeBricksV2(@HeaderMap Map<String, String> headerMap,
                                              @Query("size") String size,
                                              @Query("offset") String offset,
                                              @QueryMap Map<String, String> queryMap);

    /**
     * 首页商品列表数据
     */
    @GET(PATH_LIST_V2)
    Call<GoodsListV2Response> getHomeListV2(@HeaderMap Map<String, String> headerMap, @Query("size") String size,
                                            @Query("offset") String offset,
                                            @Query("ctx") String ctx, @Query("liststyle") String type,
                                            @QueryMap Map<String, String> queryMap);
    /**
     * This overload of the list call also sends nav_id, so a list can be fetched for one
     * navigation tab, while the other form omits that parameter entirely.
     */
    @GET(PATH_LIST_V2)
    Call<GoodsListV2Response> getHomeListV2(@HeaderMap Map<String, String> headerMap, @Query("size") String size,
                                            @Query("offset") String offset,
                                            @Query("ctx") String ctx, @Query("liststyle") String type,
                                            @Query("nav_id") String navId,
                                            @QueryMap Map<String, String> queryMap);

    /**
     * 首页导航数据
     */
    @GET(PATH_NAV)
    Call<HomeNavResponse> getHomeNav(@HeaderMap Map<String, String> headerMap);

    /**
     * 首页Float
     */
    @GET(PATH_FLOAT)
    Observable<Response<HomeFloatEntity>> getFloat(@HeaderMap Map<String, String> headerMap);


    /**
     * The fixed header is sent alongside whatever the header map holds, the feedback map is
     * serialised as the request body, and the reply is read as an untyped Object.
     */
    @Headers("ignore_check_page_id: 1")
    @POST(PATH_NEGATIVE_FEEDBACK)
    Observable<Object> postUserFeedback(@HeaderMap Map<String, String> headerMap, @Body Map<String, String> body);

    @GET(PATH_SEARCH_RES)
    Call<SearchBarResResponse> getSearchBarRes(@HeaderMap Map<String, String> headerMap);

    /**
     * 获取首页中部导航数据（与头部导航不同）
     */
    @GET("/v2/home/mid-nav")
    Observable<HomeMidNavResponse> getMidNavData(@HeaderMap Map<String, String> headerMap);

}
