/*
 * Fills the four view fields of a NewAdapter.TwoColumnHolder from its item view and sets them back
 * to null on unbind.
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

public class NewAdapter$TwoColumnHolder_ViewBinding implements Unbinder {
  private NewAdapter.TwoColumnHolder target;

  @UiThread
  public NewAdapter$TwoColumnHolder_ViewBinding(NewAdapter.TwoColumnHolder target, View source) {
    this.target = target;

    // Each lookup is required: Utils.findRequiredViewAsType fails during the constructor, quoting
    // the field name, if the id is missing or the view is of another class.
    target.mTwoColumnIcon = Utils.findRequiredViewAsType(source, R.id.two_column_icon, "field 'mTwoColumnIcon'", ImageView.class);
    target.mTwoColumnText = Utils.findRequiredViewAsType(source, R.id.two_column_text, "field 'mTwoColumnText'", TextView.class);
    target.mTwoColumnPrice = Utils.findRequiredViewAsType(source, R.id.two_column_price, "field 'mTwoColumnPrice'", TextView.class);
    target.mTwoColumnNum = Utils.findRequiredViewAsType(source, R.id.one_column_num, "field 'mTwoColumnNum'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewAdapter.TwoColumnHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a second unbind hits the check above and throws
    // instead of running twice.
    this.target = null;

    target.mTwoColumnIcon = null;
    target.mTwoColumnText = null;
    target.mTwoColumnPrice = null;
    target.mTwoColumnNum = null;
  }
}
