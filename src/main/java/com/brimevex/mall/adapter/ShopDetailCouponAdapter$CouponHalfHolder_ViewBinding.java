/*
 * Attaches a CouponHalfHolder to its row view. The constructor finds five required child views in
 * source by id, checks each against its widget type and stores it in the holder's field. unbind
 * later sets those same fields back to null.
 */
package com.brimevex.mall.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brimevex.mall.app.R;

public class ShopDetailCouponAdapter$CouponHalfHolder_ViewBinding implements Unbinder {
  /**
   * Holds the holder between binding and unbind; it is null after unbind, which marks the binding
   * as spent.
   */
  private ShopDetailCouponAdapter.CouponHalfHolder target;

  @UiThread
  public ShopDetailCouponAdapter$CouponHalfHolder_ViewBinding(
      ShopDetailCouponAdapter.CouponHalfHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if source has no view with this id or the view has the wrong
    // class; the quoted field name appears in that error.
    target.priceView = Utils.findRequiredViewAsType(source, R.id.coupon_price_tv, "field 'priceView'", TextView.class);
    target.nameView = Utils.findRequiredViewAsType(source, R.id.coupon_name_tv, "field 'nameView'", TextView.class);
    target.timeView = Utils.findRequiredViewAsType(source, R.id.coupon_valid_time_tv, "field 'timeView'", TextView.class);
    target.statusView = Utils.findRequiredViewAsType(source, R.id.coupon_status_tv, "field 'statusView'", TextView.class);
    target.markView = Utils.findRequiredViewAsType(source, R.id.coupon_mark_iv, "field 'markView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShopDetailCouponAdapter.CouponHalfHolder target = this.target;
    // A second call finds target already null and fails loudly instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.priceView = null;
    target.nameView = null;
    target.timeView = null;
    target.statusView = null;
    target.markView = null;
  }
}
