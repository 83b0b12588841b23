/*
 * Binds the coupon holder's one view field to the CouponLongItemView found under the row's root
 * view, and sets it back to null on unbind. The constructor fails if that view is missing or has
 * the wrong type.
 */
package com.brimevex.mall.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brimevex.mall.app.R;
import com.brimevex.mall.business.common.view.CouponLongItemView;

public class GoodsDetailCouponAdapter$GoodsDetailCouponHolder_ViewBinding implements Unbinder {
  private GoodsDetailCouponAdapter.GoodsDetailCouponHolder target;

  @UiThread
  public GoodsDetailCouponAdapter$GoodsDetailCouponHolder_ViewBinding(
      GoodsDetailCouponAdapter.GoodsDetailCouponHolder target, View source) {
    this.target = target;

    target.coupon_long_item_view = Utils.findRequiredViewAsType(source, R.id.coupon_long_item_view, "field 'coupon_long_item_view'", CouponLongItemView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GoodsDetailCouponAdapter.GoodsDetailCouponHolder target = this.target;
    // The first unbind nulls target, so a second call on the same binding throws instead of
    // clearing the field twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.coupon_long_item_view = null;
  }
}
