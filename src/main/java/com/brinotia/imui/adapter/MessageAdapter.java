/*
 * Keeps a chat message list for a RecyclerView and picks a holder per message type. refresh, both
 * loadMore methods and insert drop messages whose client_msg_id is already in a shared set, then
 * recompute timestamp flags and the highest-msg_id message before notifying. Binding a top row
 * calls ILoadMore once, and loadComplete re-arms it.
 */
package com.brinotia.imui.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brinotia.im.BrinotiaIMManager;
import com.brinotia.im.util.CustomMsgType;
import com.brinotia.imui.R;
import com.brinotia.imui.callback.CustomChatRowProvider;
import com.brinotia.imui.viewholder.BaseViewHolder;
import com.brinotia.imui.viewholder.VideoViewHolder;
import com.brinotia.imui.viewholder.ViewHolderImage;
import com.brinotia.imui.viewholder.ViewHolderText;
import com.brinotia.imui.viewholder.ViewHolderVoice;
import com.brinotia.innotechchat.callback.MsgItemClickListener;
import com.brinotia.innotechchat.data.Msg;
import com.solrato.base.utils.CollectionUtils;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

public class MessageAdapter extends RecyclerView.Adapter<BaseViewHolder> {

    private List<Msg> msgList;
    private Msg latestMsg;
    private CustomChatRowProvider customChatRowProvider;
    /**
     * Ids accepted so far; only refresh(List) clears it, so an id stays blocked even after replace
     * swaps its message out.
     */
    private HashSet<String> clientMsgIds = new HashSet<>();
    private MsgItemClickListener mListener;
    private ILoadMore iLoadMore;
    /**
     * Binding positions 0 to 4 can start a load of older messages.
     */
    private int loadMoreInvokeOffset = 5;
    private boolean isLoading = false;
    private boolean hasMoreMsg = true;

