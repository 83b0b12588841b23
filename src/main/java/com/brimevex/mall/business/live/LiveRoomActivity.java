/*
 * Runs a shopping live room screen in which the room info from the presenter decides whether the
 * live stream, its replay or a status cover is shown. A goods item's explanation video can take
 * the player's place until the user goes back. Presenter callbacks fill the chat list, goods box,
 * coupon dialog and goods card. A message socket, opened at the address the presenter returns,
 * hands each frame back to the presenter, which then calls the matching recieve method. The fields
 * streamUrl, replay and explaining record what the single player is showing, and they decide
 * whether resuming, network return or closing into the floating window may restart or hand on the
 * stream. Login changes, start and stop messages and going back all reload the room info, which
 * makes that choice again.
 */
package com.brimevex.mall.business.live;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.github.mzule.activityrouter.annotation.Router;
import com.sylelix.videoplayer.AliPlayerView;
import com.brimevex.mall.activity.LoginActivity;
import com.brimevex.mall.business.goods.request.GoodsDetailRequest;
import com.brimevex.mall.business.share.entity.ShareDialogParams;
import com.brimevex.mall.business.share.helper.ShareManager;
import com.brimevex.mall.bus.event.BaseEvent;
import com.brimevex.mall.business.live.model.LiveAddressEntity;
import com.brimevex.mall.business.live.model.LiveChatsBean;
import com.brimevex.mall.business.live.model.LiveCouponListBean;
import com.brimevex.mall.business.live.model.LiveGoodsEntity;
import com.brimevex.mall.business.live.model.LiveInfoEntity;
import com.brimevex.mall.business.live.model.LiveShoppingBoxBean;
import com.brimevex.mall.business.live.model.MessageBean;
import com.brimevex.mall.business.live.view.ClickLikeView;
import com.brimevex.mall.business.live.view.LiveViewerCountView;
import com.brimevex.mall.business.live.view.PlayerController;
import com.brimevex.mall.entity.CouponReciveParameters;
import com.brimevex.mall.entity.ShareEntity;
import com.brimevex.mall.helper.EventBusHelper;
import com.brimevex.mall.helper.GoodsSkuHelper;
import com.brimevex.mall.http.HttpServiceFactory;
import com.brimevex.mall.model.LoginAndRefreshTokenModel;
import com.brimevex.mall.router.UrlRouter;
import com.brimevex.mall.utils.DialogUtils;
import com.brimevex.mall.utils.Navigator;
import com.brimevex.mall.utils.ToastUtils;
import com.report.ReportActivity;
import com.report.ReportUtils;
import com.solrato.base.utils.NetWorkStateObserver;
import com.solrato.base.utils.NetworkUtils;
import com.solrato.base.view.RatioImageView;
import com.yingwushopping.mall.R;

import org.greenrobot.eventbus.Subscribe;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import butterknife.ButterKnife;
import butterknife.Unbinder;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

/**
 * The live room: plays the room's stream (or its replay, or a goods item's explanation), shows the
 * chat, likes, viewers, the goods box and the goods being explained (their card and box rows
 * call the OnCardListener actions), the room's coupons to take, and talks to the room's message
 * socket. Opened through the "live" route with the room id.
 */
public class LiveRoomActivity extends ReportActivity implements LiveRoomContract.View, OnCardListener {
    /**
     * Matches the "id" string param of the "live" route, so routed opens and direct intents read
     * the room id the same way.
     */
    public static final String EXTRA_LIVE_ID = "id";
    /**
     * Position to seek to when the first stream is prepared, as decimal digits, since the router
     * passes it as a string param.
     */
    public static final String EXTRA_POSITION = "video_current_position";

