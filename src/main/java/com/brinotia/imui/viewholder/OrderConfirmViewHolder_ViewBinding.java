/*
 * Connects the views of an OrderConfirmViewHolder to the view passed as source, then releases
 * them. The constructor looks up each id inside source and stores the typed view in the holder's
 * field of the same name. unbind clears those fields. It can succeed only once, because the stored
 * holder is what marks the binding as live.
 */
package com.brinotia.imui.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brinotia.imui.R;
import com.brimevex.mall.view.RoundAngleLayout;

public class OrderConfirmViewHolder_ViewBinding implements Unbinder {
  private OrderConfirmViewHolder target;

  @UiThread
  public OrderConfirmViewHolder_ViewBinding(OrderConfirmViewHolder target, View source) {
    this.target = target;

    // The layout must contain all eleven ids. If an id is missing from source, or its view is of
    // another type, the lookup throws with the field name in the message.
    target.txtName = Utils.findRequiredViewAsType(source, R.id.txtName, "field 'txtName'", TextView.class);
    target.txtPhone = Utils.findRequiredViewAsType(source, R.id.txtPhone, "field 'txtPhone'", TextView.class);
    target.txtAddress = Utils.findRequiredViewAsType(source, R.id.txtAddress, "field 'txtAddress'", TextView.class);
    target.txtTip = Utils.findRequiredViewAsType(source, R.id.txtTip, "field 'txtTip'", TextView.class);
    target.imgGoods = Utils.findRequiredViewAsType(source, R.id.imgGoods, "field 'imgGoods'", ImageView.class);
    target.txtGoodsName = Utils.findRequiredViewAsType(source, R.id.txtGoodsName, "field 'txtGoodsName'", TextView.class);
    target.txtOrderInfo = Utils.findRequiredViewAsType(source, R.id.txtOrderInfo, "field 'txtOrderInfo'", TextView.class);
    target.goodsLayout = Utils.findRequiredViewAsType(source, R.id.goodsLayout, "field 'goodsLayout'", RoundAngleLayout.class);
    target.txtConfirmStatus = Utils.findRequiredViewAsType(source, R.id.txtConfirmStatus, "field 'txtConfirmStatus'", TextView.class);
    target.txtModify = Utils.findRequiredViewAsType(source, R.id.txtModify, "field 'txtModify'", TextView.class);
    target.txtConfirm = Utils.findRequiredViewAsType(source, R.id.txtConfirm, "field 'txtConfirm'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderConfirmViewHolder target = this.target;
    // A second unbind finds target already null and throws, instead of silently clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so the binding stops referencing the holder; the fields
    // below are reached through the local copy.
    this.target = null;

    target.txtName = null;
    target.txtPhone = null;
    target.txtAddress = null;
    target.txtTip = null;
    target.imgGoods = null;
    target.txtGoodsName = null;
    target.txtOrderInfo = null;
    target.goodsLayout = null;
    target.txtConfirmStatus = null;
    target.txtModify = null;
    target.txtConfirm = null;
  }
}
