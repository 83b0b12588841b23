/*
 * Butter Knife binding for RobotViewHolder. The constructor finds msg_content_tv in the source
 * view and stores it in the holder's field, and unbind clears that field again.
 */
package com.brinotia.imui.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brinotia.imui.R;

public class RobotViewHolder_ViewBinding implements Unbinder {
  private RobotViewHolder target;

  @UiThread
  public RobotViewHolder_ViewBinding(RobotViewHolder target, View source) {
    this.target = target;

    target.msgContentTv = Utils.findRequiredViewAsType(source, R.id.msg_content_tv, "field 'msgContentTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RobotViewHolder target = this.target;
    // The target is nulled on the first unbind, so a second call fails here instead of silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.msgContentTv = null;
  }
}
