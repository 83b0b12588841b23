/*
 * Connects the nine views of a ReturnGoodsViewHolder, found inside the view passed as source, to
 * the holder's fields of the same name, and clears them again in unbind. The holder passes its
 * contentView as source, so all nine ids must be inside that view.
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

public class ReturnGoodsViewHolder_ViewBinding implements Unbinder {
  private ReturnGoodsViewHolder target;

  @UiThread
  public ReturnGoodsViewHolder_ViewBinding(ReturnGoodsViewHolder target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, when its id is absent from source or belongs to a view
    // of another type.
    target.txtTip = Utils.findRequiredViewAsType(source, R.id.txtTip, "field 'txtTip'", TextView.class);
    target.imgGoods = Utils.findRequiredViewAsType(source, R.id.imgGoods, "field 'imgGoods'", ImageView.class);
    target.txtGoodsName = Utils.findRequiredViewAsType(source, R.id.txtGoodsName, "field 'txtGoodsName'", TextView.class);
    target.txtOrderInfo = Utils.findRequiredViewAsType(source, R.id.txtOrderInfo, "field 'txtOrderInfo'", TextView.class);
    target.goodsLayout = Utils.findRequiredViewAsType(source, R.id.goodsLayout, "field 'goodsLayout'", RoundAngleLayout.class);
    target.txtReturnTip = Utils.findRequiredViewAsType(source, R.id.txtReturnTip, "field 'txtReturnTip'", TextView.class);
    target.txtReturnAddress = Utils.findRequiredViewAsType(source, R.id.txtReturnAddress, "field 'txtReturnAddress'", TextView.class);
    target.txtReceiver = Utils.findRequiredViewAsType(source, R.id.txtReceiver, "field 'txtReceiver'", TextView.class);
    target.txtConfirm = Utils.findRequiredViewAsType(source, R.id.txtConfirm, "field 'txtConfirm'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReturnGoodsViewHolder target = this.target;
    // A second unbind throws because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the holder's references to the views; target was already nulled
    // above, so the binding keeps nothing either.
    target.txtTip = null;
    target.imgGoods = null;
    target.txtGoodsName = null;
    target.txtOrderInfo = null;
    target.goodsLayout = null;
    target.txtReturnTip = null;
    target.txtReturnAddress = null;
    target.txtReceiver = null;
    target.txtConfirm = null;
  }
}
