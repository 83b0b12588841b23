/*
 * Declares the cart, recommendation, home-page, category and order-search requests as a Retrofit
 * interface that BusinessApi turns into a live service. Each method returns a cold RxJava
 * Observable, so nothing is sent until a caller subscribes, and all but collection take a per-call
 * header map. Replies arrive in the Response envelope except preOrder, which uses BaseResponseDTO,
 * so callers unwrap the two differently.
 */
package com.brimevex.mall.model.net;

import com.github.galnobex.libs.basic.net.dto.BaseResponseDTO;
import com.brimevex.mall.business.classify.entity.ClassifyInfoEntity;
import com.brimevex.mall.business.classify.entity.ClassifyTabEntity;
import com.brimevex.mall.business.goods.entity.ShoppingCartResp;
import com.brimevex.mall.business.order.entity.OrderAllEntity;
import com.brimevex.mall.model.Delta;
import com.brimevex.mall.model.bean.BillBoardFloat;
import com.brimevex.mall.model.bean.CalPriceParam;
import com.brimevex.mall.model.bean.CalculatePriceResp;
import com.brimevex.mall.model.bean.CollectionCartBean;
import com.brimevex.mall.model.bean.GoodsIds;
import com.brimevex.mall.model.bean.GoodsPromotionParam;
import com.brimevex.mall.model.bean.GoodsPromotionResp;
import com.brimevex.mall.model.bean.PreOrderResponseDTO;
import com.brimevex.mall.model.bean.Recommend;
import com.brimevex.mall.model.bean.SkuCounts;
import com.brimevex.mall.model.bean.SkuIds;
import com.brimevex.mall.model.bean.StayInfo;
import com.brimevex.mall.model.bean.StayResource;
import com.obvelia.base.net.Response;

import io.reactivex.Observable;

import java.util.HashMap;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface BusinessService {

    @GET("/v1/cart")
    Observable<Response<ShoppingCartResp>> cart(
            @HeaderMap HashMap<String, String> headers,
            @Query("offset") String offset,
            @Query("size") String size);

    /**
     * Takes eight positional string arguments after the headers, so callers must keep the declared
     * order; any passed as null is dropped from the query string.
     */
    @GET("/v1/recommend")
    Observable<Response<Recommend>> recommend(
            @HeaderMap HashMap<String, String> headers,
            @Query("ctx") String ctx,
            @Query("offset") String offset,
            @Query("size") String size,
            @Query("referer") String referer,
            @Query("clue") String clue,
            @Query("min_price") String min_price,
            @Query("sort") String sort,
            @Query("cat") String cat);

    @GET("/v2/home/stay/resource")
    Observable<Response<StayResource>> stayResource(@HeaderMap HashMap<String, String> headers);

    @GET("/v2/home/stay/info")
    Observable<Response<StayInfo>> stayInfo(@HeaderMap HashMap<String, String> headers);

    /**
     * The fixed page and arg0 parameters are joined by whatever extra keys the caller puts in
     * params, each value turned into a query string; Retrofit rejects a null key or value in that
     * map.
     */
    @GET("/v1/ads_platform/float")
    Observable<Response<BillBoardFloat>> billboardFloat(@HeaderMap HashMap<String, String> headers,
                                                        @Query("page") String page,
                                                        @Query("arg0") String arg0,
                                                        @QueryMap HashMap<String, Object> params);

    @POST("/v1/cart/pre_order")
    Observable<BaseResponseDTO<PreOrderResponseDTO>> preOrder(@HeaderMap HashMap<String, String> headers,
                                                              @Body SkuIds ids);

    @POST("/v1/cart/sku_count")
    Observable<Response<Object>> skuCount(@HeaderMap HashMap<String, String> headers,
                                  @Body SkuCounts skuCounts);

    @HTTP(method = "DELETE", path = "/v1/cart/sku", hasBody = true)
    Observable<Response<Delta>> delSku(@HeaderMap HashMap<String, String> headers,
                                       @Body SkuIds ids);

    @POST("/v2/cart/discount")
    Observable<Response<CalculatePriceResp>> getGoodsPriceAndDiscount(@HeaderMap HashMap<String,
            String> headers,
                                                                      @Body CalPriceParam param);

    /**
     * Takes no header map, so this request carries no per-call headers.
     */
    @GET("/v1/users/client/collection")
    Observable<Response<CollectionCartBean>> collection();

    @POST("/v1/favorite/goods/like")
    Observable<Response<Object>> goodsLikes(@HeaderMap HashMap<String, String> headers,
                                    @Body GoodsIds goodsIds);

    @GET("/v1/home/taxon")
    Observable<Response<ClassifyTabEntity>> getClassifyType(@HeaderMap HashMap<String, String>
                                                                    headers);

    /**
     * The category id goes in the id query parameter; a null id drops it from the URL.
     */
    @GET("/v1/home/taxon/info")
    Observable<Response<ClassifyInfoEntity>>
    getClassifyInfo(@HeaderMap HashMap<String, String> headers,
                    @Query("id") String id);

    /**
     * The Java parameter name maps to the q query key, so the search text is sent as q alongside
     * offset and size paging.
     */
    @GET("/v1/search/order")
    Observable<Response<OrderAllEntity>> loadSearchOrder(@HeaderMap HashMap<String,
            String> headers,
                                                         @Query("q") String name,
                                                         @Query("offset") String offset,
                                                         @Query("size") String size);
    @POST("/v1/cart/goods_promotion")
    Observable<Response<GoodsPromotionResp>>  getGoodsPromotion(@HeaderMap HashMap<String,String> headers,
                                                                @Body GoodsPromotionParam param);
}