    TextView liveShoppingBagTv;
    ImageView liveClickLikeIv;
    ImageView liveShareIv;
    TextView liveTalkTv;
    TextView liveBackTv;
    ClickLikeView likeView;
    ImageView liveMoreIv;
    FrameLayout liveRightCloseLayout;
    TextView clickLikeCountTv;
    FrameLayout clickLikeContainer;
    ImageView floatResourceView;
    LiveViewerCountView liveCountView;
    RelativeLayout floatContainer;
    RelativeLayout liveCurrentTalkGoods;
    RecyclerView liveUserMessageRv;
    RelativeLayout liveMessageParentView;
    AliPlayerView livePlayer;
    FrameLayout liveTopCoverLayout;
    EditText editText;
    TextView liveSendTv;
    LinearLayout liveInputLl;
    TextView pageStatusView;
    TextView errorTipView;
    PlayerController playerController;
    RecyclerView horGoodsListView;
    RatioImageView bagIconView;

    private Unbinder unbinder;
    private LiveRoomPresenter presenter;
    private String liveId;
    private LiveInfoEntity liveInfo;
    /**
     * URL last handed to the player, null until something is played. Resuming, network return and
     * floating all require it to be non-null.
     */
    private String streamUrl;
    /**
     * True when the room info reported status 2, meaning the stream is the recorded replay. It
     * keeps the room out of the floating window and keeps the player controls visible after going
     * back.
     */
    private boolean replay;
    /**
     * True while a goods explanation plays in place of the room stream. play clears it, so
     * onLoadExplainVideoUrl sets it after calling play.
     */
    private boolean explaining;
    /**
     * Highest like count seen so far, from the room info or from like messages.
     */
    private long likes;
    private String floatLink;
    /**
     * Goods on the card, null while the card is hidden. The card's buttons pass it on as it is at
     * click time.
     */
    private LiveGoodsEntity cardGoods;
    private WebSocket webSocket;
    /**
     * Shared by reference with the chat adapter, so it is changed in place and followed by notify
     * calls. Socket frames reach it only through runOnUiThread.
     */
    private final List<MessageBean> messages = new ArrayList<>();
    /**
     * Shared the same way with the goods box adapter, which reads it at bind time.
     */
    private final List<LiveGoodsEntity> goods = new ArrayList<>();

    @Router(value = {"live"}, stringParams = {"ref_key_param", "ref_page_name", "ref_page_id", "ref_pos_id", "id", "video_current_position"})
    public static void open(Context context, Bundle bundle) {
        Intent intent = new Intent(context, LiveRoomActivity.class);
        intent.putExtras(bundle);
        // A context that is not an Activity has no task to start into, so Android needs NEW_TASK
        // there.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_room);
        // Binding comes first because every step below uses the views.
        unbinder = ButterKnife.bind(this);
        liveId = getIntent().getStringExtra(EXTRA_LIVE_ID);
        presenter = new LiveRoomPresenter(this, this);
        // The controller drives this player, so it must be attached before any play.
        playerController.attach(livePlayer);
        // The first rendered frame hides the loading cover and switches the controller to its
        // pause sign.
        livePlayer.setOnRenderingStartListener(() -> onPlaying());
        liveUserMessageRv.setLayoutManager(new LinearLayoutManager(this));
        liveUserMessageRv.setAdapter(new TextAdapter<MessageBean>(messages) {
            @Override
            String text(MessageBean m) {
                // A row reads nickname, full-width colon, then text, for example "Ann：hi". Without
                // a nickname it is just the text.
                return (TextUtils.isEmpty(m.nickname) ? "" : m.nickname + "：") + m.msg;
            }
        });
        horGoodsListView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        horGoodsListView.setAdapter(new GoodsBoxAdapter());
        // Each card listener reads cardGoods when clicked, so the card's current goods item is
        // used. A click with no card passes null, and the handlers then do nothing.
        liveCurrentTalkGoods.setOnClickListener(v -> onClick(cardGoods, liveId));
        findViewById(R.id.live_card_buy).setOnClickListener(v -> onChildBuy(cardGoods, liveId));
        findViewById(R.id.live_card_close).setOnClickListener(v -> onHideCard(cardGoods));
        findViewById(R.id.live_card_replay).setOnClickListener(v -> onLookExplainGoods(liveId));
        // The cover stays until the first frame renders (onPlaying) or a status text replaces it.
        onLoading();
        presenter.loadLiveInfo(liveId);
        presenter.loadChats(liveId);
        presenter.loadGoodsBox(liveId);
        // This only asks for the socket address. The connection is made in onLoadWebSocketWs once
        // the address arrives.
        presenter.loadWebSocketWS(liveId);
        // Registered after the presenter exists, because the subscribers below call it.
        EventBusHelper.register(this);
    }

