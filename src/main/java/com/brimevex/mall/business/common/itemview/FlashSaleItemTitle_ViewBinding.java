/*
 * Binds the view fields of a FlashSaleItemTitle to children of a root view, and later clears them.
 * The constructor finds each child by resource id with Utils.findRequiredViewAsType, which checks
 * the widget class, and stores it into the matching package-visible field of the target. unbind
 * nulls every one of those fields and the stored target. The target is held between the two calls,
 * so unbind succeeds once and a second call throws. Both constructors are annotated for the UI
 * thread.
 */
package com.brimevex.mall.business.common.itemview;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.iwgang.countdownview.CountdownTimeView;

import com.solrato.base.widget.LayoutRadioGroup;
import com.brimevex.mall.app.R;

public class FlashSaleItemTitle_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; a null value means the bindings were already
   * cleared.
   */
  private FlashSaleItemTitle target;

  @UiThread
  public FlashSaleItemTitle_ViewBinding(FlashSaleItemTitle target) {
    // Uses the target as the root to search, so its children must already be inflated.
    this(target, target);
  }

  @UiThread
  public FlashSaleItemTitle_ViewBinding(FlashSaleItemTitle target, View source) {
    // Kept so unbind can clear the fields of this same object later.
    this.target = target;

    // Each lookup throws, naming the quoted field, if the id is missing or the view has another
    // class. So the layout must contain every id listed here with the matching widget type.
    target.titleBackground = Utils.findRequiredViewAsType(source, R.id.background, "field 'titleBackground'", ImageView.class);
    target.saleTips = Utils.findRequiredViewAsType(source, R.id.iv_sale_tips, "field 'saleTips'", ImageView.class);
    target.layoutMore = Utils.findRequiredViewAsType(source, R.id.layout_title, "field 'layoutMore'", RelativeLayout.class);
    target.more = Utils.findRequiredViewAsType(source, R.id.more, "field 'more'", ImageView.class);
    target.titleName = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleName'", TextView.class);
    // There are two parallel time areas, one whose fields end in Hide and one plain. Each has a
    // layout, a CountdownTimeView and an over-time text.
    target.layoutTimeHide = Utils.findRequiredViewAsType(source, R.id.layout_time_hide, "field 'layoutTimeHide'", RelativeLayout.class);
    target.countdownTimeViewHide = Utils.findRequiredViewAsType(source, R.id.countdown_view_hide, "field 'countdownTimeViewHide'", CountdownTimeView.class);
    target.overTimeHide = Utils.findRequiredViewAsType(source, R.id.tv_over_time_hide, "field 'overTimeHide'", TextView.class);
    target.layoutTime = Utils.findRequiredViewAsType(source, R.id.layout_time, "field 'layoutTime'", RelativeLayout.class);
    target.countdownTimeView = Utils.findRequiredViewAsType(source, R.id.countdown_view, "field 'countdownTimeView'", CountdownTimeView.class);
    target.overTime = Utils.findRequiredViewAsType(source, R.id.tv_over_time, "field 'overTime'", TextView.class);
    // Next come the radio group and its four buttons, then four relative layouts with ids
    // layout_rb1 to layout_rb4.
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radio_group, "field 'radioGroup'", LayoutRadioGroup.class);
    target.serie1 = Utils.findRequiredViewAsType(source, R.id.btn_1, "field 'serie1'", RadioButton.class);
    target.serie2 = Utils.findRequiredViewAsType(source, R.id.btn_2, "field 'serie2'", RadioButton.class);
    target.serie3 = Utils.findRequiredViewAsType(source, R.id.btn_3, "field 'serie3'", RadioButton.class);
    target.serie4 = Utils.findRequiredViewAsType(source, R.id.btn_4, "field 'serie4'", RadioButton.class);
    target.layoutRb1 = Utils.findRequiredViewAsType(source, R.id.layout_rb1, "field 'layoutRb1'", RelativeLayout.class);
    target.layoutRb2 = Utils.findRequiredViewAsType(source, R.id.layout_rb2, "field 'layoutRb2'", RelativeLayout.class);
    target.layoutRb3 = Utils.findRequiredViewAsType(source, R.id.layout_rb3, "field 'layoutRb3'", RelativeLayout.class);
    target.layoutRb4 = Utils.findRequiredViewAsType(source, R.id.layout_rb4, "field 'layoutRb4'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FlashSaleItemTitle target = this.target;
    // Copying the field into a local lets the check and the clearing use one reference. Because
    // the field is null only after an earlier unbind, a repeat call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the binding itself no longer holds the target.
    this.target = null;

    // Every field set in the constructor is nulled here, so the views are not kept reachable
    // through the target. A field added to the constructor needs a matching line in this list.
    target.titleBackground = null;
    target.saleTips = null;
    target.layoutMore = null;
    target.more = null;
    target.titleName = null;
    target.layoutTimeHide = null;
    target.countdownTimeViewHide = null;
    target.overTimeHide = null;
    target.layoutTime = null;
    target.countdownTimeView = null;
    target.overTime = null;
    target.radioGroup = null;
    target.serie1 = null;
    target.serie2 = null;
    target.serie3 = null;
    target.serie4 = null;
    target.layoutRb1 = null;
    target.layoutRb2 = null;
    target.layoutRb3 = null;
    target.layoutRb4 = null;
  }
}
