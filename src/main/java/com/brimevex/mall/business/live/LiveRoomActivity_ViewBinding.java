/*
 * Binds the fields of a LiveRoomActivity to views found in a view hierarchy and routes clicks on
 * eleven of those views to the activity's single onClick method. Each click target is kept in a
 * view field of this class so that unbind can later detach its listener. The binding must be
 * created after the activity's layout is in place, because every lookup here is required. unbind
 * reverses the work once: it clears the activity's fields and the stored click listeners, and a
 * second call throws.
 */
package com.brimevex.mall.business.live;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sylelix.videoplayer.AliPlayerView;
import com.brimevex.mall.business.live.view.ClickLikeView;
import com.brimevex.mall.business.live.view.LiveViewerCountView;
import com.brimevex.mall.business.live.view.PlayerController;
import com.solrato.base.view.RatioImageView;
import com.yingwushopping.mall.R;

/**
 * Holds the activity being bound plus every view that received a click listener, so unbind can
 * undo exactly what the constructor set up.
 */
public class LiveRoomActivity_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and cleared first in unbind; a null value means the bindings are
     * already cleared.
     */
    private LiveRoomActivity target;

    /**
     * Each of these view fields stores one click target from the constructor; unbind calls
     * setOnClickListener(null) on each, so each must be assigned before unbind runs.
     */
    private View view7f090414;
    private View view7f0903fc;
    private View view7f090412;
    private View view7f09041a;
    private View view7f0903f8;
    private View view7f090409;
    private View view7f090401;
    private View view7f090411;
    private View view7f090413;
    private View view7f0903fd;
    private View view7f09041b;

    @UiThread
    public LiveRoomActivity_ViewBinding(LiveRoomActivity target) {
        // Uses the window's decor view as the search root, so lookups cover the whole window; the
        // activity's content view must already be set or the required lookups below fail.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LiveRoomActivity_ViewBinding(final LiveRoomActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws an IllegalStateException naming the quoted field or method when
        // the id is absent, and castView throws if the view is not the stated class, so a layout
        // change surfaces here rather than as a later null.
        view = Utils.findRequiredView(source, R.id.live_shopping_bag_tv, "field 'liveShoppingBagTv' and method 'onClick'");
        target.liveShoppingBagTv = Utils.castView(view, R.id.live_shopping_bag_tv, "field 'liveShoppingBagTv'", TextView.class);
        view7f090414 = view;
        // A DebouncingOnClickListener ignores a click that arrives before the previous one has
        // been released on the main thread, so a fast double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // All click targets share target.onClick, which has to tell them apart by the
                // clicked view's id.
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.live_click_like_iv, "field 'liveClickLikeIv' and method 'onClick'");
        target.liveClickLikeIv = Utils.castView(view, R.id.live_click_like_iv, "field 'liveClickLikeIv'", ImageView.class);
        view7f0903fc = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.live_share_iv, "field 'liveShareIv' and method 'onClick'");
        target.liveShareIv = Utils.castView(view, R.id.live_share_iv, "field 'liveShareIv'", ImageView.class);
        view7f090412 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.live_talk_tv, "field 'liveTalkTv' and method 'onClick'");
        target.liveTalkTv = Utils.castView(view, R.id.live_talk_tv, "field 'liveTalkTv'", TextView.class);
        view7f09041a = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.live_back_tv, "field 'liveBackTv' and method 'onClick'");
        target.liveBackTv = Utils.castView(view, R.id.live_back_tv, "field 'liveBackTv'", TextView.class);
        view7f0903f8 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Bound with no listener; findRequiredViewAsType finds and casts in one step and fails the
        // same way when the id or type does not match.
        target.likeView = Utils.findRequiredViewAsType(source, R.id.like_view, "field 'likeView'", ClickLikeView.class);
        view = Utils.findRequiredView(source, R.id.live_more_iv, "field 'liveMoreIv' and method 'onClick'");
        target.liveMoreIv = Utils.castView(view, R.id.live_more_iv, "field 'liveMoreIv'", ImageView.class);
        view7f090409 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.liveRightCloseLayout = Utils.findRequiredViewAsType(source, R.id.live_right_close_fl, "field 'liveRightCloseLayout'", FrameLayout.class);
        target.clickLikeCountTv = Utils.findRequiredViewAsType(source, R.id.live_click_like_count_tv, "field 'clickLikeCountTv'", TextView.class);
        target.clickLikeContainer = Utils.findRequiredViewAsType(source, R.id.live_click_like_fl, "field 'clickLikeContainer'", FrameLayout.class);
        view = Utils.findRequiredView(source, R.id.live_float_resource_iv, "field 'floatResourceView' and method 'onClick'");
        target.floatResourceView = Utils.castView(view, R.id.live_float_resource_iv, "field 'floatResourceView'", ImageView.class);
        view7f090401 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // liveCountView is looked up by the live_nick_tv id, so that id in the layout must belong
        // to a LiveViewerCountView.
        target.liveCountView = Utils.findRequiredViewAsType(source, R.id.live_nick_tv, "field 'liveCountView'", LiveViewerCountView.class);
        // This id is taken from the com.brinotia.imui R class, not the app's own, so renaming it
        // there breaks this lookup.
        target.floatContainer = Utils.findRequiredViewAsType(source, com.brinotia.imui.R.id.float_container, "field 'floatContainer'", RelativeLayout.class);
        target.liveCurrentTalkGoods = Utils.findRequiredViewAsType(source, R.id.live_current_talk_goods, "field 'liveCurrentTalkGoods'", RelativeLayout.class);
        target.liveUserMessageRv = Utils.findRequiredViewAsType(source, R.id.live_user_message_rv, "field 'liveUserMessageRv'", RecyclerView.class);
        target.liveMessageParentView = Utils.findRequiredViewAsType(source, R.id.live_message_rl, "field 'liveMessageParentView'", RelativeLayout.class);
        // The view with the live_player id must be an AliPlayerView, otherwise the cast fails
        // while the activity is being bound.
        target.livePlayer = Utils.findRequiredViewAsType(source, R.id.live_player, "field 'livePlayer'", AliPlayerView.class);
        target.liveTopCoverLayout = Utils.findRequiredViewAsType(source, R.id.live_top_cover_fl, "field 'liveTopCoverLayout'", FrameLayout.class);
        target.editText = Utils.findRequiredViewAsType(source, R.id.live_input_et, "field 'editText'", EditText.class);
        view = Utils.findRequiredView(source, R.id.live_send_tv, "field 'liveSendTv' and method 'onClick'");
        target.liveSendTv = Utils.castView(view, R.id.live_send_tv, "field 'liveSendTv'", TextView.class);
        view7f090411 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.liveInputLl = Utils.findRequiredViewAsType(source, R.id.live_input_ll, "field 'liveInputLl'", LinearLayout.class);
        target.pageStatusView = Utils.findRequiredViewAsType(source, R.id.page_status_tv, "field 'pageStatusView'", TextView.class);
        target.errorTipView = Utils.findRequiredViewAsType(source, R.id.live_error_tip_tv, "field 'errorTipView'", TextView.class);
        target.playerController = Utils.findRequiredViewAsType(source, R.id.player_controller, "field 'playerController'", PlayerController.class);
        target.horGoodsListView = Utils.findRequiredViewAsType(source, R.id.hor_goods_list_view, "field 'horGoodsListView'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.live_shopping_bag_ic, "field 'bagIconView' and method 'onClick'");
        target.bagIconView = Utils.castView(view, R.id.live_shopping_bag_ic, "field 'bagIconView'", RatioImageView.class);
        view7f090413 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // This view gets a click listener but is not stored in any activity field; it is reachable
        // later only through the stored view field.
        view = Utils.findRequiredView(source, R.id.live_close_page_iv, "method 'onClick'");
        view7f0903fd = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Like the close view above, this id is bound only for clicks, and onClick receives it as
        // v.
        view = Utils.findRequiredView(source, R.id.live_top_click, "method 'onClick'");
        view7f09041b = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    /**
     * Must run on the same binding only once; any later call finds target null and throws.
     */
    @Override
    @CallSuper
    public void unbind() {
        LiveRoomActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before anything else so that a repeated or re-entrant unbind fails at
        // the check above instead of clearing the fields twice.
        this.target = null;

        // Clearing the activity's fields drops its references to views that may belong to a
        // torn-down layout.
        target.liveShoppingBagTv = null;
        target.liveClickLikeIv = null;
        target.liveShareIv = null;
        target.liveTalkTv = null;
        target.liveBackTv = null;
        target.likeView = null;
        target.liveMoreIv = null;
        target.liveRightCloseLayout = null;
        target.clickLikeCountTv = null;
        target.clickLikeContainer = null;
        target.floatResourceView = null;
        target.liveCountView = null;
        target.floatContainer = null;
        target.liveCurrentTalkGoods = null;
        target.liveUserMessageRv = null;
        target.liveMessageParentView = null;
        target.livePlayer = null;
        target.liveTopCoverLayout = null;
        target.editText = null;
        target.liveSendTv = null;
        target.liveInputLl = null;
        target.pageStatusView = null;
        target.errorTipView = null;
        target.playerController = null;
        target.horGoodsListView = null;
        target.bagIconView = null;

        // Each listener is an anonymous class that holds the activity, so it is removed from its
        // view before the stored view reference is dropped.
        view7f090414.setOnClickListener(null);
        view7f090414 = null;
        view7f0903fc.setOnClickListener(null);
        view7f0903fc = null;
        view7f090412.setOnClickListener(null);
        view7f090412 = null;
        view7f09041a.setOnClickListener(null);
        view7f09041a = null;
        view7f0903f8.setOnClickListener(null);
        view7f0903f8 = null;
        view7f090409.setOnClickListener(null);
        view7f090409 = null;
        view7f090401.setOnClickListener(null);
        view7f090401 = null;
        view7f090411.setOnClickListener(null);
        view7f090411 = null;
        view7f090413.setOnClickListener(null);
        view7f090413 = null;
        view7f0903fd.setOnClickListener(null);
        view7f0903fd = null;
        view7f09041b.setOnClickListener(null);
        view7f09041b = null;
    }
}
