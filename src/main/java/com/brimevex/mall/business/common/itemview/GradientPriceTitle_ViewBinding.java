/*
 * Assigns the nine child views of a GradientPriceTitle from a root view, and clears them again in
 * unbind. Each lookup by resource id must find a view of the named class, or it throws. unbind can
 * run only once: it nulls the held target, so a second call raises IllegalStateException.
 */
package com.brimevex.mall.business.common.itemview;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.iwgang.countdownview.CountdownView;

import com.brimevex.mall.app.R;

public class GradientPriceTitle_ViewBinding implements Unbinder {
  private GradientPriceTitle target;

  @UiThread
  public GradientPriceTitle_ViewBinding(GradientPriceTitle target) {
    this(target, target);
  }

  /**
   * source is the view searched for children. The one-argument constructor passes the target for
   * both.
   */
  @UiThread
  public GradientPriceTitle_ViewBinding(GradientPriceTitle target, View source) {
    this.target = target;

    target.titleBackground = Utils.findRequiredViewAsType(source, R.id.background, "field 'titleBackground'", ImageView.class);
    target.saleTips = Utils.findRequiredViewAsType(source, R.id.iv_sale_tips, "field 'saleTips'", ImageView.class);
    target.layoutMore = Utils.findRequiredViewAsType(source, R.id.layout_title, "field 'layoutMore'", RelativeLayout.class);
    target.more = Utils.findRequiredViewAsType(source, R.id.more, "field 'more'", ImageView.class);
    target.titleName = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleName'", TextView.class);
    target.layoutTime = Utils.findRequiredViewAsType(source, R.id.layout_time, "field 'layoutTime'", RelativeLayout.class);
    // The countdown_view child in this layout must be a CountdownView, not the CountdownTimeView
    // used by the flash-sale title.
    target.countdownView = Utils.findRequiredViewAsType(source, R.id.countdown_view, "field 'countdownView'", CountdownView.class);
    target.overTime = Utils.findRequiredViewAsType(source, R.id.tv_over_time, "field 'overTime'", TextView.class);
    target.timeTail = Utils.findRequiredViewAsType(source, R.id.tv_time_tail, "field 'timeTail'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GradientPriceTitle target = this.target;
    // The field is null only after an earlier unbind, so this rejects repeated calls.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Mirrors the nine assignments in the constructor; keep the two lists in step.
    target.titleBackground = null;
    target.saleTips = null;
    target.layoutMore = null;
    target.more = null;
    target.titleName = null;
    target.layoutTime = null;
    target.countdownView = null;
    target.overTime = null;
    target.timeTail = null;
  }
}
