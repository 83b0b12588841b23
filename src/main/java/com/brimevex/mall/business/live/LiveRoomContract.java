/*
 * Defines the agreement between the live room screen and its presenter. The View side lists the
 * callbacks that the presenter uses to deliver load results, load failures and each kind of socket
 * message; the screen, in turn, sends outgoing text and reports its play state through it. The
 * abstract Presenter names the loads, keyed by a live id or a parameter map, and the two socket
 * message handlers. It also supplies a subscribe helper that the loads share to run requests off
 * the main thread.
 */
package com.brimevex.mall.business.live;

import android.content.Context;
import android.support.annotation.NonNull;

import com.solrato.base.mvp.PagePresenter;
import com.brimevex.mall.business.live.model.LiveAddressEntity;
import com.brimevex.mall.business.live.model.LiveChatsBean;
import com.brimevex.mall.business.live.model.LiveCouponListBean;
import com.brimevex.mall.business.live.model.LiveGoodsEntity;
import com.brimevex.mall.business.live.model.LiveInfoEntity;
import com.brimevex.mall.business.live.model.LiveShoppingBoxBean;
import com.brimevex.mall.business.live.model.MessageBean;
import com.brimevex.mall.business.live.model.WebsocketUrlBean;
import com.obvelia.base.expand.rx.IdentityRxObserver;
import com.obvelia.base.expand.rx.RxHandler;
import com.obvelia.base.mvp.BaseModel;
import com.obvelia.base.mvp.BaseView;
import com.obvelia.base.net.Response;
import com.report.ReportPage;
import com.report.ReportUtils;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public interface LiveRoomContract {
    /**
     * 直播间
     */
    interface View extends BaseView {

        void onLoadLiveInfoSuccess(LiveInfoEntity data);

        void onLoadLiveInfoFail(Throwable throwable);

        /**
         * Receives only the socket address string, not the whole response bean.
         */
        void onLoadWebSocketWs(String data);

        void onLoadWebSocketWsFail(Throwable throwable);

        /**
         * The recieve* methods are the targets of handleReceiveMessage, one per message data_type,
         * and take the payload parsed from that message.
         */
        void recieveChatMessage(MessageBean data);

        void recieveDanmuMessage(MessageBean data);

        void recieveLikeMessage(MessageBean data);

        void recievePopMessage(MessageBean messageBean);

        void recieveViewsMessage(MessageBean data);

        void recieveStartLiveMessage(MessageBean data);

        /**
         * Takes no payload; the stop message's data is not forwarded.
         */
        void recieveStopLiveMessage();

        void recieveFloatResourceMessage(List<LiveInfoEntity.FloatBean> data);

        void recieveGoodsCardMessage(LiveGoodsEntity data);

        void recieveHideGoodsCardMessage();

        void onLoadChats(LiveChatsBean data);

        void onLoadLiveCoupon(LiveCouponListBean data);

        void onLoadLiveCouponFail(Throwable e);

        void onLoadGoodsBox(LiveShoppingBoxBean data);

        void onLoadExplainVideoUrl(LiveAddressEntity data);

        void onLoadExplainVideoUrlFail(Throwable e);

        /**
         * The presenter passes the fully serialized outgoing message here, and the view is
         * responsible for writing it to the socket.
         */
        void sendUserActionMessage(String json);

        void sendEditTextMessage();

        void onLookExplainGoods(String liveId);

        void onLoading();

        void onUnStart();

        void onEnd();

        void onPlaying();

        void onBackLiveRoom();

        /**
         * When true, handleSendMessage drops every outgoing message except likes.
         */
        boolean isReplay();
    }

    /**
     * Ties the presenter to this contract's View and a BaseModel, with page-level behaviour
     * inherited from PagePresenter.
     */
    abstract class Presenter extends PagePresenter<View, BaseModel> {

        public Presenter(Context context, @NonNull View view) {
            super(context, view);
        }

        /**
         * Requests on an io thread and hands the results to observer on the main thread; loading,
         * when given, shows while the request runs.
         */
        <T> void subscribe(Observable<T> observable, Observer<T> observer, RxHandler loading) {
            // The order matters: subscribeOn moves the upstream request onto the io scheduler, and
            // observeOn switches back before the wrapped observer runs, so View callbacks may
            // touch widgets.
            observable.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new IdentityRxObserver<>(loading, observer));
        }

        /**
         * Each load is keyed by the live room id and is expected to report its outcome through the
         * View callbacks.
         */
        abstract Observable<Response<LiveInfoEntity>> loadLiveInfo(String liveId);

        abstract Observable<Response<WebsocketUrlBean>> loadWebSocketWS(String liveId);

        abstract Observable<Response<LiveChatsBean>> loadChats(String liveId);

        abstract Observable<Response<LiveCouponListBean>> loadCouponInfo(String liveId);

        abstract Observable<Response<LiveShoppingBoxBean>> loadGoodsBox(String liveId);

        abstract Observable<Response<LiveAddressEntity>> loadExplainVideoUrl(Map<String, Object> params);

        /**
         * Takes the raw text of one socket message.
         */
        abstract void handleReceiveMessage(String msg);

        /**
         * msgType becomes the outgoing message's data_type and body its text.
         */
        abstract void handleSendMessage(String msgType, String body, String liveId);
    }

}
