/*
 * Looks up the title, message, more-text, more-icon and vip image fields of a
 * ServicePromisesViewAdapter.ServicePromisesHolder in its row view, and sets all five back to null
 * on unbind.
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

public class ServicePromisesViewAdapter$ServicePromisesHolder_ViewBinding implements Unbinder {
  private ServicePromisesViewAdapter.ServicePromisesHolder target;

  @UiThread
  public ServicePromisesViewAdapter$ServicePromisesHolder_ViewBinding(
      ServicePromisesViewAdapter.ServicePromisesHolder target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.msg = Utils.findRequiredViewAsType(source, R.id.msg, "field 'msg'", TextView.class);
    // moreView comes from check_more_tv and moreIconView from more_icon. Each must exist with the
    // stated class, or the lookup fails and names the field.
    target.moreView = Utils.findRequiredViewAsType(source, R.id.check_more_tv, "field 'moreView'", TextView.class);
    target.moreIconView = Utils.findRequiredViewAsType(source, R.id.more_icon, "field 'moreIconView'", ImageView.class);
    target.vipView = Utils.findRequiredViewAsType(source, R.id.vip_iv, "field 'vipView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ServicePromisesViewAdapter.ServicePromisesHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before the fields makes a second unbind throw IllegalStateException instead
    // of repeating.
    this.target = null;

    target.title = null;
    target.msg = null;
    target.moreView = null;
    target.moreIconView = null;
    target.vipView = null;
  }
}
