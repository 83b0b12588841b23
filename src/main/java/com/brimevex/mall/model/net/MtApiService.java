/*
 * Declares requests for review templates and submission, order details, image upload tokens and
 * uploads, goods details, reward rules, share parameters and channel listings, built by MtApi.
 * Several paths carry a placeholder that @Path fills from an argument, and each call sends nothing
 * until subscribed.
 */
package com.brimevex.mall.model.net;

import com.brimevex.mall.business.assessgoods.entity.LabelsEntity;
import com.brimevex.mall.business.assessgoods.entity.RewardCoinEntity;
import com.brimevex.mall.business.channel.newgoods.entity.NewGoodsEntitys;
import com.brimevex.mall.business.goods.entity.GoodsDetailsEntity;
import com.brimevex.mall.business.my.response.OrderAssessCoinResponse;
import com.brimevex.mall.business.my.response.ShareParmasResponse;
import com.brimevex.mall.entity.request.AssessEntity;
import com.brimevex.mall.entity.response.OrderDetailResponse;
import com.brimevex.mall.entity.response.TokenReviewEntity;
import com.brimevex.mall.entity.response.UpImageEntity;
import com.brimevex.mall.env.ReactViewActivity;
import com.obvelia.base.net.Response;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;

import okhttp3.MultipartBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface MtApiService {
    /**
     * Retrofit URL-encodes the goods id before substituting it into the {goods_id} segment, and a
     * null id makes the call fail rather than build a URL.
     */
    @GET("/v1/goods/{goods_id}/review_template")
    Observable<Response<LabelsEntity>> getLabelsData(@HeaderMap HashMap<String, String> headers
            , @Path("goods_id") String id);

    /**
     * The order id fills the path and the AssessEntity becomes the request body, so one call both
     * targets the order and carries the review.
     */
    @POST("/v1/order/{order_id}/review")
    Observable<Response<RewardCoinEntity>> commitAssessData(@HeaderMap HashMap<String, String>
                                                                    headers
            , @Path("order_id") String id, @Body AssessEntity data);

    @GET("/v1/order/{order_id}")
    Observable<Response<OrderDetailResponse.DataBean>> getOrderInfoData(@HeaderMap HashMap<String,
            String> headers
            , @Path("order_id") String id);

    @GET("/upload_token/review_image")
    Observable<Response<TokenReviewEntity.DataBean>> getTokenData(@HeaderMap HashMap<String,
            String> headers
            , @Query("order_id") String orderId, @Query("limit") String limit);

    /**
     * Multipart upload to a URL supplied per call, which replaces the base host; each
     * MultipartBody.Part in the list is sent as its own form part.
     */
    @Multipart
    @POST
    Observable<Response<UpImageEntity.DataBean>> uploadImage(@HeaderMap HashMap<String,
            String> headers
            , @Url String url, @Part List<MultipartBody.Part> photos);

    @GET("/v2/goods/{goods_id}")
    Observable<Response<GoodsDetailsEntity>> getGoodsDetailData(@HeaderMap HashMap<String,
            String> headers, @Path("goods_id") String goodsId);

    /**
     * Takes the same order_id and goods_id query pair as getAssessCoinData and returns the same
     * data type, differing only in path.
     */
    @GET("/v1/reward/share_review/rule")
    Observable<Response<OrderAssessCoinResponse.Data>> getShareReviewata(@HeaderMap HashMap<String,
            String> headers
            , @Query("order_id") String orderId, @Query("goods_id") String goodsId);

    @GET("/v1/gold_rules/review")
    Observable<Response<OrderAssessCoinResponse.Data>> getAssessCoinData(@HeaderMap HashMap<String,
            String> headers
            , @Query("order_id") String orderId, @Query("goods_id") String goodsId);

    /**
     * The static mt-ignor header is sent in addition to the per-call header map; review_text
     * travels as a URL-encoded query value.
     */
    @Headers("mt-ignor:Accept")
    @GET("/v1/goods/{goods_id}/share_params")
    Observable<Response<ShareParmasResponse.Data>> getShareParmasData(@HeaderMap HashMap<String, String> headers
            , @Path("goods_id") String id, @Query("page") String page, @Query("review_text") String text);

    /**
     * The stair id fills the path while serie_id, size and offset go in the query string.
     */
    @GET("/v1/channels/stair/{stair_id}")
    Observable<Response<NewGoodsEntitys>> getNewGoodsData(@HeaderMap HashMap<String, String> headers
            , @Path("stair_id") String stairId, @Query("serie_id") String serieId,
            @Query("size") String size, @Query("offset") String offset);

    /**
     * The absolute URL in the annotation overrides the base host, so this request goes to a
     * different server from the rest and sends no header map.
     */
    @GET("http://tools.example/AppDashboard/reactCss")
    Observable<Response<ReactViewActivity.ReactData>>getReactData(@Query("id") String id);

    @GET("/path/demo")
    Observable<Response<String>> demo(@HeaderMap HashMap<String, String> headers
            , @Query("param") String param);

}