    /** Signing in or out reloads the room, which is shown for the user. */
    @Subscribe
    public void userLoginOut(LoginActivity.LoginStateEvents.LogoutEvent event) {
        // Reloading re-runs the status choice and replays from the start of the chosen stream.
        presenter.loadLiveInfo(liveId);
    }

    @Subscribe
    public void userLogin(LoginActivity.LoginStateEvents.LoginEvent event) {
        presenter.loadLiveInfo(liveId);
    }

    /** Buying from the goods panel leaves the room for the floating window. */
    @Subscribe
    public void showFloatLiveWindow(BaseEvent event) {
        // With EventBus's default event inheritance, posted subclasses of BaseEvent arrive here as
        // well. Each one closes the room.
        closeToFloatWindow();
    }

    /** The stream starts again when the network is back. */
    @Subscribe
    public void onNetStateChanged(NetWorkStateObserver.NetStateEvent event) {
        // Only a stream that was already prepared is restarted. Rooms showing a status cover stay
        // as they are.
        if (NetworkUtils.isConnected() && streamUrl != null) {
            livePlayer.start();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        livePlayer.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Same rule as network return: nothing restarts before play has run.
        if (streamUrl != null) {
            livePlayer.start();
        }
    }

    @Override
    protected void onDestroy() {
        if (webSocket != null) {
            // 1000 is the WebSocket normal closure code. Closing before release stops frames from
            // reaching a torn-down screen.
            webSocket.close(1000, null);
        }
        livePlayer.release();
        unbinder.unbind();
        EventBusHelper.unregister(this);
        super.onDestroy();
    }

    /**
     * Dispatches clicks of the room's own controls by view id. Ids not listed here do nothing.
     */
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.live_click_like_iv) {
            // The heart shows at once, without waiting for the server's like count to come back
            // over the socket.
            presenter.handleSendMessage("like", "", liveId);
            likeView.addLike();
        } else if (id == R.id.live_talk_tv) {
            liveInputLl.setVisibility(View.VISIBLE);
            editText.requestFocus();
        } else if (id == R.id.live_top_click) {
            liveInputLl.setVisibility(View.GONE);
        } else if (id == R.id.live_send_tv) {
            String text = editText.getText().toString().trim();
            if (!TextUtils.isEmpty(text)) {
                // Blank input sends nothing. The box is cleared only once the socket accepts the
                // frame (sendUserActionMessage).
                presenter.handleSendMessage("chat", text, liveId);
            }
        } else if (id == R.id.live_shopping_bag_tv || id == R.id.live_shopping_bag_ic) {
            // Toggles the box. Each time it opens, the box is reloaded, which also refreshes the
            // bag count.
            boolean show = horGoodsListView.getVisibility() != View.VISIBLE;
            horGoodsListView.setVisibility(show ? View.VISIBLE : View.GONE);
            if (show) {
                presenter.loadGoodsBox(liveId);
            }
        } else if (id == R.id.live_more_iv) {
            presenter.loadCouponInfo(liveId);
        } else if (id == R.id.live_share_iv) {
            ShareEntity share = new ShareEntity();
            // Before the room info loads, the share falls back to an empty title and description
            // and no image.
            share.setTitle(liveInfo == null ? "" : liveInfo.title);
            share.setDesc(liveInfo == null ? "" : liveInfo.nickname);
            share.setImgUrl(liveInfo == null ? null : liveInfo.cover);
            // The shared link opens this same route with the same room id.
            share.setLink(UrlRouter.SCHEME + "://live?id=" + liveId);
            ShareDialogParams params = new ShareDialogParams();
            params.shareEntity = share;
            ShareManager.getInstance().share(this, this, params);
        } else if (id == R.id.live_float_resource_iv) {
            // floatLink is null when there is no floating resource, so the click then does
            // nothing.
            if (!TextUtils.isEmpty(floatLink)) {
                UrlRouter.build(floatLink).navigate(this);
            }
        } else if (id == R.id.live_back_tv) {
            onBackLiveRoom();
        } else if (id == R.id.live_close_page_iv) {
            closeToFloatWindow();
        }
    }

    /**
     * Leaves the room; a live stream goes on in the floating window when the app may draw over
     * others.
     */
    private void closeToFloatWindow() {
        // Before Android M, drawing over other apps needs no runtime grant, and
        // Settings.canDrawOverlays does not exist, so the version check must come first.
        boolean canFloat = Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(this);
        // Only a live stream that is actually playing moves into the floating window. A replay, an
        // explanation or a room not yet playing simply closes.
        if (canFloat && !replay && !explaining && streamUrl != null && livePlayer.isPlaying()) {
            Intent intent = new Intent(this, FloatWindowService.class);
            intent.putExtra("video_url", streamUrl);
            // The window picks up from the player's current position.
            intent.putExtra("video_current_position", livePlayer.getCurrentPosition());
            intent.putExtra("live_id", liveId);
            startService(intent);
        }
        // The room finishes whether or not the floating window started.
        finish();
    }

    @Override
    public void onClick(LiveGoodsEntity commodity, String requestId) {
        // A null item, such as a card click while no card is shown, opens nothing.
        if (commodity != null) {
            UrlRouter.build("goods").withId(commodity.goods_id).navigate(this);
        }
    }

    /** Buying opens the goods' SKU step; a buy made there posts the event that floats the room. */
    @Override
    public void onChildBuy(LiveGoodsEntity commodity, String requestId) {
        if (commodity != null) {
            GoodsSkuHelper.getInstance().showBuyOnlyPanel(this, this, null, "live", commodity.goods_id);
        }
    }

    @Override
    public void onHideCard(LiveGoodsEntity commodity) {
        // Dismissing the card takes the same path as the server's hide message: the fields are
        // cleared and the card is hidden.
        recieveHideGoodsCardMessage();
    }

    /** Plays the recorded explanation of a goods item of the box. */
    @Override
    public void onChildLookReplay(int position, LiveGoodsEntity commodity) {
        // Same request as onLookExplainGoods, but with the box row's item instead of the card's.
        Map<String, Object> params = new HashMap<>();
        params.put("live_id", liveId);
        params.put("goods_id", commodity.goods_id);
        presenter.loadExplainVideoUrl(params);
    }

    @Override
    public void onTakeCount(int count) {
        liveShoppingBagTv.setText(String.valueOf(count));
    }

    private void play(String url) {
        // streamUrl is set before prepare so that pause/resume handling sees the new stream.
        // explaining is cleared here, and explanation callers set it again afterwards.
        streamUrl = url;
        explaining = false;
        livePlayer.prepareUrl(url, liveInfo == null ? null : liveInfo.cover);
        // The routed position applies once. For example, "90000" seeks to 90000 before start,
        // while an empty or non-digit value is ignored. Removing the extra keeps later plays
        // (replay, explanation, back to live) starting from the beginning.
        String position = getIntent().getStringExtra(EXTRA_POSITION);
        if (!TextUtils.isEmpty(position) && TextUtils.isDigitsOnly(position)) {
            livePlayer.seekTo(Long.parseLong(position));
            getIntent().removeExtra(EXTRA_POSITION);
        }
        livePlayer.start();
    }

    @Override
    public void showContent() {
        errorTipView.setVisibility(View.GONE);
    }

    @Override
    public void onLoadLiveInfoSuccess(LiveInfoEntity data) {
        // Stored first, because play reads the cover and onEnd reads replay_url from it.
        liveInfo = data;
        liveCountView.setNickname(data.nickname);
        liveCountView.setViewers(data.viewers);
        likes = data.likes;
        clickLikeCountTv.setText(String.valueOf(likes));
        // Each info load resets the floating resource, hiding it when the list is empty.
        recieveFloatResourceMessage(data.float_resource);
        replay = data.status == 2;
        // Status 0 shows the not-started cover and 1 plays pull_url. Any other value, including 2,
        // goes to onEnd, which plays replay_url when there is one.
        if (data.status == 0) {
            onUnStart();
        } else if (data.status == 1) {
            play(data.pull_url);
        } else {
            onEnd();
        }
    }

    @Override
    public void onLoadLiveInfoFail(Throwable throwable) {
        errorTipView.setVisibility(View.VISIBLE);
        errorTipView.setText(throwable.getMessage());
    }

    @Override
    public void onLoadWebSocketWs(String data) {
        // An empty address leaves the room without a socket. Chat and likes can still be sent to
        // the presenter, but sendUserActionMessage drops them.
        if (TextUtils.isEmpty(data)) {
            return;
        }
        // OkHttp calls the listener on its own threads, so both callbacks move to the UI thread
        // before touching views or the presenter's view calls.
        webSocket = new OkHttpClient().newWebSocket(new Request.Builder().url(data).build(), new WebSocketListener() {
            @Override
            public void onMessage(WebSocket socket, String text) {
                runOnUiThread(() -> presenter.handleReceiveMessage(text));
            }

            @Override
            public void onFailure(WebSocket socket, Throwable t, Response response) {
                runOnUiThread(() -> onLoadWebSocketWsFail(t));
            }
        });
    }

    @Override
    public void onLoadWebSocketWsFail(Throwable throwable) {
        // While the activity is finishing, a dropped socket shows no toast.
        if (!isFinishing()) {
            ToastUtils.showToast("消息连接已断开");
        }
    }

    @Override
    public void recieveChatMessage(MessageBean data) {
        messages.add(data);
        // Notifies only the appended row, then scrolls so the newest line is visible.
        liveUserMessageRv.getAdapter().notifyItemInserted(messages.size() - 1);
        liveUserMessageRv.scrollToPosition(messages.size() - 1);
    }

    @Override
    public void recieveDanmuMessage(MessageBean data) {
        // Bullet-style messages go into the chat list like chat lines.
        recieveChatMessage(data);
    }

    @Override
    public void recieveLikeMessage(MessageBean data) {
        // Keeps the larger count, so the number never goes down. For example, a shown 120 and an
        // incoming 118 stay at 120, while an incoming 125 shows 125.
        likes = Math.max(likes, data.count);
        clickLikeCountTv.setText(String.valueOf(likes));
        likeView.addLike();
    }

    @Override
    public void recievePopMessage(MessageBean messageBean) {
        ToastUtils.showToast(messageBean.msg);
    }

    @Override
    public void recieveViewsMessage(MessageBean data) {
        // The message count replaces the viewer number and keeps the nickname.
        liveCountView.setViewers(data.count);
    }

    @Override
    public void recieveStartLiveMessage(MessageBean data) {
        // A start or stop message reloads the info, and the status branch then picks the stream or
        // the cover.
        presenter.loadLiveInfo(liveId);
    }

    @Override
    public void recieveStopLiveMessage() {
        presenter.loadLiveInfo(liveId);
    }

    @Override
    public void recieveFloatResourceMessage(List<LiveInfoEntity.FloatBean> data) {
        if (data == null || data.isEmpty()) {
            floatResourceView.setVisibility(View.GONE);
            floatLink = null;
            return;
        }
        // Only the first resource is shown, and its link is the one a click opens.
        floatLink = data.get(0).link;
        floatResourceView.setVisibility(View.VISIBLE);
        Glide.with(this).load(data.get(0).image).into(floatResourceView);
    }

    @Override
    public void recieveGoodsCardMessage(LiveGoodsEntity data) {
        cardGoods = data;
        liveCurrentTalkGoods.setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.live_card_name)).setText(data.name + "  ¥" + data.price);
    }

    @Override
    public void recieveHideGoodsCardMessage() {
        cardGoods = null;
        liveCurrentTalkGoods.setVisibility(View.GONE);
    }

    @Override
    public void onLoadChats(LiveChatsBean data) {
        // Replaces, rather than appends to, any lines that arrived earlier.
        messages.clear();
        if (data != null && data.list != null) {
            messages.addAll(data.list);
        }
        liveUserMessageRv.getAdapter().notifyDataSetChanged();
    }

    /** The room's coupons in a dialog, each with its button to take it. */
    @Override
    public void onLoadLiveCoupon(LiveCouponListBean data) {
        // No coupons means a toast and no dialog.
        if (data == null || data.list == null || data.list.isEmpty()) {
            ToastUtils.showToast("暂无优惠券");
            return;
        }
        Dialog dialog = DialogUtils.createDialog(this, R.layout.dialog_live_coupons);
        ViewGroup list = dialog.findViewById(R.id.live_coupon_list);
        for (LiveCouponListBean.Coupon coupon : data.list) {
            // One row per coupon. Each take listener holds its own row's button, so a result
            // disables only that button.
            View row = LayoutInflater.from(this).inflate(R.layout.item_live_coupon, list, false);
            ((TextView) row.findViewById(R.id.live_coupon_amount)).setText("¥" + coupon.amount);
            ((TextView) row.findViewById(R.id.live_coupon_title)).setText(coupon.title);
            TextView take = row.findViewById(R.id.live_coupon_take);
            take.setOnClickListener(v -> takeCoupon(coupon, take));
            list.addView(row);
        }
        dialog.show();
    }

    private void takeCoupon(LiveCouponListBean.Coupon coupon, TextView button) {
        // Taking a coupon needs a signed-in user. Otherwise the login screen opens and no request
        // is sent.
        if (!LoginAndRefreshTokenModel.getInstance().getIsLogin()) {
            Navigator.toLogin(this, this);
            return;
        }
        CouponReciveParameters parameters = new CouponReciveParameters();
        parameters.setCoupon_id(coupon.coupon_id);
        // Sends the coupon id with report headers on the io scheduler and handles the result on
        // the main thread. Errors only show their message.
        HttpServiceFactory.create(GoodsDetailRequest.class)
                .getCouponInfo(ReportUtils.buildHeaders(null, this), parameters, new HashMap<>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    ToastUtils.showToast(result.data.toast_msg);
                    // btn_status 3: taken by this user, 2: none left.
                    if (result.data.btn_status >= 2) {
                        // Lower statuses leave the button enabled, so the coupon can be taken
                        // again.
                        button.setEnabled(false);
                        button.setText(result.data.btn_status == 3 ? "已领取" : "已领完");
                    }
                }, e -> ToastUtils.showToast(e.getMessage()));
    }

    @Override
    public void onLoadLiveCouponFail(Throwable e) {
        ToastUtils.showToast(e.getMessage());
    }

    @Override
    public void onLoadGoodsBox(LiveShoppingBoxBean data) {
        goods.clear();
        if (data != null && data.list != null) {
            goods.addAll(data.list);
        }
        // The bag count is the number of rows received, not the response's total field.
        onTakeCount(goods.size());
        horGoodsListView.getAdapter().notifyDataSetChanged();
    }

    @Override
    public void onLoadExplainVideoUrl(LiveAddressEntity data) {
        liveBackTv.setVisibility(View.VISIBLE);
        playerController.setVisibility(View.VISIBLE);
        // Resetting the player drops the current stream before the explanation is prepared.
        livePlayer.reset();
        play(data.url);
        // Must follow play, since play clears explaining.
        explaining = true;
    }

    @Override
    public void onLoadExplainVideoUrlFail(Throwable e) {
        ToastUtils.showToast(e.getMessage());
    }

    @Override
    public void sendUserActionMessage(String json) {
        // OkHttp's send returns false when the frame cannot be queued, and then the input stays as
        // typed. Only frames containing "chat" in quotes clear the box, so likes leave it
        // untouched.
        if (webSocket != null && webSocket.send(json) && json.contains("\"chat\"")) {
            sendEditTextMessage();
        }
    }

    @Override
    public void sendEditTextMessage() {
        editText.setText("");
        liveInputLl.setVisibility(View.GONE);
    }

    @Override
    public void onLookExplainGoods(String liveId) {
        // Without a card there is no goods item to explain, so nothing is requested.
        if (cardGoods == null) {
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("live_id", liveId);
        params.put("goods_id", cardGoods.goods_id);
        presenter.loadExplainVideoUrl(params);
    }

    @Override
    public void onLoading() {
        liveTopCoverLayout.setVisibility(View.VISIBLE);
        pageStatusView.setVisibility(View.GONE);
    }

    @Override
    public void onUnStart() {
        liveTopCoverLayout.setVisibility(View.VISIBLE);
        pageStatusView.setVisibility(View.VISIBLE);
        pageStatusView.setText("直播尚未开始");
    }

    @Override
    public void onEnd() {
        // An ended room with a recorded replay plays it with controls. Otherwise the player pauses
        // under the ended cover.
        if (liveInfo != null && !TextUtils.isEmpty(liveInfo.replay_url)) {
            playerController.setVisibility(View.VISIBLE);
            play(liveInfo.replay_url);
            return;
        }
        livePlayer.pause();
        liveTopCoverLayout.setVisibility(View.VISIBLE);
        pageStatusView.setVisibility(View.VISIBLE);
        pageStatusView.setText("直播已结束");
    }

    @Override
    public void onPlaying() {
        liveTopCoverLayout.setVisibility(View.GONE);
        pageStatusView.setVisibility(View.GONE);
        playerController.showPlaying(true);
    }

    @Override
    public void onBackLiveRoom() {
        // The controls stay only for a replay. The player is reset, and the info reload then picks
        // the room's stream again.
        liveBackTv.setVisibility(View.GONE);
        playerController.setVisibility(replay ? View.VISIBLE : View.GONE);
        livePlayer.reset();
        presenter.loadLiveInfo(liveId);
    }

    @Override
    public boolean isReplay() {
        return replay;
    }

    /**
     * The goods box: a row a goods item, with its buy button and, once it has been explained, its
     * explanation to watch.
     */
    private class GoodsBoxAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_live_goods, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // Rows read the shared list at bind time, so onLoadGoodsBox needs only a full notify.
            LiveGoodsEntity item = goods.get(position);
            View row = holder.itemView;
            ((TextView) row.findViewById(R.id.live_goods_name)).setText(item.name);
            ((TextView) row.findViewById(R.id.live_goods_price)).setText("¥" + item.price);
            row.setOnClickListener(v -> LiveRoomActivity.this.onClick(item, liveId));
            row.findViewById(R.id.live_goods_buy).setOnClickListener(v -> onChildBuy(item, liveId));
            View replayButton = row.findViewById(R.id.live_goods_replay);
            // The explanation button shows only for explain_status 20.
            replayButton.setVisibility(item.explain_status == 20 ? View.VISIBLE : View.GONE);
            // The position is taken when clicked, not when bound, so it follows rows that have
            // moved since.
            replayButton.setOnClickListener(v -> onChildLookReplay(holder.getAdapterPosition(), item));
        }

        @Override
        public int getItemCount() {
            return goods.size();
        }
    }

    /**
     * One line of text a row, for the chat.
     */
    private abstract static class TextAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * Keeps the caller's list itself, so the caller's changes plus notify calls update the
         * rows.
         */
        private final List<T> items;

        TextAdapter(List<T> items) {
            this.items = items;
        }

        abstract String text(T item);

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Plain text rows built in code: white text on a translucent black background. The
            // padding values are pixels.
            TextView textView = new TextView(parent.getContext());
            textView.setTextColor(0xFFFFFFFF);
            textView.setBackgroundColor(0x66000000);
            textView.setPadding(16, 8, 16, 8);
            textView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new RecyclerView.ViewHolder(textView) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            T item = items.get(position);
            ((TextView) holder.itemView).setText(text(item));
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }
}
