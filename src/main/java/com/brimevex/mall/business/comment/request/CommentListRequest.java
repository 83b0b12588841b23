/*
 * Retrofit service for fetching the review list of one goods item, exposed both as RxJava
 * Observables and as plain Retrofit Calls. Each method sends caller-supplied headers and
 * substitutes goodsId into the {goods_id} segment of its path. The v2 reviews path takes an open
 * map of query parameters. The v1 list path takes fixed label_id, offset and size parameters. All
 * four methods decode into GoodsCommentListResponse.
 */
package com.brimevex.mall.business.comment.request;

import com.brimevex.mall.business.comment.response.GoodsCommentListResponse;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface CommentListRequest {
    String GOODS_ID = "goods_id";
    String OFFSET = "offset";
    String SIZE = "size";
    String LABEL_ID = "label_id";

    String PATH_REVIEWS_LIST = "/v1/goods/{goods_id}/reviews/list";
    String PATH_REVIEWS = "/v2/goods/{goods_id}/reviews";

    /**
     * The map is sent as query parameters, so callers choose every parameter except goods_id.
     */
    @GET(PATH_REVIEWS)
    Observable<GoodsCommentListResponse> getObservableGoodsComment(@HeaderMap Map<String, String> headerMap,
                                                                   @Path(GOODS_ID) String goodsId,
                                                                   @QueryMap HashMap<String, Object> param);

    @GET(PATH_REVIEWS)
    Call<GoodsCommentListResponse> getGoodsComment(@HeaderMap Map<String, String> headerMap,
                                                   @Path(GOODS_ID) String goodsId,
                                                   @QueryMap HashMap<String, Object> param);


    /**
     * offset is a String here, matching the type of Data.offset in the response; labelId and size
     * are ints and are always sent.
     */
    @GET(PATH_REVIEWS_LIST)
    Observable<GoodsCommentListResponse> getGoodsCommentList(@HeaderMap Map<String, String> headerMap,
                                                             @Path(GOODS_ID) String goodsId,
                                                             @Query(LABEL_ID) int labelId,
                                                             @Query(OFFSET) String offset,
                                                             @Query(SIZE) int size);

    @GET(PATH_REVIEWS_LIST)
    Call<GoodsCommentListResponse> getCommentList(@HeaderMap Map<String, String> headerMap,
                                                  @Path(GOODS_ID) String goodsId,
                                                  @Query(LABEL_ID) int labelId,
                                                  @Query(OFFSET) String offset,
                                                  @Query(SIZE) int size);

}
