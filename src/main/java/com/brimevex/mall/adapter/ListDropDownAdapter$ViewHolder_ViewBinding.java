/*
 * Binds the drop-down row holder's text view from the inflated row and nulls it on unbind. Binding
 * fails if the view is missing or is not a TextView.
 */
package com.brimevex.mall.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brimevex.mall.app.R;

public class ListDropDownAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ListDropDownAdapter.ViewHolder target;

  @UiThread
  public ListDropDownAdapter$ViewHolder_ViewBinding(ListDropDownAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.mText = Utils.findRequiredViewAsType(source, R.id.text, "field 'mText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ListDropDownAdapter.ViewHolder target = this.target;
    // A second unbind throws, because the first one already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mText = null;
  }
}
