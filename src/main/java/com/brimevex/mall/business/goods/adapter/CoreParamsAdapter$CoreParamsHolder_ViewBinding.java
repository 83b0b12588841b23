/*
 * Connects a core-parameter item's key text, value text and icon to the fields of
 * CoreParamsAdapter.CoreParamsHolder; unbind() clears the three fields and can be called only
 * once.
 */
package com.brimevex.mall.business.goods.adapter;

import com.brimevex.mall.app.R;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;


public class CoreParamsAdapter$CoreParamsHolder_ViewBinding implements Unbinder {
  private CoreParamsAdapter.CoreParamsHolder target;

  @UiThread
  public CoreParamsAdapter$CoreParamsHolder_ViewBinding(CoreParamsAdapter.CoreParamsHolder target,
      View source) {
    this.target = target;

    // Each lookup is required; an item layout without the id, or with a view of another type,
    // throws IllegalStateException.
    target.keyView = Utils.findRequiredViewAsType(source, R.id.core_params_key_tv, "field 'keyView'", TextView.class);
    target.valueView = Utils.findRequiredViewAsType(source, R.id.core_params_value_tv, "field 'valueView'", TextView.class);
    target.iconView = Utils.findRequiredViewAsType(source, R.id.core_params_icon_iv, "field 'iconView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CoreParamsAdapter.CoreParamsHolder target = this.target;
    // Once the target is null the binding is spent, and calling unbind() again throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.keyView = null;
    target.valueView = null;
    target.iconView = null;
  }
}
