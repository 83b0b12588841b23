/*
 * Connects the views of a RefundViewHolder to the item view it passes as source, and releases them
 * again. ButterKnife.bind in RefundViewHolder.initContentView reaches this constructor. It looks
 * up each of the twenty-two ids inside source and stores the typed view in the holder's field of
 * the same name. unbind clears every one of those fields and can succeed only once.
 */
package com.brinotia.imui.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brinotia.imui.R;
import com.brimevex.mall.view.RoundAngleLayout;

public class RefundViewHolder_ViewBinding implements Unbinder {
  private RefundViewHolder target;

  @UiThread
  public RefundViewHolder_ViewBinding(RefundViewHolder target, View source) {
    this.target = target;

    // Lookups run in field order. The first id that is missing from source, or bound to a view of
    // another type, throws with the field named in the message. Fields before it stay set, and
    // RefundViewHolder catches and logs the exception.
    target.txtName = Utils.findRequiredViewAsType(source, R.id.txtName, "field 'txtName'", TextView.class);
    target.txtPhone = Utils.findRequiredViewAsType(source, R.id.txtPhone, "field 'txtPhone'", TextView.class);
    target.txtAddress = Utils.findRequiredViewAsType(source, R.id.txtAddress, "field 'txtAddress'", TextView.class);
    target.txtTip = Utils.findRequiredViewAsType(source, R.id.txtTip, "field 'txtTip'", TextView.class);
    target.imgGoods = Utils.findRequiredViewAsType(source, R.id.imgGoods, "field 'imgGoods'", ImageView.class);
    target.txtGoodsName = Utils.findRequiredViewAsType(source, R.id.txtGoodsName, "field 'txtGoodsName'", TextView.class);
    target.txtOrderInfo = Utils.findRequiredViewAsType(source, R.id.txtOrderInfo, "field 'txtOrderInfo'", TextView.class);
    target.goodsLayout = Utils.findRequiredViewAsType(source, R.id.goodsLayout, "field 'goodsLayout'", RoundAngleLayout.class);
    // The order id, refund type, reason, amount and tip each have two ids here: a TextView and a
    // separate LinearLayout.
    target.txtOrderId = Utils.findRequiredViewAsType(source, R.id.txtOrderId, "field 'txtOrderId'", TextView.class);
    target.orderIdLayout = Utils.findRequiredViewAsType(source, R.id.orderIdLayout, "field 'orderIdLayout'", LinearLayout.class);
    target.txtRefundType = Utils.findRequiredViewAsType(source, R.id.txtRefundType, "field 'txtRefundType'", TextView.class);
    target.refundTypeLayout = Utils.findRequiredViewAsType(source, R.id.refundTypeLayout, "field 'refundTypeLayout'", LinearLayout.class);
    target.txtRefundReason = Utils.findRequiredViewAsType(source, R.id.txtRefundReason, "field 'txtRefundReason'", TextView.class);
    target.refundReasonLayout = Utils.findRequiredViewAsType(source, R.id.refundReasonLayout, "field 'refundReasonLayout'", LinearLayout.class);
    target.txtRefundAmount = Utils.findRequiredViewAsType(source, R.id.txtRefundAmount, "field 'txtRefundAmount'", TextView.class);
    target.refundAmountLayout = Utils.findRequiredViewAsType(source, R.id.refundAmountLayout, "field 'refundAmountLayout'", LinearLayout.class);
    target.txtRefundTip = Utils.findRequiredViewAsType(source, R.id.txtRefundTip, "field 'txtRefundTip'", TextView.class);
    target.refundTipLayout = Utils.findRequiredViewAsType(source, R.id.refundTipLayout, "field 'refundTipLayout'", LinearLayout.class);
    target.txtFBIWaring = Utils.findRequiredViewAsType(source, R.id.txtFBIWaring, "field 'txtFBIWaring'", TextView.class);
    // The status label and the two action buttons that checkBtnState in RefundViewHolder shows and
    // hides.
    target.txtConfirmStatus = Utils.findRequiredViewAsType(source, R.id.txtConfirmStatus, "field 'txtConfirmStatus'", TextView.class);
    target.txtReject = Utils.findRequiredViewAsType(source, R.id.txtReject, "field 'txtReject'", TextView.class);
    target.txtConfirm = Utils.findRequiredViewAsType(source, R.id.txtConfirm, "field 'txtConfirm'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RefundViewHolder target = this.target;
    // Calling unbind a second time throws, since the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields so the binding stops referencing the holder; the fields
    // are then reached through the local copy.
    this.target = null;

    // Nulling each field drops the holder's references to the views found in the constructor.
    target.txtName = null;
    target.txtPhone = null;
    target.txtAddress = null;
    target.txtTip = null;
    target.imgGoods = null;
    target.txtGoodsName = null;
    target.txtOrderInfo = null;
    target.goodsLayout = null;
    target.txtOrderId = null;
    target.orderIdLayout = null;
    target.txtRefundType = null;
    target.refundTypeLayout = null;
    target.txtRefundReason = null;
    target.refundReasonLayout = null;
    target.txtRefundAmount = null;
    target.refundAmountLayout = null;
    target.txtRefundTip = null;
    target.refundTipLayout = null;
    target.txtFBIWaring = null;
    target.txtConfirmStatus = null;
    target.txtReject = null;
    target.txtConfirm = null;
  }
}
