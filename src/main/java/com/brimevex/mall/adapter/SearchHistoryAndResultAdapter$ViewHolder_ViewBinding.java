/*
 * Fills the single search_msg text field of a SearchHistoryAndResultAdapter.ViewHolder from its
 * item view; unbind sets it back to null.
 */
package com.brimevex.mall.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brimevex.mall.app.R;

public class SearchHistoryAndResultAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SearchHistoryAndResultAdapter.ViewHolder target;

  @UiThread
  public SearchHistoryAndResultAdapter$ViewHolder_ViewBinding(
      SearchHistoryAndResultAdapter.ViewHolder target, View source) {
    this.target = target;

    // Required lookup: a missing id or a view that is not a TextView fails here, and the error
    // names search_msg.
    target.search_msg = Utils.findRequiredViewAsType(source, R.id.search_msg, "field 'search_msg'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchHistoryAndResultAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes any repeated unbind throw.
    this.target = null;

    target.search_msg = null;
  }
}
