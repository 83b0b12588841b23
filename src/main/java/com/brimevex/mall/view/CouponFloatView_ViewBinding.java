/*
 * Fills CouponFloatView's recycler view field from the inflated view tree and clears it on unbind.
 * The constructor looks the view up by id right away. unbind may run only once: a second call
 * finds target already null and throws.
 */
package com.brimevex.mall.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brimevex.mall.app.R;

public class CouponFloatView_ViewBinding implements Unbinder {
  private CouponFloatView target;

  @UiThread
  public CouponFloatView_ViewBinding(CouponFloatView target, View source) {
    this.target = target;

    // ButterKnife's findRequiredViewAsType throws when the id is missing or the view is not a
    // RecyclerView. The description string names the field in that error.
    target.couponRecyclerView = Utils.findRequiredViewAsType(source, R.id.coupon_recycler_view, "field 'couponRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CouponFloatView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.couponRecyclerView = null;
  }
}
