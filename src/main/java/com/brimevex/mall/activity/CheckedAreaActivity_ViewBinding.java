/*
 * Connects CheckedAreaActivity's annotated fields to views under a given root. The constructor
 * looks up the list and the add button, failing when either is missing or has the wrong type, and
 * routes add-button clicks to toAddAddressPage. unbind clears those fields and the listener, and
 * may run only once.
 */
package com.brimevex.mall.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brimevex.mall.app.R;

public class CheckedAreaActivity_ViewBinding implements Unbinder {
  private CheckedAreaActivity target;

  private View btnAddView;

  @UiThread
  public CheckedAreaActivity_ViewBinding(final CheckedAreaActivity target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_add, "field 'mBtnAdd' and method 'toAddAddressPage'");
    target.mBtnAdd = Utils.castView(view, R.id.btn_add, "field 'mBtnAdd'", Button.class);
    btnAddView = view;
    // DebouncingOnClickListener ignores further clicks until the current one is handled, so rapid
    // taps open the add page once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.toAddAddressPage(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CheckedAreaActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.mBtnAdd = null;

    btnAddView.setOnClickListener(null);
    btnAddView = null;
  }
}
