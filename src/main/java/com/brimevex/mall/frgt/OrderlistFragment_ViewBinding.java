/*
 * Binds three views of an OrderlistFragment layout to its fields by id and clears them in unbind.
 * ButterKnife's findRequired calls fail when an id is missing or, for the typed ones, of the wrong
 * class.
 */
package com.brimevex.mall.frgt;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brimevex.mall.app.R;
import com.scwang.smartrefresh.layout.a.j;

public class OrderlistFragment_ViewBinding implements Unbinder {
  private OrderlistFragment target;

  @UiThread
  public OrderlistFragment_ViewBinding(OrderlistFragment target, View source) {
    this.target = target;

    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", j.class);
    target.order_list_recycler_view = Utils.findRequiredViewAsType(source, R.id.order_list_recycler_view, "field 'order_list_recycler_view'", RecyclerView.class);
    target.back_top = Utils.findRequiredView(source, R.id.back_top, "field 'back_top'");
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderlistFragment target = this.target;
    // Clearing target first makes a second unbind throw instead of silently nulling the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Afterwards the fragment holds no views from the layout it was bound to.
    target.refreshLayout = null;
    target.order_list_recycler_view = null;
    target.back_top = null;
  }
}
