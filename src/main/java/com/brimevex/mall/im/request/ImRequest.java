/*
 * Declares the Retrofit endpoints for the in-app messaging module: conversations, message history
 * and sync, auto-replies, bubbles, order lists, notices, evaluations and related lookups. Each
 * method takes a caller-built header map that Retrofit adds to the request, while path and query
 * values come from the other parameters. Methods returning Call do nothing until the caller
 * executes or enqueues them. Observable methods send their request only when subscribed. The later
 * endpoints return the generic Response wrapper, and the earlier ones return BaseResponse
 * subclasses that hold a data field.
 */
package com.brimevex.mall.im.request;

import com.brinotia.im.bean.CloseSessionTipEntity;
import com.brinotia.im.bean.OfficialAutoReplyConfig;
import com.solrato.base.response.BaseResponse;
import com.brimevex.mall.entity.response.OrderDetailResponse;
import com.brimevex.mall.im.evaluate.EvaluateSubmit;
import com.brimevex.mall.im.model.EvaluateVerify;
import com.brimevex.mall.im.model.GoodsBriefEntity;
import com.brimevex.mall.im.model.ReportHistoryParam;
import com.brimevex.mall.im.model.SuggestionEntity;
import com.brimevex.mall.im.response.AutoReplyResponse;
import com.brimevex.mall.im.response.BubblesResponse;
import com.brimevex.mall.im.response.ConversationListResponse;
import com.brimevex.mall.im.response.ImAdverRespose;
import com.brimevex.mall.im.response.ImStatusResponse;
import com.brimevex.mall.im.response.MessageListResponse;
import com.brimevex.mall.im.response.NoticeData;
import com.brimevex.mall.im.response.OrderListResponse;
import com.brimevex.mall.im.response.SaveMessageResponse;
import com.obvelia.base.net.Response;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.Header;
import retrofit2.http.HeaderMap;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 *  我的客服接口
 */

public interface ImRequest {

    /**
     * 获取会话列表
     */
    String PATH_DIALOG_LIST = "/v1/im/dialog/list";

    /**
     * 删除会话
     */
    String PATH_DELETE_IM_DIALOG = "/v1/im/dialog";

    /**
     * 客服在线状态
     */
    String PATH_IM_STATUS = "v1/im/im_status/{im_id}";

    String PATH_AUTO_REPLY = "v1/im/auto_reply/{im_id}";

    String PATH_SAVE_MSG = "v1/im/messages/save_msg";

    /**
     * 会话消息历史记录
     */
    String PATH_MESSAGES_HISTORY = "/v1/im/messages/msg_history";

    /**
     * 同步消息
     */
    String PATH_MESSAGES_SYNC = "/v1/im/messages/sync";

    /**
     * 会话气泡
     */
    String PATH_BUBBLES = "/v1/im/cs/bubbles";

    /**
     * Shared by getOrderList and getOrderListRx, which differ in the type of order_status and in
     * the response envelope.
     */
    String PATH_ORDER_LIST = "/v2/order/im/order_list";
    /**
     *  v2版本订单列表
     */
    String PATH_ORDER_LIST_V2 = "/v2/order/im/order_list_v2";
    String PATH_KEFU = "http://kefu.easemob.com/v1/Tenants/TENANT_ID/robots/visitor/greetings/app";
    String PATH_IM_ADVER = "/v1/billboard/im_center";

    /**
     * 不同消息类型通知未读数量.
     */
    String PATH_NOTICES_UNREAD_COUNT = "/v2/im/notices/unread_count";

    /**
     * Retrofit URL-encodes the im_id value before substituting it, so an id containing a slash
     * still stays one path segment.
     */
    @GET(PATH_IM_STATUS)
    Call<ImStatusResponse> getImStatus(@HeaderMap Map<String, String> headers, @Path("im_id") String imId);

    @GET(PATH_IM_ADVER)
    Observable<ImAdverRespose> getImAdverData(@HeaderMap Map<String, String> headers);

    /**
     * This variant sends no new_im; the overload below adds new_im as an integer query parameter.
     */
    @GET(PATH_AUTO_REPLY)
    Call<AutoReplyResponse> getAutoReply(@HeaderMap Map<String, String> headers, @Path("im_id") String imId);

    @GET(PATH_AUTO_REPLY)
    Call<AutoReplyResponse> getAutoReply(@HeaderMap Map<String, String> headers, @Path("im_id") String imId,
                                                @Query("new_im") int newIm);

    /**
     * Retrofit drops a null offset from the query string, so a first page can be requested without
     * one. ConversationItem.offset explains how msg_count and the returned msgs size decide
     * whether more messages remain.
     */
    @GET(PATH_DIALOG_LIST)
    Observable<ConversationListResponse> getImDialogList(@HeaderMap Map<String, String> headers,
                                                         @Query("offset") String offset,
                                                         @Query("size") int size,
                                                         @Query("msg_count") int msgCount);

    /**
     * Issues an HTTP DELETE with no body; the conversation to remove is identified only by the
     * mall_im_id query parameter.
     */
    @HTTP(method = "DELETE", path = PATH_DELETE_IM_DIALOG)
    Call<BaseResponse> deleteImDialog(@HeaderMap Map<String, String> headers,
                                      @Query("mall_im_id") String mallImId);

