/*
 * Binds the layout shared by all chat rows. The constructor finds the common views and inflates
 * the subclass's content layout into fl_content. onBindViewHolder then decides, per message, the
 * side and which time, avatar, resend and read views show, wires each click to the
 * MsgItemClickListener, and finally hands the message to convert. A message counts as sent or
 * received by comparing its sender uid with the signed-in uid.
 */
package com.brinotia.imui.viewholder;

import android.content.Context;
import android.support.annotation.IdRes;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brinotia.im.BrinotiaIMManager;
import com.brinotia.im.util.IMImageLoader;
import com.brinotia.im.util.TimeConverter;
import com.brinotia.imui.R;
import com.brinotia.innotechchat.callback.MsgItemClickListener;
import com.brinotia.innotechchat.data.Msg;
import com.report.ReportPage;

/**
 * One chat row (item_base): the time, the avatars, the resend and read marks, and the message's own
 * content view, which the subclass names (getContentView), finds (initContentView) and fills
 * (convert). Received rows sit on the left, sent rows on the right.
 */
public abstract class BaseViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    protected Context context;
    /** The subclass's content layout, inside the row's bubble frame. */
    protected View contentView;
    /** True when the bound message comes from the peer. */
    protected boolean isReceiveMsg;
    /** The bound message. */
    protected Msg msg;
    /**
     * Set through setListener. Every click handler checks it for null at click time, so it may be
     * set after binding.
     */
    protected MsgItemClickListener msgItemClickListener;
    /** The chat screen, for reports; null when the row is not shown by a reporting page. */
    protected ReportPage ipvPage;
    /**
     * Protected so subclasses can restyle the read mark; its visibility and text are reset on
     * every bind.
     */
    protected TextView tvRead;

    private final TextView tvTime;
    private final LinearLayout llRow;
    private final ImageView ivPeerAvatar;
    private final ImageView ivMyAvatar;
    private final ImageView ivResend;

    public BaseViewHolder(@NonNull View itemView) {
        super(itemView);
        context = itemView.getContext();
        // Only a context that implements ReportPage fills ipvPage; otherwise it stays null.
        if (context instanceof ReportPage) {
            ipvPage = (ReportPage) context;
        }
        tvTime = itemView.findViewById(R.id.tv_time);
        llRow = itemView.findViewById(R.id.ll_row);
        ivPeerAvatar = itemView.findViewById(R.id.iv_peer_avatar);
        ivMyAvatar = itemView.findViewById(R.id.iv_my_avatar);
        ivResend = itemView.findViewById(R.id.iv_resend);
        tvRead = itemView.findViewById(R.id.tv_read);
        FrameLayout flContent = itemView.findViewById(R.id.fl_content);
        // getContentView and initContentView run from this constructor, before the subclass's
        // constructor body and field initializers, so they must not rely on subclass fields set
        // there.
        contentView = LayoutInflater.from(context).inflate(getContentView(), flContent, false);
        // Inflating against the frame without attaching keeps the layout's own params. addView
        // then attaches it exactly once.
        flContent.addView(contentView);
        initContentView();
    }

    @LayoutRes
    public abstract int getContentView();

    public abstract void initContentView();

    public abstract void convert(Msg msg, int position);

    /** Tip and panel rows return true: no time, avatars or marks, centred. */
    public boolean hideHeaders() {
        return false;
    }

    protected <T extends View> T findViewFromContentViewById(@IdRes int id) {
        return contentView.findViewById(id);
    }

    public void setListener(MsgItemClickListener listener) {
        msgItemClickListener = listener;
    }

    public void onBindViewHolder(final Msg msg, final int position) {
        this.msg = msg;
        // Any sender uid other than the signed-in one marks the message as received.
        isReceiveMsg = !TextUtils.equals(msg.getFrom_uid(), BrinotiaIMManager.getInstance().getMyUid());
        boolean hide = hideHeaders();
        // The time shows only when the message asks for it and the row is not a hideHeaders row.
        if (msg.isShowTime() && !hide) {
            tvTime.setVisibility(View.VISIBLE);
            tvTime.setText(TimeConverter.getTimeConverter().convert(msg.getCreated() / 1000000L));
        } else {
            tvTime.setVisibility(View.GONE);
        }
        // Centred rows ignore direction. Otherwise received rows align to the start and sent rows
        // to the end.
        llRow.setGravity(hide ? Gravity.CENTER_HORIZONTAL : isReceiveMsg ? Gravity.START : Gravity.END);
        ivPeerAvatar.setVisibility(!hide && isReceiveMsg ? View.VISIBLE : View.GONE);
        ivMyAvatar.setVisibility(!hide && !isReceiveMsg ? View.VISIBLE : View.GONE);
        if (!hide) {
            if (isReceiveMsg) {
                // The peer avatar is looked up by the sender's from_csid, while the user's own
                // avatar needs no id.
                IMImageLoader.getInstance().getSellerHeader(ivPeerAvatar, msg.getFrom_csid(), null);
            } else {
                IMImageLoader.getInstance().getMyHeader(ivMyAvatar);
            }
        }
        // Resend shows only on the user's own failed messages, and the read mark only on own
        // succeeded ones. A message that is neither failed nor succeeded shows neither.
        boolean failed = !hide && !isReceiveMsg && Msg.isFail(msg);
        ivResend.setVisibility(failed ? View.VISIBLE : View.GONE);
        tvRead.setVisibility(!hide && !isReceiveMsg && Msg.isSucceed(msg) ? View.VISIBLE : View.GONE);
        // The text is set even when hidden, so a recycled row never keeps the previous message's
        // mark.
        tvRead.setText(msg.isRead() ? "已读" : "未读");
        // Listeners are reattached on each bind so they capture this msg. Click positions come
        // from getAdapterPosition at click time and can differ from the bound position after
        // inserts.
        ivResend.setOnClickListener(v -> {
            if (msgItemClickListener != null) {
                msgItemClickListener.onResendClick(msg);
            }
        });
        View.OnClickListener avatarClick = v -> {
            if (msgItemClickListener != null) {
                msgItemClickListener.onUserAvatarClick(msg, getAdapterPosition(), getItemId());
            }
        };
        ivPeerAvatar.setOnClickListener(avatarClick);
        ivMyAvatar.setOnClickListener(avatarClick);
        contentView.setOnClickListener(v -> {
            if (msgItemClickListener != null) {
                msgItemClickListener.onBubbleClick(msg, getAdapterPosition(), getItemId());
            }
        });
        // A whole-row click also passes the clicked view. A tap on the bubble goes to
        // contentView's own listener instead.
        itemView.setOnClickListener(v -> {
            if (msgItemClickListener != null) {
                msgItemClickListener.onItemClick(msg, v, getAdapterPosition(), getItemId());
            }
        });
        // convert runs last, so a subclass can override anything set above for its row.
        convert(msg, position);
    }

    @Override
    public void onClick(View v) {
    }
}
