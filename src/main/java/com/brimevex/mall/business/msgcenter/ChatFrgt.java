/*
 * Fills the message tab from two sources: a zipped pair of HTTP requests (notice unread counts and
 * the first page of conversations), and the chat client's threads. The chat client's threads
 * arrive separately through `onOfflineThreads` into `threads`, keyed by seller id. `showChats`
 * draws the notice rows, a divider, rows for threads whose seller is missing from the page, then
 * the listed conversations, with each row corrected by its thread. Because the lists and the
 * threads can arrive in either order, whichever comes second triggers the draw: `shown` keeps the
 * last lists for a redraw once the seller names are known. View creation, a retry tap, a new chat
 * message, login changes and network changes all call `loadData`, and `onDestroyView` undoes every
 * registration.
 */
package com.brimevex.mall.business.msgcenter;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brimevex.mall.activity.LoginActivity;
import com.brimevex.mall.business.msgcenter.delegate.ChatItemDelegate;
import com.brimevex.mall.business.msgcenter.delegate.DividerDelegate;
import com.brimevex.mall.business.msgcenter.model.ChatBeanWrapper;
import com.brimevex.mall.business.msgcenter.model.ChatItem;
import com.brimevex.mall.business.msgcenter.model.ChatListResp;
import com.brimevex.mall.business.msgcenter.model.NoticeListResp;
import com.brimevex.mall.entity.ChatListBean;
import com.brimevex.mall.entity.dbEntity.ItemsBean;
import com.brimevex.mall.helper.EventBusHelper;
import com.brimevex.mall.http.HttpServiceFactory;
import com.brimevex.mall.im.activity.ChatJumpMiddleWare;
import com.brimevex.mall.im.model.ConversationItem;
import com.brimevex.mall.im.request.ImRequest;
import com.brimevex.mall.im.response.ConversationListResponse;
import com.brimevex.mall.im.response.NoticeData;
import com.brimevex.mall.router.UrlRouter;
import com.brimevex.mall.utils.RouteNavigator;
import com.brimevex.mall.view.TitleBarView;
import com.brinotia.im.BrinotiaIMManager;
import com.brinotia.im.BrinotiaIMModel;
import com.brinotia.im.bean.IMLoginStateChangedEvent;
import com.brinotia.innotechchat.ITMessageClient;
import com.brinotia.innotechchat.callback.IMNotifyReceiver;
import com.brinotia.innotechchat.data.Msg;
import com.brinotia.innotechchat.data.MsgExt1;
import com.brinotia.innotechchat.data.OfflineThreadsResponse;
import com.brinotia.innotechchat.data.Thread;
import com.brinotia.innotechchat.sdk.SingleChatClient;
import com.brinotia.innotechchat.utils.DateUtils;
import com.obvelia.base.net.Response;
import com.obvelia.base.recyclerview.MultiItemTypeAdapter;
import com.report.ReportFragment;
import com.solrato.base.utils.NetWorkStateObserver;
import com.yingwushopping.mall.R;

import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import butterknife.ButterKnife;
import butterknife.Unbinder;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * The message tab: the notice categories with their unread counts, then the conversations with
 * the malls, newest first, each with the count of messages the user has not read. The chat
 * client's threads bring each conversation its newest message and unread count, and the
 * conversations a seller began.
 */
public class ChatFrgt extends ReportFragment {

    /**
     * Each load passes a null offset, so only the first page is requested. The offset the response
     * returns is kept in `ChatListResp`, but this fragment never asks for a next page.
     */
    private static final int PAGE_SIZE = 20;
    private static final int MSG_COUNT = 20;

    /**
     * `replaceView` must be a `ViewGroup`, because `onCreateView` casts it to add the list. These
     * views are bound in `onCreateView` and may be null outside the bound view's life, hence the
     * null checks in `onResume`, `showError` and the seller callback.
     */
    View replaceView;
    TitleBarView mTitleBarView;
    RelativeLayout mNotifyLayout;
    ImageView mImgClose;
    View backTop;
    TextView mTvGoOpenNotify;
    View statusErrorLayout;
    TextView notifyTextView;

