/*
 * Binds the spec row holder's key text, value text and bottom line view from the inflated row, and
 * nulls all three again on unbind. findRequiredViewAsType checks both that each view exists and
 * that it has the expected type.
 */
package com.brimevex.mall.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brimevex.mall.app.R;

public class GoodsParamsAdapter$GoodsParamsHolder_ViewBinding implements Unbinder {
  private GoodsParamsAdapter.GoodsParamsHolder target;

  @UiThread
  public GoodsParamsAdapter$GoodsParamsHolder_ViewBinding(GoodsParamsAdapter.GoodsParamsHolder target,
      View source) {
    this.target = target;

    target.paramsKeyView = Utils.findRequiredViewAsType(source, R.id.params_key_tv, "field 'paramsKeyView'", TextView.class);
    target.paramsValueView = Utils.findRequiredViewAsType(source, R.id.params_value_tv, "field 'paramsValueView'", TextView.class);
    // Bound as a plain View, so only its presence is checked, not its type.
    target.lineView = Utils.findRequiredView(source, R.id.params_item_bottom_line, "field 'lineView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    GoodsParamsAdapter.GoodsParamsHolder target = this.target;
    // Binding is single-use: after the first unbind, a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.paramsKeyView = null;
    target.paramsValueView = null;
    target.lineView = null;
  }
}
