/*
 * Chat screen for one conversation with a peer, kept in step with the IM client. onCreate wires
 * views, list and adapter, registers an IM event receiver, a connection status receiver and an
 * EventBus subscription, then requests the first page of messages; onDestroy undoes the three
 * registrations. Replies arrive through MTIMEventReceiver, which inserts history pages, appends
 * incoming peer messages, swaps sent messages for the server's copies and marks messages read from
 * the peer's read offset. Item clicks reach overridable protected hooks through MsgItemClick, and
 * each resumed instance posts an event that finishes instances already stopped.
 */
package com.brinotia.imui.activity;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gyf.barlibrary.ImmersionBar;
import com.brinotia.im.BrinotiaIMManager;
import com.brinotia.im.util.CustomMsgType;
import com.brinotia.im.util.IMErrorReporter;
import com.brinotia.im.util.MtIMReportUtil;
import com.brinotia.im.util.NewMsgEvent;
import com.brinotia.imui.R;
import com.brinotia.imui.adapter.MessageAdapter;
import com.brinotia.imui.callback.CustomChatRowProvider;
import com.brinotia.imui.emoji.ExpressionShowFragment;
import com.brinotia.innotechchat.ChatManager;
import com.brinotia.innotechchat.ITMessageClient;
import com.brinotia.innotechchat.callback.IMEventReceiver;
import com.brinotia.innotechchat.callback.MsgItemClickListener;
import com.brinotia.innotechchat.core.SessionUtil;
import com.brinotia.innotechchat.data.GetThreadOffsetResponse;
import com.brinotia.innotechchat.data.Msg;
import com.brinotia.innotechchat.data.SendResponse;
import com.brinotia.innotechchat.data.SendResult;
import com.brinotia.innotechchat.data.ThreadMsgs;
import com.brinotia.innotechchat.data.ThreadMsgsResponse;
import com.brinotia.innotechchat.sdk.CsChatClient;
import com.solrato.base.utils.CollectionUtils;
import com.brimevex.mall.helper.EventBusHelper;
import com.brimevex.mall.utils.DateUtil;
import com.brimevex.mall.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

public class BrinotiaBaseChatActivity extends BaseChatActivity {
    /**
     * Receives IM client callbacks for the activity's lifetime: registered in onCreate and removed
     * in onDestroy.
     */
    private MTIMEventReceiver mtimEventReceiver = new MTIMEventReceiver();
    /**
     * Server time of the latest peer message appended by onNotifyResponse; stays 0 until one
     * arrives.
     */
    protected long timeOfLatestReceivedMsg = 0;
    protected TextView topRightTV;
    protected TextView topCenterTV;
    protected LinearLayout menuContainer;
    private boolean needToastNoMoreData = false;
    /**
     * True from onResume until onStop; onEnterChatActivity finishes any instance for which it is
     * false.
     */
    private boolean isActivityRunning = false;
    protected LinearLayout statusErrorLayout;
    protected TextView txtErrorDes;
    protected TextView txtReconnect;
    protected ImageView imgOnLine;
    protected HorizontalScrollView horizontalScrollView;
    /** Shows the reconnect bar while the chat's connection is down. */
    private final ChatManager.StatusReceiver statusReceiver = new ChatManager.StatusReceiver() {
        public void onConnect() {
            statusErrorLayout.setVisibility(View.GONE);
        }

        public void onDisConnect() {
            statusErrorLayout.setVisibility(View.VISIBLE);
        }
    };

    public BrinotiaBaseChatActivity() {
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews, whose findViewById lookups would otherwise
        // return null, and initViews must precede initListener, which sets listeners on the tip
        // and reconnect views.
        this.setContentView(R.layout.activity_inno_chat);
        // The IM receiver is registered before initData calls loadMsg, so the first page response
        // already has a handler.
        ITMessageClient.registerEventReceiver(this.mtimEventReceiver);
        ChatManager.getInstance().registerStatusReceiver(this.statusReceiver);
        this.initStatusBar();
        this.initViews();
        this.initListener();
        // initList gives the RecyclerView its layout manager before initData attaches the adapter
        // and requests messages.
        this.initList();
        this.init();
        this.initData();
        EventBusHelper.register(this);
    }

    protected void onResume() {
        super.onResume();
        // Set before posting, so this instance, which is also subscribed, does not finish itself
        // on its own event; instances already stopped do.
        this.isActivityRunning = true;
        EventBus.getDefault().post(new BrinotiaBaseChatActivity.EnterChatActivityEvent());
    }

    protected void onStop() {
        super.onStop();
        this.isActivityRunning = false;
    }

