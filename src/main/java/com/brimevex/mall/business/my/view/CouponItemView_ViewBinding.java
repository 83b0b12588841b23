/*
 * Fills CouponItemView's seven view fields by looking up each id in the source view and checking
 * it against the field's type, and unbind sets all seven back to null. The one-argument
 * constructor passes the view as both target and source.
 */
package com.brimevex.mall.business.my.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brimevex.mall.app.R;

public class CouponItemView_ViewBinding implements Unbinder {
  private CouponItemView target;

  @UiThread
  public CouponItemView_ViewBinding(CouponItemView target) {
    this(target, target);
  }

  @UiThread
  public CouponItemView_ViewBinding(CouponItemView target, View source) {
    this.target = target;

    target.imgCouponBg = Utils.findRequiredViewAsType(source, R.id.imgCouponBg, "field 'imgCouponBg'", ImageView.class);
    target.txtCouponValue = Utils.findRequiredViewAsType(source, R.id.txtCouponValue, "field 'txtCouponValue'", TextView.class);
    // The txtCouponTip id must be a CountDownTextView in the layout, or this typed lookup fails.
    target.txtCouponUseTimeTip = Utils.findRequiredViewAsType(source, R.id.txtCouponTip, "field 'txtCouponUseTimeTip'", CountDownTextView.class);
    target.txtCouponDiscount = Utils.findRequiredViewAsType(source, R.id.txtCouponDiscount, "field 'txtCouponDiscount'", TextView.class);
    target.txtBtn = Utils.findRequiredViewAsType(source, R.id.txtBtn, "field 'txtBtn'", TextView.class);
    target.couponLayout = Utils.findRequiredViewAsType(source, R.id.couponLayout, "field 'couponLayout'", LinearLayout.class);
    target.goodsLayout = Utils.findRequiredViewAsType(source, R.id.goodsLayout, "field 'goodsLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CouponItemView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any later unbind throw rather than clear the fields
    // again.
    this.target = null;

    target.imgCouponBg = null;
    target.txtCouponValue = null;
    target.txtCouponUseTimeTip = null;
    target.txtCouponDiscount = null;
    target.txtBtn = null;
    target.couponLayout = null;
    target.goodsLayout = null;
  }
}
