/*
 * Generated ButterKnife binder that looks up GoodsCommentItemView's fourteen child views by ID in
 * a source view, assigns them to the view's fields, and nulls every one of them on unbind. Each
 * lookup must succeed for the constructor to finish. unbind may be called only once per binder
 * instance.
 */
package com.brimevex.mall.business.comment.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brimevex.mall.app.R;
import com.brimevex.mall.view.TextViewExpanded;

public class GoodsCommentItemView_ViewBinding implements Unbinder {
  private GoodsCommentItemView target;

  @UiThread
  public GoodsCommentItemView_ViewBinding(GoodsCommentItemView target) {
    // Uses the view itself as the root to search for its children.
    this(target, target);
  }

  @UiThread
  public GoodsCommentItemView_ViewBinding(GoodsCommentItemView target, View source) {
    this.target = target;

    // Lookups run in order; if one ID is missing or has the wrong type, findRequiredViewAsType
    // throws and the fields assigned before it stay set.
    target.mHeadImageView = Utils.findRequiredViewAsType(source, R.id.item_head, "field 'mHeadImageView'", ImageView.class);
    target.mUserName = Utils.findRequiredViewAsType(source, R.id.item_user_name, "field 'mUserName'", TextView.class);
    target.mTime = Utils.findRequiredViewAsType(source, R.id.item_time, "field 'mTime'", TextView.class);
    target.mBusinessReply = Utils.findRequiredViewAsType(source, R.id.tv_business_reply, "field 'mBusinessReply'", TextView.class);
    target.mGoodsSpec = Utils.findRequiredViewAsType(source, R.id.item_goods_spec, "field 'mGoodsSpec'", TextView.class);
    target.mGoodsMsg = Utils.findRequiredViewAsType(source, R.id.item_goods_msg, "field 'mGoodsMsg'", TextViewExpanded.class);
    target.mTvAppend = Utils.findRequiredViewAsType(source, R.id.tv_append, "field 'mTvAppend'", TextView.class);
    // item_rating must be a RatingBar in the layout or this lookup throws.
    target.mRatingBar = Utils.findRequiredViewAsType(source, R.id.item_rating, "field 'mRatingBar'", RatingBar.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.item_recycerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mAppendRecyclerView = Utils.findRequiredViewAsType(source, R.id.append_recycerView, "field 'mAppendRecyclerView'", RecyclerView.class);
    target.mLayoutUserInfo = Utils.findRequiredViewAsType(source, R.id.layout_user_info, "field 'mLayoutUserInfo'", RelativeLayout.class);
    target.mLayoutGoodsInfo = Utils.findRequiredViewAsType(source, R.id.layout_goods_info, "field 'mLayoutGoodsInfo'", RelativeLayout.class);
    target.item_is_prime = Utils.findRequiredViewAsType(source, R.id.item_is_prime, "field 'item_is_prime'", ImageView.class);
    target.good_appraisal = Utils.findRequiredViewAsType(source, R.id.good_appraisal, "field 'good_appraisal'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GoodsCommentItemView target = this.target;
    // Calling unbind twice throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // These fields mirror the constructor's assignments one for one; adding or removing a binding
    // needs a change in both places.
    target.mHeadImageView = null;
    target.mUserName = null;
    target.mTime = null;
    target.mBusinessReply = null;
    target.mGoodsSpec = null;
    target.mGoodsMsg = null;
    target.mTvAppend = null;
    target.mRatingBar = null;
    target.mRecyclerView = null;
    target.mAppendRecyclerView = null;
    target.mLayoutUserInfo = null;
    target.mLayoutGoodsInfo = null;
    target.item_is_prime = null;
    target.good_appraisal = null;
  }
}
