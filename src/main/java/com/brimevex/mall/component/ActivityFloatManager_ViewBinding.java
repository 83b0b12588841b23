/*
 * Binds the countdown text and its group view of ActivityFloatManager from a source view by id,
 * and nulls both on unbind.
 */
package com.brimevex.mall.component;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.yingwushopping.mall.R;

public class ActivityFloatManager_ViewBinding implements Unbinder {
  private ActivityFloatManager target;

  @UiThread
  public ActivityFloatManager_ViewBinding(ActivityFloatManager target, View source) {
    this.target = target;

    // ButterKnife throws when the id is missing or has the wrong view type.
    target.deadLine = Utils.findRequiredViewAsType(source, R.id.dead_line, "field 'deadLine'", TextView.class);
    target.deedLineLayout = Utils.findRequiredViewAsType(source, R.id.id_layout_deedline_time, "field 'deedLineLayout'", ViewGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivityFloatManager target = this.target;
    // A second unbind throws, because the target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.deadLine = null;
    target.deedLineLayout = null;
  }
}