    /**
     * Any String argument left null is omitted from the query, so offset or timestamp can be null
     * on a first request. The size parameter is always sent because it is an int.
     */
    @GET(PATH_MESSAGES_HISTORY)
    Observable<MessageListResponse> getMessagesHistory(@HeaderMap Map<String, String> headers,
                                                  @Query("pid") String pid,
                                                  @Query("offset") String offset,
                                                  @Query("timestamp") String timestamp,
                                                  @Query("size") int size);

    /**
     * Returns the same MessageListResponse as the history call, but selects messages by pid and
     * msg_id instead of offset, timestamp and size.
     */
    @GET(PATH_MESSAGES_SYNC)
    Observable<MessageListResponse> getMessagesSync(@HeaderMap Map<String, String> headers,
                                                       @Query("pid") String pid,
                                                       @Query("msg_id") String msgId);

    /**
     * The static headers set JSON content and accept types, and Authorization is supplied per
     * call. The body is a prebuilt RequestBody that bypasses any converter, so the caller must
     * serialize the JSON itself.
     */
    @Headers({"Content-Type: application/json",
            "Accept: application/json"})
    @POST(PATH_SAVE_MSG)
    Call<SaveMessageResponse> saveMessage(@HeaderMap Map<String, String> headers,
                                                 @Header("Authorization") String auth,
                                                 @Body RequestBody jsonVal);
    @GET(PATH_BUBBLES)
    Call<BubblesResponse> getBubbles(@HeaderMap Map<String, String> headers, @Query("mall_im") String type);

    /**
     *  获取订单列表
     */
    @GET(PATH_ORDER_LIST)
    Call<OrderListResponse> getOrderList(@HeaderMap Map<String, String> headers,
                                         @Query("order_status") String orderStatus,
                                         @Query("mall_im_id") String mallImId,
                                         @Query("offset") String offset,
                                         @Query("new_im") int newIm,
                                         @Query("size") int size);

    /**
     *  获取订单列表V2
     */
    @GET(PATH_ORDER_LIST_V2)
    Call<OrderListResponse> getOrderListV2(@HeaderMap Map<String, String> headers,
                                         @Query("order_status") String orderStatus,
                                         @Query("mall_im_id") String mallImId,
                                         @Query("offset") String offset,
                                         @Query("new_im") int newIm,
                                         @Query("size") int size);

    /**
     * Uses the same endpoint as getOrderList, but sends order_status as an int. It parses the body
     * into the generic Response wrapper around OrderListResponse.Data rather than into
     * OrderListResponse.
     */
    @GET(PATH_ORDER_LIST)
    Observable<Response<OrderListResponse.Data>> getOrderListRx(@HeaderMap Map<String, String> headers,
                                                                @Query("order_status") int orderStatus,
                                                                @Query("mall_im_id") String mallImId,
                                                                @Query("offset") String offset,
                                                                @Query("new_im") int newIm,
                                                                @Query("size") int size);
    /**
     * NoticeData.getTotalCount on the result sums the unread counts of its four categories.
     */
    @GET(PATH_NOTICES_UNREAD_COUNT)
    Observable<Response<NoticeData>> getNoticesUnreadCount(@HeaderMap Map<String, String> headers);


    /**
     * 点击加号弹出结束对话的提示语
     */
    @GET("/v1/im/session_close/notify")
    Observable<Response<CloseSessionTipEntity>> getStopSessionTip(@HeaderMap HashMap<String, String> headers);

    /**
     * 获取智能客服提示语
     */
    @GET("/v1/im/smart/customer_services/config")
    Observable<Response<OfficialAutoReplyConfig>> getOfficialAutoReplyConfig(@HeaderMap HashMap<String, String> headers);

    /**
     * 获取订单详情信息
     */
    @GET("/v1/order/{order_id}")
    Observable<Response<OrderDetailResponse.DataBean>> getOrderInfoData(@HeaderMap HashMap<String, String> headers, @Path("order_id") String orderId);

    /**
     * 投诉
     */
    @GET("/v1/users/suggestions")
    Observable<Response<SuggestionEntity>> getSuggestionDetail(@HeaderMap Map<String, String> headers, @Query("suggestion_id") String suggestionId);

    /**
     * 获取商品简要信息
     */
    @GET("/v2/goods/{goods_id}/brief")
    Observable<Response<GoodsBriefEntity>> getGoodsBrief(@HeaderMap Map<String, String> headers,
                                                          @Path("goods_id") String goodsId);

    /**
     * 记录浏览历史
     */
    @POST("/v1/im/save/browse_footprint")
    Observable<Response> reportHistory(@HeaderMap HashMap<String, String> headers, @Body ReportHistoryParam reportHistoryParam);

    /**
     * 验证是否能评价
     */
    @POST("/v1/im/evaluate/verify")
    Observable<Response<EvaluateVerify.ResData>> evaluateVerify(@HeaderMap HashMap<String, String> headers, @Body EvaluateVerify.Param param);

    /**
     * 提交评价
     */
    @POST("/v1/im/evaluate/submit")
    Observable<Response> evaluateSubmit(@HeaderMap HashMap<String, String> headers, @Body EvaluateSubmit param);

}