    protected void onDestroy() {
        // Every registration made in onCreate is removed here, so a destroyed screen no longer
        // receives IM, status or bus events.
        ITMessageClient.unRegisterEventReceiver(this.mtimEventReceiver);
        ChatManager.getInstance().unregisterStatusReceiver(this.statusReceiver);
        EventBusHelper.unregister(this);
        super.onDestroy();
    }

    private void initStatusBar() {
        // A bar already in the field is reused; only a null field gets a new one bound to this
        // activity.
        if (mImmersionBar == null) {
            this.mImmersionBar = ImmersionBar.with(this);
        }

        this.mImmersionBar.b(-1).b();
    }

    private void initViews() {
        this.topRightTV = this.findViewById(R.id.top_right);
        this.backIV = this.findViewById(R.id.top_left);
        this.topCenterTV = this.findViewById(R.id.top_center);
        this.ivAudio = this.findViewById(R.id.iv_audio);
        this.btnAudio = this.findViewById(R.id.btn_audio);
        this.etContent = this.findViewById(R.id.et_content);
        this.inputLayout = this.findViewById(R.id.inputLayout);
        this.emojiIV = this.findViewById(R.id.iv_emoji);
        this.functionIV = this.findViewById(R.id.iv_function);
        this.sendTV = this.findViewById(R.id.tv_send);
        this.emojiFL = this.findViewById(R.id.fl_emoji);
        this.functionLL = this.findViewById(R.id.function);
        this.menuAlbum = this.findViewById(R.id.tv_album);
        this.menuTakePhoto = this.findViewById(R.id.tv_shooting);
        this.menuHistory = this.findViewById(R.id.tv_history);
        this.menuVideo = this.findViewById(R.id.menuVideo);
        this.llRoot = this.findViewById(R.id.ll_root);
        this.recyclerView = this.findViewById(R.id.recyclerView);
        this.menuContainer = this.findViewById(R.id.menuContainer);
        this.functionCancel = this.findViewById(R.id.txtFunctionCancel);
        this.imgOnLine = this.findViewById(R.id.imgOnLine);
        this.statusErrorLayout = this.findViewById(R.id.statusErrorLayout);
        this.txtErrorDes = this.findViewById(R.id.txtErrorDes);
        this.txtReconnect = this.findViewById(R.id.txtReconnect);
        this.txtNewMsgTip = this.findViewById(R.id.txtNewMsgTip);
        this.horizontalScrollView = this.findViewById(R.id.horizontalScrollView);
    }

