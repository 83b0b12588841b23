/*
 * Fetches the live room's data through LiveApi and translates socket traffic to and from View
 * calls. Each load sends getPageDataHeader() with its request, runs through the inherited
 * subscribe helper, and checks getView() for null before forwarding a result, because results
 * arrive asynchronously. Incoming socket text is parsed into a stream bean whose data field holds
 * a second JSON string, which is then decoded according to data_type. Outgoing messages are built
 * in the same nested form. Loading the goods box also picks one product to show as the recommended
 * card.
 */
package com.brimevex.mall.business.live;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.github.galnobex.libs.utils.JsonUtils;
import com.google.gson.reflect.TypeToken;
import com.solrato.base.utils.CollectionUtils;
import com.solrato.base.view.dialog.DelayedLoadingDialog;
import com.brimevex.mall.business.live.model.LiveAddressEntity;
import com.brimevex.mall.business.live.model.LiveChatsBean;
import com.brimevex.mall.business.live.model.LiveCouponListBean;
import com.brimevex.mall.business.live.model.LiveGoodsEntity;
import com.brimevex.mall.business.live.model.LiveInfoEntity;
import com.brimevex.mall.business.live.model.LiveMessageStreamBean;
import com.brimevex.mall.business.live.model.LiveShoppingBoxBean;
import com.brimevex.mall.business.live.model.MessageBean;
import com.brimevex.mall.business.live.model.WebsocketUrlBean;
import com.brimevex.mall.model.net.LiveApi;
import com.obvelia.base.net.DataSubscriber;
import com.obvelia.base.net.Response;

import io.reactivex.Observable;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

public class LiveRoomPresenter extends LiveRoomContract.Presenter {

    public LiveRoomPresenter(Context context, @NonNull LiveRoomContract.View view) {
        super(context, view);
    }

