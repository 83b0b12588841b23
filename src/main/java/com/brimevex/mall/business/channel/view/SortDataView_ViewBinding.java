/*
 * Assigns the fields of a SortDataView from views found by id under a source view, and sets them
 * back to null on unbind. The one-argument constructor searches the target itself. Each lookup
 * throws when its id is missing or has the wrong type, so the layout must contain all nine views.
 */
package com.brimevex.mall.business.channel.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brimevex.mall.app.R;

public class SortDataView_ViewBinding implements Unbinder {
  private SortDataView target;

  @UiThread
  public SortDataView_ViewBinding(SortDataView target) {
    this(target, target);
  }

  @UiThread
  public SortDataView_ViewBinding(SortDataView target, View source) {
    this.target = target;

    target.comprehensiveView = Utils.findRequiredViewAsType(source, R.id.comprehensive, "field 'comprehensiveView'", TextView.class);
    target.salesView = Utils.findRequiredViewAsType(source, R.id.sales_volume, "field 'salesView'", TextView.class);
    target.priceView = Utils.findRequiredViewAsType(source, R.id.sort_title, "field 'priceView'", TextView.class);
    target.priceLayout = Utils.findRequiredViewAsType(source, R.id.price_layout, "field 'priceLayout'", LinearLayout.class);
    target.sort_up = Utils.findRequiredViewAsType(source, R.id.sort_up, "field 'sort_up'", ImageView.class);
    target.sort_down = Utils.findRequiredViewAsType(source, R.id.sort_down, "field 'sort_down'", ImageView.class);
    target.freshView = Utils.findRequiredViewAsType(source, R.id.fresh, "field 'freshView'", TextView.class);
    target.filterView = Utils.findRequiredViewAsType(source, R.id.filter, "field 'filterView'", TextView.class);
    // Looked up as a plain View, so this id may belong to any view type.
    target.decoration = Utils.findRequiredView(source, R.id.decoration, "field 'decoration'");
  }

  @Override
  @CallSuper
  public void unbind() {
    SortDataView target = this.target;
    // target is cleared before the fields are, so a second unbind call reaches this check and
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.comprehensiveView = null;
    target.salesView = null;
    target.priceView = null;
    target.priceLayout = null;
    target.sort_up = null;
    target.sort_down = null;
    target.freshView = null;
    target.filterView = null;
    target.decoration = null;
  }
}