    private Unbinder unbinder;
    /**
     * The adapter's own backing list: `showChats` rebuilds it in place and the click listener
     * indexes it by position, so it must not be swapped for a new list.
     */
    private final List<ChatItem> items = new ArrayList<>();
    private MultiItemTypeAdapter<ChatItem> adapter;
    private Disposable loading;
    /** The chat client's threads by seller id, the sellers' names, and the lists last shown. */
    private final Map<String, Thread> threads = new HashMap<>();
    /**
     * Never cleared, so seller names found for earlier threads stay available to later loads.
     */
    private final Map<String, ItemsBean> sellers = new HashMap<>();
    /**
     * `loadData` sets this to null, so a thread answer that comes before the new lists cannot
     * redraw the old ones.
     */
    private ChatBeanWrapper shown;
    /** A seller's new message, as the IM manager hands it on, reloads the rows and their counts. */
    private final IMNotifyReceiver newMsgReceiver = new IMNotifyReceiver() {
        @Override
        public void onNotifyResponse(Thread thread) {
            // Any new thread triggers a full reload, not an update of one row.
            loadData();
        }

        @Override
        public void onRecallMsg(Msg msg) {
        }
    };

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_chat, container, false);
        unbinder = ButterKnife.bind(this, root);
        RecyclerView list = new RecyclerView(inflater.getContext());
        list.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        adapter = new MultiItemTypeAdapter<>(inflater.getContext(), items);
        adapter.addItemViewDelegate(new ChatItemDelegate().setPage(this));
        adapter.addItemViewDelegate(new DividerDelegate().setPage(this));
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                openItem(items.get(position));
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        list.setAdapter(adapter);
        ((ViewGroup) replaceView).addView(list, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mTitleBarView.getTitleView().setText(R.string.chat_tab_title);
        mTitleBarView.getBtnLeft().setVisibility(View.GONE);
        // Hides the banner only until the next `onResume`, which sets it again from the system
        // setting.
        mImgClose.setOnClickListener(v -> mNotifyLayout.setVisibility(View.GONE));
        // Tapping the error layout retries the whole load.
        statusErrorLayout.setOnClickListener(v -> loadData());
        backTop.setOnClickListener(v -> list.scrollToPosition(0));
        EventBusHelper.register(this);
        // Both registrations are undone in `onDestroyView`, so a recreated view registers again
        // without doubling.
        BrinotiaIMManager.getInstance().registerMsgListener(newMsgReceiver);
        return root;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The first load runs here, after `onCreateView` has made the adapter and error layout
        // that `showChats` needs.
        loadData();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mNotifyLayout != null) {
            // Checked on each resume, so a user who enables notifications in settings and comes
            // back no longer sees the banner.
            boolean enabled = NotificationManagerCompat.from(getContext()).areNotificationsEnabled();
            mNotifyLayout.setVisibility(enabled ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public void loadData() {
        super.loadData();
        // Disposing the earlier load means only the newest answer reaches `showChats` or
        // `showError`.
        if (loading != null) {
            loading.dispose();
        }
        ImRequest request = HttpServiceFactory.create(ImRequest.class);
        HashMap<String, String> headers = new HashMap<>();
        // A failed notice request becomes an empty notice list, so conversations still show; only
        // a failure of the chat list reaches `showError` through `zip`.
        Observable<NoticeListResp> notices = request.getNoticesUnreadCount(headers)
                .map(response -> toNoticeList(response))
                .onErrorReturnItem(new NoticeListResp());
        Observable<ChatListResp> chats = request.getImDialogList(headers, null, PAGE_SIZE, MSG_COUNT)
                .map(response -> toChatList(response));
        // `zip` waits for both answers and pairs them, so notices and conversations are always
        // drawn together.
        loading = Observable.zip(notices, chats, (noticeList, chatList) -> {
            ChatBeanWrapper wrapper = new ChatBeanWrapper();
            wrapper.noticeListResp = noticeList;
            wrapper.chatListResp = chatList;
            return wrapper;
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::showChats, error -> showError());
        shown = null;
        // Threads from the last load are dropped so a thread that has gone stops showing; this
        // load's threads refill the map.
        threads.clear();
        // Set before the refresh is requested, so its answer reaches `onOfflineThreads`;
        // `onDestroyView` sets it back to null.
        ITMessageClient.setOfflineThreadsCallback(this::onOfflineThreads);
        SingleChatClient.refreshConversation();
    }

    private void onOfflineThreads(OfflineThreadsResponse response) {
        // An answer that comes after the chat signed out belongs to the user who left.
        if (TextUtils.isEmpty(ITMessageClient.getUid()) || response.getResult() == null || response.getResult().getThreads() == null) {
            return;
        }
        for (Thread thread : response.getResult().getThreads()) {
            // Threads without a peer or a newest message are skipped, because `withThread` reads
            // the newest message without a null check. The key is the peer's csid, which
            // `showChats` matches against each conversation's link (its im_id).
            if (thread.getPeer() != null && thread.getSnap_msg() != null) {
                threads.put(thread.getPeer().getCsid(), thread);
            }
        }
        // The keys are copied into a new set, so later changes to `threads` do not reach the
        // lookup. Every thread's seller is looked up again, even ones already known.
        BrinotiaIMModel.getInstance().getIMInfoById(new HashSet<>(threads.keySet()), result -> {
            sellers.putAll(result);
            // Redraws only once the lists have arrived since the last `loadData` and the view is
            // still there; otherwise the next `showChats` uses the names.
            if (shown != null && statusErrorLayout != null) {
                showChats(shown);
            }
        }, null);
    }

    /**
     * The thread's newest message (a picture or voice clip by the text that stands for it) and its
     * time; unread are the messages after the user's read offset, none when the newest is the
     * user's own answer.
     */
    private static void withThread(ChatListBean bean, Thread thread) {
        // A conversation with no thread keeps the text, date and count that the list request gave
        // it.
        if (thread == null) {
            return;
        }
        Msg last = thread.getSnap_msg();
        boolean answered = TextUtils.equals(last.getFrom_uid(), ITMessageClient.getUid());
        // Example: if `getUsefulMsgId` gives 57 and the read offset is 52, the count is 5. An
        // offset above the id gives 0 through `max`, and a newest message sent by the user always
        // gives 0.
        bean.setMessageCount(answered ? 0 : (int) Math.max(0, Msg.getUsefulMsgId(last) - thread.getOffset()));
        String desc = MsgExt1.descOf(last);
        // A null description leaves the text from the list request in place.
        if (desc != null) {
            bean.setMessage(desc);
        }
        // `created` is divided by 1,000,000 before it is formatted with the same pattern as the
        // list's dates.
        bean.setDate(DateUtils.getDateToString(last.getCreated() / 1000000, "MM-dd HH:mm"));
    }

    private static NoticeListResp toNoticeList(Response<NoticeData> response) {
        NoticeListResp resp = new NoticeListResp();
        List<ChatListBean> beans = new ArrayList<>();
        NoticeData data = response.getData();
        // Without data the notice list is empty; `showChats` then adds no divider.
        if (data != null) {
            // Rows are added in this fixed order, and a category the response leaves null is left
            // out.
            addNotice(beans, ChatListBean.TYPE.WU_LIU, "物流通知", data.logistics);
            addNotice(beans, ChatListBean.TYPE.CU_XIAO, "活动优惠", data.activity);
            addNotice(beans, ChatListBean.TYPE.GOOD_PRODUCT, "精选好物", data.boutique);
            addNotice(beans, ChatListBean.TYPE.FAMOUS_BRAND, "名人堂", data.famous);
        }
        resp.setChatListBeans(beans);
        return resp;
    }

    private static void addNotice(List<ChatListBean> beans, ChatListBean.TYPE type, String title, NoticeData.Data data) {
        if (data == null) {
            return;
        }
        ChatListBean bean = new ChatListBean();
        bean.setType(type);
        bean.setTitle(title);
        bean.setMessage(data.sub_title);
        bean.setMessageCount(data.unread_count);
        // A time of zero or less leaves the row's date unset.
        if (data.last_notice_time > 0) {
            bean.setDate(DateUtils.getDateToString(data.last_notice_time, "MM-dd HH:mm"));
        }
        beans.add(bean);
    }

    /** A conversation's unread count is the number of its messages newer than the last read. */
    private static ChatListResp toChatList(ConversationListResponse response) {
        List<ChatListBean> beans = new ArrayList<>();
        String offset = null;
        // A null response or list gives an empty page with a null offset, so the tab shows no
        // conversations rather than an error.
        if (response != null && response.data != null && response.data.list != null) {
            offset = response.data.offset;
            for (ConversationItem conversation : response.data.list) {
                ChatListBean bean = new ChatListBean();
                bean.setTitle(conversation.nick);
                bean.setIcon(conversation.avatar);
                // The im_id serves as the row's link: `openItem` sends it as the chat target, and
                // `showChats` matches it against thread keys.
                bean.setLink(conversation.im_id);
                int unread = 0;
                ConversationItem.MsgItem last = null;
                if (conversation.msgs != null) {
                    for (ConversationItem.MsgItem msg : conversation.msgs) {
                        // Example: messages at times 100, 200 and 300, each with a `save_time` of
                        // 150, give 2 unread. The one at 300 supplies the date and text.
                        if (msg.message_time > msg.save_time) {
                            unread++;
                        }
                        // Because the comparison is strict, a tie keeps whichever message came
                        // first in `msgs`.
                        if (last == null || msg.message_time > last.message_time) {
                            last = msg;
                        }
                    }
                }
                if (last != null) {
                    bean.setDate(DateUtils.getDateToString(last.message_time, "MM-dd HH:mm"));
                    if (last.message != null) {
                        // A `String` body takes precedence; otherwise the message's own msg field
                        // is shown.
                        bean.setMessage(last.message.body != null && last.message.body.msg instanceof String
                                ? (String) last.message.body.msg : last.message.msg);
                    }
                }
                bean.setMessageCount(unread);
                beans.add(bean);
            }
        }
        return new ChatListResp(beans, offset);
    }

    private void showChats(ChatBeanWrapper wrapper) {
        shown = wrapper;
        statusErrorLayout.setVisibility(View.GONE);
        items.clear();
        if (wrapper.noticeListResp.getChatListBeans() != null) {
            for (ChatListBean bean : wrapper.noticeListResp.getChatListBeans()) {
                items.add(chatItem(bean));
            }
        }
        // The divider appears only when at least one notice row exists.
        if (!items.isEmpty()) {
            ChatItem divider = new ChatItem<>();
            divider.setType(ChatItem.TYPE_DIVIDER);
            items.add(divider);
        }
        // A copy, so removing matched threads leaves `threads` whole for the next redraw from
        // `shown`.
        Map<String, Thread> notListed = new HashMap<>(threads);
        for (ChatListBean bean : wrapper.chatListResp.getChatListBeans()) {
            // `withThread` writes into the wrapper's own beans, so a redraw from `shown` applies
            // the threads again on top of the earlier values. Removing each matched thread leaves
            // only threads whose seller is missing from the list page.
            withThread(bean, notListed.remove(bean.getLink()));
        }
        for (Map.Entry<String, Thread> entry : notListed.entrySet()) {
            ItemsBean seller = sellers.get(entry.getKey());
            // Unlisted threads become rows only once their seller is in `sellers`, so they first
            // appear when `getIMInfoById` answers. They sit above the listed conversations, in
            // `HashMap` order.
            if (seller != null) {
                ChatListBean bean = new ChatListBean();
                bean.setTitle(seller.getMall_name());
                bean.setIcon(seller.getMall_logo());
                bean.setLink(entry.getKey());
                withThread(bean, entry.getValue());
                items.add(chatItem(bean));
            }
        }
        for (ChatListBean bean : wrapper.chatListResp.getChatListBeans()) {
            items.add(chatItem(bean));
        }
        adapter.notifyDataSetChanged();
    }

    private static ChatItem<ChatListBean> chatItem(ChatListBean bean) {
        ChatItem<ChatListBean> item = new ChatItem<>();
        item.setData(bean);
        // A bean without a type is a conversation; the four notice types map to their rows, and
        // any other type becomes an advertisement row.
        if (bean.getType() == null) {
            item.setType(ChatItem.TYPE_CHAT_NORMAL);
        } else if (bean.getType() == ChatListBean.TYPE.WU_LIU) {
            item.setType(ChatItem.TYPE_CHAT_WU_LIU);
        } else if (bean.getType() == ChatListBean.TYPE.CU_XIAO) {
            item.setType(ChatItem.TYPE_CHAT_CU_XIAO);
        } else if (bean.getType() == ChatListBean.TYPE.FAMOUS_BRAND) {
            item.setType(ChatItem.TYPE_CHAT_FAMOUS_BRAND);
        } else if (bean.getType() == ChatListBean.TYPE.GOOD_PRODUCT) {
            item.setType(ChatItem.TYPE_CHAT_GOOD_PRODUCT);
        } else {
            item.setType(ChatItem.TYPE_ADVERTISEMENT);
        }
        return item;
    }

    private void showError() {
        // Only the error layout is shown; the rows from the previous draw stay below it.
        if (statusErrorLayout != null) {
            statusErrorLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A conversation opens its chat, titled with the row's name; a row with a link opens it, and a
     * notice category, whose counts come with no link, opens the notices.
     */
    private void openItem(ChatItem item) {
        // A divider carries no `ChatListBean`, so tapping it does nothing.
        if (!(item.getData() instanceof ChatListBean)) {
            return;
        }
        ChatListBean bean = (ChatListBean) item.getData();
        if (item.getType() == ChatItem.TYPE_CHAT_NORMAL) {
            HashMap<String, String> params = ChatJumpMiddleWare.ChatParamBuilder.getInstance().withTargetIMId(bean.getLink()).build();
            params.put(ChatJumpMiddleWare.KEY_MALL_NAME, bean.getTitle());
            ChatJumpMiddleWare.getInstance().with(getContext())
                    .withParamMap(params)
                    .gotoChat();
        } else if (!TextUtils.isEmpty(bean.getLink())) {
            // Notice rows built by `toNoticeList` never set a link, so they fall through to
            // `openNotify`.
            UrlRouter.fromUrl(bean.getLink()).fromPage(this).navigate(getContext());
        } else {
            RouteNavigator.openNotify(getContext());
        }
    }

    /** Signing in or out, of the app or of the chat, and a network change reload the lists. */
    @Subscribe
    public void onLogin(LoginActivity.LoginStateEvents.LoginEvent event) {
        // Each of these events triggers a full reload, and each reload disposes the one before, so
        // a burst of events ends with a single answer drawn.
        loadData();
    }

    @Subscribe
    public void onLogout(LoginActivity.LoginStateEvents.LogoutEvent event) {
        loadData();
    }

    /**
     * A network change also retries a load that failed while offline.
     */
    @Subscribe
    public void onNetStateChanged(NetWorkStateObserver.NetStateEvent event) {
        loadData();
    }

    @Subscribe
    public void onIMLoginStateChanged(IMLoginStateChangedEvent event) {
        loadData();
    }

    @Override
    public void onDestroyView() {
        EventBusHelper.unregister(this);
        BrinotiaIMManager.getInstance().unregisterMsgListener(newMsgReceiver);
        // Clearing the thread callback stops a late answer from filling `threads` after the view
        // is gone.
        ITMessageClient.setOfflineThreadsCallback(null);
        if (loading != null) {
            // A load still running is dropped, so `showChats` cannot run against unbound views.
            loading.dispose();
        }
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroyView();
    }
}
