/*
 * Wires ShopRefererInfoView's three fields to child views by id, and clears them again on unbind
 * so the view no longer holds them.
 */
package com.brimevex.mall.business.goods.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brimevex.mall.app.R;

public class ShopRefererInfoView_ViewBinding implements Unbinder {
  private ShopRefererInfoView target;

  @UiThread
  public ShopRefererInfoView_ViewBinding(ShopRefererInfoView target) {
    // The view itself is used as the root in which the child ids are searched.
    this(target, target);
  }

  @UiThread
  public ShopRefererInfoView_ViewBinding(ShopRefererInfoView target, View source) {
    this.target = target;

    // These are required lookups: if an id is missing or the view has the wrong type, ButterKnife
    // throws and uses the quoted field name in the message.
    target.keyNameView = Utils.findRequiredViewAsType(source, R.id.key_name_tv, "field 'keyNameView'", TextView.class);
    target.valueNameView = Utils.findRequiredViewAsType(source, R.id.value_name_tv, "field 'valueNameView'", TextView.class);
    target.moreView = Utils.findRequiredViewAsType(source, R.id.more_iv, "field 'moreView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShopRefererInfoView target = this.target;
    // The target is nulled first, so a second unbind reaches this guard and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.keyNameView = null;
    target.valueNameView = null;
    target.moreView = null;
  }
}
