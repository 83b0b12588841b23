/*
 * Fills FlashSaleTitle's twenty bound fields and clears them again later. The constructor stores
 * the target and then looks up each id under source. unbind reads the target into a local and
 * clears the stored reference, so a repeated call throws, and then nulls every field. Lookups run
 * in field order, so the first id missing from the layout stops construction and leaves the later
 * fields unset.
 */
package com.brimevex.mall.business.common.view;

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

public class FlashSaleTitle_ViewBinding implements Unbinder {
  /**
   * Holds the view from construction until unbind, and is null afterwards.
   */
  private FlashSaleTitle target;

  @UiThread
  public FlashSaleTitle_ViewBinding(FlashSaleTitle target) {
    // The view binds itself, so it is also the root that ids are looked up under.
    this(target, target);
  }

  @UiThread
  public FlashSaleTitle_ViewBinding(FlashSaleTitle target, View source) {
    this.target = target;

    target.titleBackground = Utils.findRequiredViewAsType(source, R.id.background, "field 'titleBackground'", ImageView.class);
    target.saleTips = Utils.findRequiredViewAsType(source, R.id.iv_sale_tips, "field 'saleTips'", ImageView.class);
    // The layoutMore field takes the layout_title id, not an id named after more.
    target.layoutMore = Utils.findRequiredViewAsType(source, R.id.layout_title, "field 'layoutMore'", RelativeLayout.class);
    target.more = Utils.findRequiredViewAsType(source, R.id.more, "field 'more'", ImageView.class);
    target.titleName = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleName'", TextView.class);
    target.layoutTimeHide = Utils.findRequiredViewAsType(source, R.id.layout_time_hide, "field 'layoutTimeHide'", RelativeLayout.class);
    // CountdownTimeView comes from an outside library. The cast checks that the layout really
    // holds one, and a plain view at this id throws IllegalStateException naming the field.
    target.countdownTimeViewHide = Utils.findRequiredViewAsType(source, R.id.countdown_view_hide, "field 'countdownTimeViewHide'", CountdownTimeView.class);
    target.overTimeHide = Utils.findRequiredViewAsType(source, R.id.tv_over_time_hide, "field 'overTimeHide'", TextView.class);
    target.layoutTime = Utils.findRequiredViewAsType(source, R.id.layout_time, "field 'layoutTime'", RelativeLayout.class);
    target.countdownTimeView = Utils.findRequiredViewAsType(source, R.id.countdown_view, "field 'countdownTimeView'", CountdownTimeView.class);
    target.overTime = Utils.findRequiredViewAsType(source, R.id.tv_over_time, "field 'overTime'", TextView.class);
    // Any view at radio_group that is not a LayoutRadioGroup, or a subclass of it, fails the cast.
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
    FlashSaleTitle target = this.target;
    // A second or later call lands here, because the line below clears the target on the first
    // call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // From here on the header's own references to its child views are dropped.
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
