/*
 * Attaches a ShopDetailCouponHolder to a single CouponShortItemView found by id in source. unbind
 * sets that field back to null and, like the other bindings, refuses a second call.
 */
package com.brimevex.mall.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brimevex.mall.app.R;
import com.brimevex.mall.business.common.view.CouponShortItemView;

public class ShopDetailCouponAdapter$ShopDetailCouponHolder_ViewBinding implements Unbinder {
  private ShopDetailCouponAdapter.ShopDetailCouponHolder target;

  @UiThread
  public ShopDetailCouponAdapter$ShopDetailCouponHolder_ViewBinding(
      ShopDetailCouponAdapter.ShopDetailCouponHolder target, View source) {
    this.target = target;

    // The lookup throws if the view is absent or is not a CouponShortItemView.
    target.common_coupon_short_item_view = Utils.findRequiredViewAsType(source, R.id.common_coupon_short_item_view, "field 'common_coupon_short_item_view'", CouponShortItemView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShopDetailCouponAdapter.ShopDetailCouponHolder target = this.target;
    // A null target means unbind already ran, so the call fails instead of repeating.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.common_coupon_short_item_view = null;
  }
}
