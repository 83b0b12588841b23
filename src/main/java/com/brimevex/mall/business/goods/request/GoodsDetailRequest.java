/*
 * Retrofit service for the goods-detail screen's server calls, covering goods, recommendations,
 * wallet, cart, group orders, articles, coupons, discounts and the shop. Every method takes a
 * header map and a query map, which Retrofit adds to the request, so callers supply shared headers
 * and common parameters on each call. {goods_id} and {mall_id} placeholders are filled from the
 * matching @Path arguments. Most methods return RxJava 2 Observables, which need an RxJava 2 call
 * adapter on the Retrofit instance. addGoodsToCart instead returns a plain Call, which the caller
 * must execute or enqueue itself.
 */
package com.brimevex.mall.business.goods.request;

import com.brimevex.mall.business.goods.entity.MallExpoEntity;
import com.brimevex.mall.business.goods.entity.ShopCartRequestBody;
import com.brimevex.mall.business.goods.response.AddCartResponse;
import com.brimevex.mall.business.goods.response.GoodsDiscountResponse;
import com.brimevex.mall.business.goods.response.GoodsOrderInfoResponse;
import com.brimevex.mall.entity.CouponReciveParameters;
import com.brimevex.mall.entity.GoodsArticleResponse;
import com.brimevex.mall.entity.MallCouponResEntity;
import com.brimevex.mall.entity.ShopInfoEntity;
import com.brimevex.mall.entity.response.GoodsBaseResponse;
import com.brimevex.mall.entity.response.GroupOrdersResponse;
import com.brimevex.mall.entity.response.WalletDepositResponse;
import com.obvelia.base.net.Response;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface GoodsDetailRequest {

    String GOODS_DETAIL = "/v2/goods/{goods_id}";
    String ORDER_INFO = "/v1/goods/{goods_id}/order_info";
    String ADD_SHOP_CART = "/v1/cart/sku";
    String COMMENT_ARTICLE = "/v2/recommend/article/{goods_id}";

    /**
     * The body is decoded into an untyped Map instead of an entity, so callers read fields by key.
     * ui_version is sent as its own query parameter next to the map entries, and Retrofit leaves
     * it out when it is null.
     */
    @GET(GOODS_DETAIL)
    Observable<Response<Map<String, Object>>> getGoodsDetail(@HeaderMap HashMap<String, String> stringStringHashMap, @Path("goods_id") String goodsId, @Query("ui_version") String uiVersion, @QueryMap HashMap<String, Object> params);

    /**
     * Query map entries come first, then the explicit recommendation parameters. size and offset
     * are Strings, so callers format paging numbers themselves, and any null argument such as ctx
     * or clue is dropped from the URL.
     */
    @GET("/v1/recommend")
    Observable<GoodsBaseResponse> getRecommendListData(@HeaderMap HashMap<String, String> stringStringHashMap, @QueryMap HashMap<String, Object> params, @Query("goods_id") String goodsId, @Query("size") String size, @Query("clue") String clue, @Query("offset") String offset, @Query("referer") String referer, @Query("ctx") String recommendGoodsBottomCtx);

    /**
     * The deposit and exchange-rate calls decode into the same WalletDepositResponse type and
     * differ only in the path they request.
     */
    @GET("/v1/wallets/deposit")
    Observable<WalletDepositResponse> getWalletDeposit(@HeaderMap HashMap<String, String> stringStringHashMap, @QueryMap HashMap<String, Object> params);

    /**
     * The path string is sent exactly as written; editing its spelling changes the server route
     * that is requested.
     */
    @GET("/v1/wallets/exhange_rate")
    Observable<WalletDepositResponse> getWalletRate(@HeaderMap HashMap<String, String> stringStringHashMap, @QueryMap HashMap<String, Object> params);

    /**
     * 获取加购结果
     */
    @POST(ADD_SHOP_CART)
    Call<AddCartResponse> addGoodsToCart(@HeaderMap HashMap<String, String> headers,
                                         @Body ShopCartRequestBody body,
                                         @QueryMap HashMap<String, Object> params);

    /**
     * 获取拼团信息
     */
    @GET("/v1/goods/{goods_id}/group_orders")
    Observable<GroupOrdersResponse> getGroupOrderInfo(@HeaderMap HashMap<String, String> headers,
                                                      @Path("goods_id") String goodsId,
                                                      @QueryMap HashMap<String, Object> params
    );

    /**
     * 获取订单信息
     */
    @GET(ORDER_INFO)
    Observable<GoodsOrderInfoResponse> getGoodsOrderInfo(@HeaderMap HashMap<String, String> headers,
                                                         @Path("goods_id") String goodsId,
                                                         @QueryMap HashMap<String, Object> params
    );

    /**
     * 获取评论文章
     */
    @GET(COMMENT_ARTICLE)
    Observable<GoodsArticleResponse> getCommentArticle(@HeaderMap HashMap<String, String> headers,
                                                       @Path("goods_id") String goodsId,
                                                       @QueryMap HashMap<String, Object> params
    );

    /**
     * 获取优惠券信息
     */
    @POST("/v2/user_coupon")
    Observable<MallCouponResEntity> getCouponInfo(@HeaderMap HashMap<String, String> headers,
                                                  @Body CouponReciveParameters couponReciveParameters,
                                                  @QueryMap HashMap<String, Object> params);

    /**
     * 获取优惠信息
     */
    @GET("/v1/goods/{goods_id}/discount")
    Observable<GoodsDiscountResponse> getGoodsDiscountInfo(@HeaderMap HashMap<String, String> headers,
                                                    @Path("goods_id") String goodsId,
                                                    @QueryMap HashMap<String, Object> params);

    /**
     * Hits the same /info route as MallRequest.getMallInfo, but the result is wrapped in the
     * generic Response type and goods_id is added as an extra query parameter.
     */
    @GET("/v2/mall/{mall_id}/info")
    Observable<Response<ShopInfoEntity>> getMallInfo(@HeaderMap HashMap<String, String> headers,
                                                      @Path("mall_id") String mall_id,
                                                      @QueryMap HashMap<String, Object> params,
                                                      @Query("goods_id") String goodId);

    /**
     * The goodId argument is sent under the query name product_information, not goods_id.
     */
    @GET("/v2/mall/{mall_id}/expo")
    Observable<Response<MallExpoEntity>> getMallExpoInfo(@HeaderMap HashMap<String, String> headers,
                                                         @Path("mall_id") String mall_id,
                                                         @QueryMap HashMap<String, Object> params,
                                                         @Query("product_information") String goodId);

}