    @Override
    Observable<Response<LiveCouponListBean>> loadCouponInfo(String liveId) {
        // Only this load passes a loading dialog; the other loads pass null, so no loading
        // indicator is shown for them.
        subscribe(LiveApi.service().loadLiveCoupon(getPageDataHeader(), liveId, "", "30"), new DataSubscriber<LiveCouponListBean>() {
            @Override
            public void onDataNext(LiveCouponListBean liveCouponListBean) {
                super.onDataNext(liveCouponListBean);

                // The view may have been detached by the time the response arrives on the main
                // thread, so every callback checks it first.
                if (getView() == null) {
                    return;
                }
                getView().onLoadLiveCoupon(liveCouponListBean);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);

                if (getView() == null) {
                    return;
                }

                getView().onLoadLiveCouponFail(e);
            }
        }, new DelayedLoadingDialog(getContext(), 100));
        // The request is already started by subscribe, and null is returned, so callers get the
        // result only through the View callbacks.
        return null;
    }

    @Override
    Observable<Response<LiveInfoEntity>> loadLiveInfo(String liveId) {
        subscribe(LiveApi.service().loadLiveInfo(getPageDataHeader(), liveId), new DataSubscriber<LiveInfoEntity>() {
            @Override
            public void onDataNext(LiveInfoEntity data) {
                super.onDataNext(data);

                if (getView() == null) {
                    return;
                }
                // The page is switched to its content state before the data is handed over.
                getView().showContent();
                getView().onLoadLiveInfoSuccess(data);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);

                if (getView() == null) {
                    return;
                }
                getView().onLoadLiveInfoFail(e);
            }
        }, null);
        return null;
    }

    @Override
    Observable<Response<WebsocketUrlBean>> loadWebSocketWS(String liveId) {
        subscribe(LiveApi.service().loadWebSoketWS(getPageDataHeader(), "1", liveId), new DataSubscriber<WebsocketUrlBean>() {
            @Override
            public void onDataNext(WebsocketUrlBean data) {
                super.onDataNext(data);

                if (getView() == null) {
                    return;
                }
                // Only the address field of the response reaches the view.
                getView().onLoadWebSocketWs(data.address);
            }

            // A failure here is handled only by the base subscriber; the view is not told.
            @Override
            public void onError(Throwable e) {
                super.onError(e);

                if (getView() == null) {
                    return;
                }
            }
        }, null);
        return null;
    }

    @Override
    Observable<Response<LiveChatsBean>> loadChats(String liveId) {
        subscribe(LiveApi.service().loadChats(getPageDataHeader(), liveId), new DataSubscriber<LiveChatsBean>() {
            @Override
            public void onDataNext(LiveChatsBean data) {
                super.onDataNext(data);

                if (getView() == null) {
                    return;
                }
                getView().onLoadChats(data);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);

                if (getView() == null) {
                    return;
                }
            }
        }, null);
        return null;
    }

    @Override
    Observable<Response<LiveShoppingBoxBean>> loadGoodsBox(String liveId) {
        subscribe(LiveApi.service().loadShoppingBox(getPageDataHeader(), "", "30", liveId), new DataSubscriber<LiveShoppingBoxBean>() {
            @Override
            public void onDataNext(LiveShoppingBoxBean data) {
                super.onDataNext(data);

                if (getView() == null) {
                    return;
                }

                if (getView() == null) {
                    return;
                }
                // The full box is delivered first, and the recommended card is shown after it,
                // only when one is found.
                getView().onLoadGoodsBox(data);

                //按照优先级，在讲中取出显示的推荐
                LiveGoodsEntity recommendGoods = getFirstGoodsBean(data);
                if(recommendGoods != null){
                    getView().recieveGoodsCardMessage(recommendGoods);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);

                if (getView() == null) {
                    return;
                }
            }
        }, null);
        return null;
    }

    @Override
    Observable<Response<LiveAddressEntity>> loadExplainVideoUrl(Map<String, Object> params) {
        subscribe(LiveApi.service().loadExplainInfo(getPageDataHeader(), params), new DataSubscriber<LiveAddressEntity>() {
            @Override
            public void onDataNext(LiveAddressEntity data) {
                super.onDataNext(data);

                if (getView() == null) {
                    return;
                }

                if (getView() == null) {
                    return;
                }
                getView().onLoadExplainVideoUrl(data);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);

                if (getView() == null) {
                    return;
                }
                getView().onLoadExplainVideoUrlFail(e);
            }
        }, null);
        return null;
    }

    /**
     * 接收从socket获取到到数据，webLiveMessageBean分发处理，一般类型储存在data字段，这里直接处理data字段。
     *
     * @param msg 消息字符串
     */
    @Override
    public void handleReceiveMessage(String msg) {
        // The message is decoded in two stages: first the envelope here, and then its data string,
        // whose type depends on data_type.
        LiveMessageStreamBean webLiveMessageBean = JsonUtils.fromJson(msg, LiveMessageStreamBean.class);
        // Messages with no data are ignored entirely, including stop and stop_introduce messages.
        if (webLiveMessageBean.data == null) {
            return;
        }
        //resource 和 introduce 类型的 data 在下面单独解析
        MessageBean messageBean = null;
        // resource and introduce data have their own shapes and are parsed in their switch cases;
        // every other type must decode to a MessageBean or the message is dropped.
        if (!webLiveMessageBean.data_type.equals("resource") && !webLiveMessageBean.data_type.equals("introduce")) {
            messageBean = JsonUtils.fromJson(webLiveMessageBean.data, MessageBean.class);
            if (messageBean == null) {
                return;
            }
        }

        if (getView() == null) {
            return;
        }
        // A data_type not listed below falls through and does nothing.
        switch (webLiveMessageBean.data_type) {
            case "chat":
                getView().recieveChatMessage(messageBean);
                break;
            case "danmu":
                getView().recieveDanmuMessage(messageBean);
                break;
            case "like":
                getView().recieveLikeMessage(messageBean);
                break;
            case "viewers":
                getView().recieveViewsMessage(messageBean);
                break;
            case "start":
                getView().recieveStartLiveMessage(messageBean);
                break;
            case "stop":
                getView().recieveStopLiveMessage();
                break;
            case "popup":
                getView().recievePopMessage(messageBean);
                break;
            case "stop_introduce":
                getView().recieveHideGoodsCardMessage();
                break;
            case "resource":
                // The TypeToken keeps the generic element type at runtime so Gson can build a List
                // of FloatBean rather than a list of maps.
                Type type = new TypeToken<List<LiveInfoEntity.FloatBean>>() {
                }.getType();
                List<LiveInfoEntity.FloatBean> floatBeans = JsonUtils.fromJson(webLiveMessageBean.data, type);
                getView().recieveFloatResourceMessage(floatBeans);
                break;
            case "introduce":
                LiveGoodsEntity liveGoodsEntity = JsonUtils.fromJson(webLiveMessageBean.data, LiveGoodsEntity.class);
                // An introduce message whose data does not decode is dropped without hiding or
                // changing the current card.
                if(liveGoodsEntity == null){
                    return;
                }
                getView().recieveGoodsCardMessage(liveGoodsEntity);
                break;
        }

    }

    @Override
    public void handleSendMessage(String msgType, String body, String liveId) {
        // During a replay only likes are sent; for example msgType "chat" returns here, while
        // "like" goes on to be sent.
        if(getView().isReplay() && !"like".equals(msgType)){
            return;
        }

        LiveMessageStreamBean messageBean = new LiveMessageStreamBean();
        // Marks the envelope as a client message; the live id and data_type travel alongside it.
        messageBean.type = "com.brimevex.live.client.message";
        messageBean.data_type = msgType;
        messageBean.live_id = liveId;
        MessageBean data = new MessageBean();
        data.nickname = "";
        data.msg = body;
        // data is serialized separately and stored as a string, so the envelope carries JSON
        // inside JSON, the same nesting that handleReceiveMessage unpacks.
        messageBean.data = JsonUtils.toJson(data);

        String sendData = JsonUtils.toJson(messageBean);

        // If serialization produces nothing, nothing is sent.
        if (TextUtils.isEmpty(sendData)) {
            return;
        }

        getView().sendUserActionMessage(sendData);
    }

    /**
     * Picks the card by priority: the first item whose explain_status is 10, otherwise the first
     * item marked is_hot, otherwise the first item. For example, with the list [A hot, B status
     * 10], B is chosen even though A comes first. A null box or an empty list gives null, and then
     * no card is shown.
     */
    private LiveGoodsEntity getFirstGoodsBean(LiveShoppingBoxBean data) {
        //按照优先级，在讲中取出显示的推荐
        if (data == null || CollectionUtils.isEmpty(data.list)) {
            return null;
        }

        for (LiveGoodsEntity goods : data.list) {
            if (goods.explain_status == 10) {
                return goods;
            }
        }

        for (LiveGoodsEntity goods : data.list) {
            if (goods.is_hot) {
                return goods;
            }
        }

        return data.list.get(0);
    }

}
