/*
 * Generated ButterKnife binder that looks up GoodsAppendItemView's five child views by ID in a
 * source view, assigns them to the view's fields, and nulls them again on unbind. unbind works
 * once per binder instance.
 */
package com.brimevex.mall.business.comment.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brimevex.mall.app.R;
import com.brimevex.mall.view.TextViewExpanded;

public class GoodsAppendItemView_ViewBinding implements Unbinder {
  private GoodsAppendItemView target;

  @UiThread
  public GoodsAppendItemView_ViewBinding(GoodsAppendItemView target) {
    // Uses the view itself as the root to search for its children.
    this(target, target);
  }

  @UiThread
  public GoodsAppendItemView_ViewBinding(GoodsAppendItemView target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the ID is absent or the view has another type; the quoted
    // field name appears in that error.
    target.mAppendTime = Utils.findRequiredViewAsType(source, R.id.tv_append, "field 'mAppendTime'", TextView.class);
    target.mTime = Utils.findRequiredViewAsType(source, R.id.item_time, "field 'mTime'", TextView.class);
    target.mBusinessReply = Utils.findRequiredViewAsType(source, R.id.tv_business_reply, "field 'mBusinessReply'", TextView.class);
    target.mGoodsMsg = Utils.findRequiredViewAsType(source, R.id.item_goods_msg, "field 'mGoodsMsg'", TextViewExpanded.class);
    target.append_media_recycler = Utils.findRequiredViewAsType(source, R.id.append_media_recycler, "field 'append_media_recycler'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GoodsAppendItemView target = this.target;
    // A second unbind throws IllegalStateException, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each field assigned in the constructor is nulled here, so a new binding must be added in
    // both places.
    target.mAppendTime = null;
    target.mTime = null;
    target.mBusinessReply = null;
    target.mGoodsMsg = null;
    target.append_media_recycler = null;
  }
}
