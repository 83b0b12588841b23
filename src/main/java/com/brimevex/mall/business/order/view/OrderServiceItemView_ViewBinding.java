/*
 * Fills and clears OrderServiceItemView's three ButterKnife-annotated text view fields;
 * ButterKnife.bind(this) in that view finds this class by its name.
 */
package com.brimevex.mall.business.order.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brimevex.mall.app.R;

public class OrderServiceItemView_ViewBinding implements Unbinder {
  private OrderServiceItemView target;

  @UiThread
  public OrderServiceItemView_ViewBinding(OrderServiceItemView target) {
    this(target, target);
  }

  @UiThread
  public OrderServiceItemView_ViewBinding(OrderServiceItemView target, View source) {
    this.target = target;

    // Each lookup throws if the ID is absent from source or the view is not a TextView, so binding
    // fails at once rather than on first use.
    target.serviceTitleTv = Utils.findRequiredViewAsType(source, R.id.service_title_tv, "field 'serviceTitleTv'", TextView.class);
    target.serviceStatusTv = Utils.findRequiredViewAsType(source, R.id.service_status_tv, "field 'serviceStatusTv'", TextView.class);
    target.serviceContent = Utils.findRequiredViewAsType(source, R.id.service_content, "field 'serviceContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderServiceItemView target = this.target;
    // A second unbind call throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.serviceTitleTv = null;
    target.serviceStatusTv = null;
    target.serviceContent = null;
  }
}