    private void initListener() {
        // Tapping the new-message tip jumps to the newest row and hides the tip that
        // checkScrollWhenNewMsg showed.
        txtNewMsgTip.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                smoothScrollToEnd();
                txtNewMsgTip.setVisibility(View.GONE);
            }
        });
        txtReconnect.setOnClickListener(v -> BrinotiaIMManager.getInstance().reConnect(null, true));
    }

    private void initList() {
        this.recyclerView.setItemAnimator(new DefaultItemAnimator());
        LinearLayoutManager llm = new LinearLayoutManager(this);
        // Stacking from the end keeps a short history pinned to the bottom of the list, next to
        // the input.
        llm.setStackFromEnd(true);
        this.recyclerView.setLayoutManager(llm);
        this.recyclerView.addOnScrollListener(new MyScrollListener());
        // The activity itself handles item touches on the list.
        this.recyclerView.addOnItemTouchListener(this);
    }

    private void initData() {
        // The listener is an inner instance, so its callbacks reach this activity's protected
        // hooks.
        this.messageAdapter = new MessageAdapter(this.new MsgItemClick());
        this.messageAdapter.setILoadMore(new MessageAdapter.ILoadMore() {
            public void onLoadMore() {
                // Load-more only asks for another page when rows are already shown; the first page
                // comes from the direct loadMsg call below.
                if (!CollectionUtils.isEmpty(messageAdapter.getMsgList())) {
                    loadMsg();
                }

            }
        });
        // The provider reaches the adapter only here, so it must be set before onCreate runs
        // initData; a later setCustomChatRowProvider just stores it in the field.
        if (customChatRowProvider != null) {
            messageAdapter.setCustomChatRowProvider(customChatRowProvider);
        }
        this.recyclerView.setAdapter(this.messageAdapter);
        loadMsg();
    }

    protected void loadMsg() {
        // With an empty list a null anchor requests the first page; otherwise the message at index
        // 0, the top row, anchors the request so paging continues from the top of what is shown.
        if (CollectionUtils.isEmpty(messageAdapter.getMsgList())) {
            ITMessageClient.loadMsgs((Msg) null, peer);
        } else {
            ITMessageClient.loadMsgs(messageAdapter.getMsgList().get(0), peer);
        }
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Key code 4 is the Back key. Back closes the function panel first, then the emoji panel,
        // and only with both closed updates the read offset, broadcasts the latest message and
        // finishes; each branch returns true so the default Back handling never runs.
        if (keyCode == 4 && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (this.functionLL != null && this.functionLL.getVisibility() == View.VISIBLE) {
                this.setFunctionPanelVisible(false);
                return true;
            } else if (this.emojiFL != null && this.emojiFL.getVisibility() == View.VISIBLE) {
                this.emojiFL.setVisibility(View.GONE);
                this.emojiIV.setImageResource(R.mipmap.smile);
                return true;
            } else {
                this.updateThreadOffsetRequest();
                this.broadCastLatestMsg();
                this.finish();
                return true;
            }
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    public void setCustomChatRowProvider(CustomChatRowProvider customChatRowProvider) {
        this.customChatRowProvider = customChatRowProvider;
    }

    protected void addMsgLast(Msg addMsg) {
        // Status 3 is the value onResendClick treats as not resendable; the message is marked read
        // before it is appended and scrolled into view.
        addMsg.setStatus(3);
        addMsg.setRead(true);
        loadMoreMsg(addMsg);
        smoothScrollToEnd();
    }

    protected void replaceEmoji() {
        // The null check lets only the first call commit an emoji fragment into the emoji
        // container; later calls return without a transaction.
        if (this.expressionShowFragment == null) {
            this.expressionShowFragment = ExpressionShowFragment.newInstance();
            this.getSupportFragmentManager().beginTransaction().replace(R.id.fl_emoji, ExpressionShowFragment.newInstance()).commit();
        }

    }

    protected final void resendMsg(Msg msg) {
        CsChatClient.reSendMsg(msg, false);
    }

    /**
     * The empty hooks below are called from MsgItemClick and MTIMEventReceiver; subclasses
     * override the ones they need.
     */
    protected void onBubbleClick(Msg msg, int position, long customFlag) {
    }

    protected void onBubbleLongClick(Msg msg, int position, long customFlag) {
    }

    protected void onUserAvatarClick(Msg msg, int position, long customFlag) {
    }

    protected void onMsgSendSuccess(SendResponse sendResponse) {
    }

    protected void onMsgSendFailed(SendResponse sendResponse) {
    }

    protected void onReceiveNewMsg(Msg msg) {
    }

    protected void reUploadVideo(Msg msg) {
    }

    protected void checkScrollWhenNewMsg() {
        if (this.recyclerView == null || !(this.recyclerView.getLayoutManager() instanceof LinearLayoutManager)) {
            return;
        }
        LinearLayoutManager layoutManager = (LinearLayoutManager) this.recyclerView.getLayoutManager();
        int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
        RecyclerView.Adapter adapter = this.recyclerView.getAdapter();
        if (adapter == null) {
            return;
        }

        // Auto-scrolls only when the user is near the bottom: with 20 items, a last visible
        // position of 17 meets 17 >= 20 - 3 and scrolls, while 16 shows the new-message tip
        // instead.
        if (lastVisibleItemPosition >= adapter.getItemCount() - 3) {
            this.smoothScrollToEnd();
        } else {
            this.txtNewMsgTip.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Messages posted on the bus as NewMsgEvent go to notifyHandler; null events or events without
     * a message are ignored.
     */
    @Subscribe
    public void onSendMsg(NewMsgEvent event) {
        if (event != null && event.newMsg != null) {
            this.notifyHandler(event.newMsg);
        }
    }

    // A newly resumed chat screen closes the ones left in the background
    @Subscribe
    public void onEnterChatActivity(BrinotiaBaseChatActivity.EnterChatActivityEvent event) {
        if (!this.isActivityRunning) {
            this.finish();
        }
    }

    /**
     * Empty marker event posted from onResume; its type alone carries the meaning.
     */
    public static class EnterChatActivityEvent {
    }

    private class MTIMEventReceiver implements IMEventReceiver {
        private MTIMEventReceiver() {
        }

        public void onRecallMsg(Msg msg) {
        }

        public void onNotifyResponse(com.brinotia.innotechchat.data.Thread newThread) {
            // Only the snap message of a thread whose sender csid equals this chat's peer csid is
            // shown; notifications for other conversations are ignored.
            if (newThread != null && thread != null) {
                Msg snapMsg = newThread.getSnap_msg();
                if (snapMsg != null && newThread.getPeer() != null && thread.getPeer() != null && TextUtils.equals(snapMsg.getFrom_csid(), thread.getPeer().getCsid())) {
                    loadMoreMsg(snapMsg);
                    // The scroll check runs after the append, so the item count already includes
                    // the new message.
                    checkScrollWhenNewMsg();
                    timeOfLatestReceivedMsg = DateUtil.serverTime();
                    onReceiveNewMsg(snapMsg);
                    updateThreadOffsetRequest();
                    reportChat();
                }
            }
        }

        public void onSend(SendResponse sendResponse) {
            if (sendResponse != null) {
                SendResult result = sendResponse.getResult();
                if (result != null) {
                    Msg msg = result.getMsg();
                    // count is read before the append below, so the loop scans only rows that
                    // existed when the reply came in.
                    int count = messageAdapter.getMsgList().size();
                    boolean done = false;

                    // Update-type messages are appended as new rows rather than matched; a status
                    // of 4 on them also raises a failure toast.
                    if (msg != null && msg.getType() == CustomMsgType.MSG_UPDATE) {
                        if (msg.getStatus() == 4) {
                            ToastUtils.show("操作失败");
                        }

                        loadMoreMsg(msg);
                    }

                    // Any other message replaces the row with the same client message id by the
                    // server's copy, and row i is redrawn.
                    for (int i = 0; i < count && msg != null; ++i) {
                        if (msg.getType() != CustomMsgType.MSG_UPDATE) {
                            Msg listMsg = messageAdapter.getMsgList().get(i);
                            if (TextUtils.equals(listMsg.getClient_msg_id(), msg.getClient_msg_id())) {
                                done = true;
                                int position = messageAdapter.getMsgList().indexOf(listMsg);
                                if (position > -1) {
                                    messageAdapter.getMsgList().set(position, msg);
                                }

                                changeItem(i, msg);
                            }
                        }
                    }

                    // A status-4 reply that matched no row has its client id kept in
                    // failedMsgIdSet.
                    if (!done && msg != null && msg.getStatus() == 4) {
                        failedMsgIdSet.add(msg.getClient_msg_id());
                    }

                    // Success needs both err 0 and a message; a null message with err 0 still goes
                    // to onMsgSendFailed.
                    if (sendResponse.getErr() == 0 && msg != null) {
                        onMsgSendSuccess(sendResponse);
                        reportChat();
                    } else {
                        onMsgSendFailed(sendResponse);
                    }

                    // The offset update and findLatestMsg run after every reply with a result,
                    // whether the send succeeded or not.
                    updateThreadOffsetRequest();
                    findLatestMsg(messageAdapter.getMsgList());
                }
            }
        }

        public void onNotifyDataUpdateThreadOffset() {
            if (messageAdapter != null && messageAdapter.getMsgList().size() != 0) {
                int count = messageAdapter.getMsgList().size();
                Msg firstMsg = messageAdapter.getMsgList().get(0);
                // The offset is looked up by the first row's session, so every row is compared
                // against that one session's offset.
                long peerReadOffset = ITMessageClient.getPeerReadOffset(firstMsg.getSession_id());

                for (int i = 0; i < count; ++i) {
                    Msg msg = messageAdapter.getMsgList().get(i);
                    // Ids up to the offset count as read: with an offset of 105, ids 100 to 105
                    // are marked and redrawn, 106 stays unread, and rows already read are skipped.
                    if (!msg.isRead() && msg.getMsg_id() <= peerReadOffset) {
                        msg.setRead(true);
                        messageAdapter.notifyItemChanged(i);
                    }
                }

            }
        }

        public void onGetThreadPeerOffsetResponse(GetThreadOffsetResponse getThreadOffsetResponse) {
            if (getThreadOffsetResponse != null) {
                if (getThreadOffsetResponse.getErr() == 0) {
                    // On success the session id built from the peer's csid and the own uid is
                    // added to the shared peerReadSessionList, even when no offsets come back.
                    String sessionId = SessionUtil.getSessionId(peer.getCsid(), BrinotiaIMManager.getInstance().getMyUid());
                    ITMessageClient.peerReadSessionList.add(sessionId);
                    long[] newPeerReadOffset = getThreadOffsetResponse.getOffsets();
                    if (newPeerReadOffset != null && newPeerReadOffset.length > 0) {
                        int count = messageAdapter.getMsgList().size();

                        for (int i = 0; i < count; ++i) {
                            Msg msg = messageAdapter.getMsgList().get(i);
                            // Only the first offset is used; matching rows are marked read in
                            // memory and that offset is stored on the thread.
                            if (!msg.isRead() && msg.getMsg_id() <= newPeerReadOffset[0]) {
                                msg.setRead(true);
                            }
                        }

                        thread.setPeerReadOffset(newPeerReadOffset[0]);
                    }
                }
            }
        }

        public void onThreadMsgsResponse(ThreadMsgsResponse threadMsgsResponse) {
            if (threadMsgsResponse != null && threadMsgsResponse.getErr() == 0) {
                ThreadMsgs result = threadMsgsResponse.getResult();
                if (result != null) {
                    List<Msg> msgList = result.getMsg_list();
                    String fromCsid = null;
                    // The peer is taken from the first message that names one (the sender's csid,
                    // or the receiver's for the user's own messages). A page from another peer is
                    // dropped before insert, and load-more is not completed.
                    if (!CollectionUtils.isEmpty(msgList)) {
                        for (Msg msg : msgList) {
                            String csid = BrinotiaIMManager.getInstance().getPeerCsIdByMsg(msg);
                            if (!TextUtils.isEmpty(csid)) {
                                fromCsid = csid;
                                break;
                            }
                        }

                        if (!TextUtils.equals(fromCsid, thread.getPeer().getCsid())) {
                            return;
                        }

                        insert(new ArrayList(msgList));
                        // Equal sizes mean the list was empty before this page: a first page of 20
                        // into an empty list gives 20 == 20 and jumps to the end, while 20 more on
                        // top of 40 gives 60 and keeps the position.
                        if (messageAdapter.getMsgList().size() == msgList.size()) {
                            scrollToEndFast();
                        }

                        messageAdapter.loadComplete(true);
                    } else {
                        // An empty page completes load-more with false instead of true, and if the
                        // adapter has no items at all notifyFirstPageReady is also called.
                        messageAdapter.loadComplete(false);
                        if (messageAdapter.getItemCount() == 0) {
                            notifyFirstPageReady();
                        }
                    }
                } else {
                    // A successful reply without a result completes the load and changes no rows.
                    messageAdapter.loadComplete(true);
                }
            } else {
                // Errors and null replies also complete the load and show a toast; error 14 is
                // reported only while logged in, and the IM error report needs a non-null reply
                // for its code and message.
                messageAdapter.loadComplete(true);
                ToastUtils.show("哎呀，出错了");
                if (BrinotiaIMManager.getInstance().isLogin()) {
                    IMErrorReporter.reportError(14);
                }

                if (threadMsgsResponse != null) {
                    MtIMReportUtil.reportIMError("5", "" + threadMsgsResponse.getErr(), threadMsgsResponse.getMsg());
                }
            }
        }

        public void onExtendInfoUpdate(String extendInfo) {
        }
    }

    private class MsgItemClick implements MsgItemClickListener {
        private MsgItemClick() {
        }

        public void onItemClick(Msg msg, View view, int position, long customFlag) {
        }

        public void onResendClick(Msg msg) {
            // Null messages and messages in status 3 are not resent.
            if (msg != null && msg.getStatus() != 3) {
                // Type 4 carries a video in ext: with both snapshot and url present the message is
                // resent as is; otherwise, or when ext fails to parse or has no video object, it
                // goes to reUploadVideo.
                if (msg.getType() != 4) {
                    resendMsg(msg);
                } else {
                    try {
                        JSONObject ext = new JSONObject(msg.getExt());
                        JSONObject video = ext.optJSONObject("video");
                        String snapUrl = video.optString("snapshot");
                        String videoUrl = video.optString("url");
                        if (!TextUtils.isEmpty(snapUrl) && !TextUtils.isEmpty(videoUrl)) {
                            resendMsg(msg);
                        } else {
                            reUploadVideo(msg);
                        }
                    } catch (Exception e) {
                        reUploadVideo(msg);
                    }
                }
            }

        }

        /**
         * Bubble and avatar clicks forward to the activity's overridable hooks, while onItemClick
         * does nothing.
         */
        public void onBubbleClick(Msg msg, int position, long customFlag) {
            BrinotiaBaseChatActivity.this.onBubbleClick(msg, position, customFlag);
        }

        public void onBubbleLongClick(Msg msg, int position, long customFlag) {
            BrinotiaBaseChatActivity.this.onBubbleLongClick(msg, position, customFlag);
        }

        public void onUserAvatarClick(Msg msg, int position, long customFlag) {
            BrinotiaBaseChatActivity.this.onUserAvatarClick(msg, position, customFlag);
        }
    }
}
