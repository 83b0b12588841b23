/*
 * Copies AdsView's container and mtBanner from views found by id in the source, and unbind clears
 * them again; a required lookup throws if an id is missing.
 */
package com.brimevex.mall.business.my.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brimevex.mall.app.R;
import com.youth.banner.MTBanner;

public class AdsView_ViewBinding implements Unbinder {
  private AdsView target;

  @UiThread
  public AdsView_ViewBinding(AdsView target) {
    this(target, target);
  }

  @UiThread
  public AdsView_ViewBinding(AdsView target, View source) {
    this.target = target;

    target.container = Utils.findRequiredView(source, R.id.container, "field 'container'");
    target.mtBanner = Utils.findRequiredViewAsType(source, R.id.mtBanner, "field 'mtBanner'", MTBanner.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdsView target = this.target;
    // Because target is cleared before the fields, a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.container = null;
    target.mtBanner = null;
  }
}
