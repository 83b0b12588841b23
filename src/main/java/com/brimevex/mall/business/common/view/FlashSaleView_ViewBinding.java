/*
 * Links FlashSaleView's three fields to its header, list and see-all text by id, and clears them
 * in unbind, which may run only once.
 */
package com.brimevex.mall.business.common.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brimevex.mall.app.R;

public class FlashSaleView_ViewBinding implements Unbinder {
  private FlashSaleView target;

  @UiThread
  public FlashSaleView_ViewBinding(FlashSaleView target) {
    this(target, target);
  }

  @UiThread
  public FlashSaleView_ViewBinding(FlashSaleView target, View source) {
    this.target = target;

    // The title id must resolve to a FlashSaleTitle, not just any view; otherwise this throws
    // IllegalStateException naming saleTitle.
    target.saleTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'saleTitle'", FlashSaleTitle.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.linkAll = Utils.findRequiredViewAsType(source, R.id.tv_link_all, "field 'linkAll'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FlashSaleView target = this.target;
    // A repeated call finds the target already cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.saleTitle = null;
    target.recyclerView = null;
    target.linkAll = null;
  }
}