    // 30min
    private static final long TIME_INTERVAL = 1000L * 60 * 30;

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_base, parent, false);
        BaseViewHolder holder = null;
        // Types 0, 2/11, 4 and 3 use the built-in text, image, video and voice holders; others go
        // to the custom provider, and a null result throws below.
        switch (viewType) {
            case 0:
                holder = new ViewHolderText(view);
                break;
            case 2:
            case 11:
                holder = new ViewHolderImage(view);
                break;
            case 4:
                holder = new VideoViewHolder(view);
                break;
            case 3:
                holder = new ViewHolderVoice(view);
                break;
            default:
                if (customChatRowProvider != null) {
                    holder = customChatRowProvider.getCustomViewHolder(view, viewType);
                }
                break;
        }
        if (holder == null) {
            throw new NullPointerException("Message adapter holder is NULL");
        }
        holder.setListener(mListener);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        if (position < 0 || position >= getMsgList().size()) {
            return;
        }
        Msg message = getMsgList().get(position);
        if (message == null) {
            return;
        }
        // Checked before binding, so top rows trigger fetching older history.
        invokeLoadMore(position);
        holder.onBindViewHolder(message, position);
    }

    @Override
    public int getItemCount() {
        return getMsgList().size();
    }

    @Override
    public int getItemViewType(int position) {
        Msg msg = getMsgList().get(position);
        if (msg != null) {
            // system text messages get their own view type
            if (BrinotiaIMManager.getInstance().isMsgFromSystem(msg) && msg.getType() == 0) {
                return CustomMsgType.MSG_ROBOT;
            }
            return msg.getType();
        }
        // A null entry falls back to the base type 0, the text holder.
        return super.getItemViewType(position);
    }

    /**
     * filterMsgs strips nulls and duplicates from the caller's own list before it is copied in;
     * latestMsg is not reset, so a higher-id message from before can still win in getLatestMsg.
     */
    public MessageAdapter refresh(List<Msg> msgList) {
        getMsgList().clear();
        clientMsgIds.clear();
        filterMsgs(msgList);
        getMsgList().addAll(msgList);
        calculateLatestMsg(msgList);
        calculateDisplayTime();
        notifyDataSetChanged();
        return this;
    }

    public void refresh(Msg msg) {
        if (CollectionUtils.isEmpty(msgList)) {
            return;
        }
        int msgIndex = msgList.indexOf(msg);
        if (msgIndex < 0) {
            return;
        }
        notifyItemChanged(msgIndex);
    }

    /**
     * Swaps src for dest at the same index and registers dest's id, without recomputing time flags
     * or latestMsg; an absent src makes dest an append via loadMore.
     */
    public void replace(Msg src, Msg dest) {
        if (CollectionUtils.isEmpty(msgList)) {
            return;
        }
        int msgIndex = msgList.indexOf(src);
        if (msgIndex < 0){
            loadMore(dest);
            return;
        }
        msgList.remove(src);
        clientMsgIds.add(dest.getClient_msg_id());
        msgList.add(msgIndex, dest);
        notifyItemChanged(msgIndex);
    }

    public MessageAdapter loadMore(Msg msg) {
        if (isExist(msg)) {
            return this;
        }
        clientMsgIds.add(msg.getClient_msg_id());
        int start = CollectionUtils.isEmpty(getMsgList()) ? 0 : getMsgList().size();
        getMsgList().add(msg);
        calculateLatestMsg(Arrays.asList(msg));
        calculateDisplayTime();
        notifyItemInserted(start);
        return this;
    }

    /**
     * filterMsgs trims msgs in place, so its size then matches the inserted range: 5 messages with
     * 2 known ids insert 3 rows.
     */
    public MessageAdapter loadMore(List<Msg> msgs) {
        if (msgs == null || msgs.size() == 0) {
            return this;
        }
        filterMsgs(msgs);
        int start = CollectionUtils.isEmpty(getMsgList()) ? 0 : getMsgList().size();
        getMsgList().addAll(msgs);
        calculateLatestMsg(msgs);
        calculateDisplayTime();
        notifyItemRangeInserted(start, msgs.size());
        return this;
    }

    public MessageAdapter insert(List<Msg> msgs) {
        if (msgs == null || msgs.size() == 0) {
            return this;
        }
        filterMsgs(msgs);
        getMsgList().addAll(0, msgs);
        calculateDisplayTime();
        calculateLatestMsg(msgs);
        notifyItemRangeInserted(0, msgs.size());
        return this;
    }

    /**
     * clientMsgIds is not updated, so the new message's id is not registered here.
     */
    public void changeItem(int position, Msg msg) {
        if (getMsgList().size() <= position) {
            return;
        }
        getMsgList().set(position, msg);
        calculateLatestMsg(Arrays.asList(msg));
        calculateDisplayTime();
        notifyItemChanged(position);
    }

    public void setCustomChatRowProvider(CustomChatRowProvider customChatRowProvider) {
        this.customChatRowProvider = customChatRowProvider;
    }

    public MessageAdapter(MsgItemClickListener listener) {
        calculateDisplayTime();
        mListener = listener;
    }

    /**
     * calculate Msg display Time.
     */
    private void calculateDisplayTime() {
        // A message shows time only if isNeedShowTime is true and its created value exceeds the
        // last shown one by more than TIME_INTERVAL * 1000000; lastShownTime starts at 0, so the
        // first eligible message is measured against zero, and skipped messages never move the
        // reference.
        long lastShownTime = 0;
        for (Msg msg : getMsgList()) {
            if (msg.getCreated() - lastShownTime > (TIME_INTERVAL * 1000000) && msg.isNeedShowTime()) {
                msg.setShowTime(true);
                lastShownTime = msg.getCreated();
            } else {
                msg.setShowTime(false);
            }
        }
    }

    /**
     * Created lazily, so every method can use it before data arrives.
     */
    public List<Msg> getMsgList() {
        if (msgList == null) {
            msgList = new ArrayList<>();
        }
        return msgList;
    }

    /**
     * Returns whichever of latestMsg and the last entry has the higher msg_id: latestMsg id 42
     * against a last entry of id 40 returns latestMsg.
     */
    public Msg getLatestMsg() {
        if (CollectionUtils.isEmpty(getMsgList())) {
            return null;
        }
        Msg lastMsg = getMsgList().get(getMsgList().size() - 1);
        return (latestMsg != null && latestMsg != lastMsg) ? latestMsg.getMsg_id() > lastMsg.getMsg_id() ? latestMsg : lastMsg : lastMsg;
    }

    /**
     * Each accepted id is added before the next check, so two messages sharing an id in one batch
     * keep only the first.
     */
    private void filterMsgs(List<Msg> msgList) {
        if (msgList == null) {
            return;
        }
        Iterator iterator = msgList.iterator();
        while (iterator.hasNext()) {
            Msg msg = (Msg) iterator.next();
            if (msg == null) {
                iterator.remove();
                continue;
            }
            if (isExist(msg)) {
                iterator.remove();
            } else {
                clientMsgIds.add(msg.getClient_msg_id());
            }
        }
    }

    private boolean isExist(Msg msg) {
        if (msg == null) {
            return true;
        }
        return clientMsgIds.contains(msg.getClient_msg_id());
    }

    /**
     * The filter reads latestMsg as each emission updates it, so starting from null, ids 3, 7, 5
     * store 3, then 7, and skip 5.
     */
    private void calculateLatestMsg(List<Msg> msgs) {
        if (CollectionUtils.isEmpty(msgs)) {
            return;
        }
        // Runs on the calling thread, so latestMsg is updated before this method returns.
        Observable.fromIterable(msgs)
                .subscribeOn(Schedulers.trampoline())
                .filter((msg) -> latestMsg == null || (msg != null && msg.getMsg_id() > latestMsg.getMsg_id()))
                .subscribe((msg) -> latestMsg = msg);
    }

    /**
     * isLoading stays true after onLoadMore, so later binds of positions 0 to 4 do nothing until
     * loadComplete.
     */
    public void invokeLoadMore(int position) {
        if (hasMoreMsg && !isLoading && iLoadMore != null && position < loadMoreInvokeOffset) {
            isLoading = true;
            iLoadMore.onLoadMore();
        }
    }

    /**
     * Passing false stops all further load-more calls.
     */
    public void loadComplete(boolean hasMoreMsg) {
        this.hasMoreMsg = hasMoreMsg;
        this.isLoading = false;
    }

    public interface ILoadMore {
        void onLoadMore();
    }

    public void setILoadMore(ILoadMore iLoadMore) {
        this.iLoadMore = iLoadMore;
    }
}
