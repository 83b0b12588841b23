/*
 * Binds SearchDeleteHistoryFragment's flow layout field and routes clicks from five views to its
 * methods: three ids go to onSideClicked, one to deleteAll and one to complete. Each clickable
 * view is kept in a private field so unbind can clear its listener, and unbind may run only once.
 */
package com.brimevex.mall.business.search.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brimevex.mall.app.R;
import com.brimevex.mall.view.QPFlowLayout;

public class SearchDeleteHistoryFragment_ViewBinding implements Unbinder {
  private SearchDeleteHistoryFragment target;

  private View view7f0b0222;

  private View view7f0b04d3;

  private View view7f0b0221;

  private View view7f0b0220;

  private View view7f0b04d0;

  @UiThread
  public SearchDeleteHistoryFragment_ViewBinding(final SearchDeleteHistoryFragment target,
      View source) {
    this.target = target;

    View view;
    // history_word_layout is both the bound field and a side-click target, so a tap on the chip
    // area outside any chip reaches onSideClicked.
    view = Utils.findRequiredView(source, R.id.history_word_layout, "field 'historyLayout' and method 'onSideClicked'");
    target.historyLayout = Utils.castView(view, R.id.history_word_layout, "field 'historyLayout'", QPFlowLayout.class);
    view7f0b0222 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSideClicked(p0);
      }
    });
    // Bound for its click only; no fragment field receives this view.
    view = Utils.findRequiredView(source, R.id.search_delete_all, "method 'deleteAll'");
    view7f0b04d3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.deleteAll(p0);
      }
    });
    // Like history_layout below, this id is bound only so its taps reach onSideClicked.
    view = Utils.findRequiredView(source, R.id.history_word_content, "method 'onSideClicked'");
    view7f0b0221 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSideClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.history_layout, "method 'onSideClicked'");
    view7f0b0220 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSideClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.search_clear_complete, "method 'complete'");
    view7f0b04d0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.complete(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchDeleteHistoryFragment target = this.target;
    // Clearing target straight after this check makes any second unbind throw here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // historyLayout is the only fragment field to null; the other four views were never stored on
    // the fragment.
    target.historyLayout = null;

    view7f0b0222.setOnClickListener(null);
    view7f0b0222 = null;
    view7f0b04d3.setOnClickListener(null);
    view7f0b04d3 = null;
    view7f0b0221.setOnClickListener(null);
    view7f0b0221 = null;
    view7f0b0220.setOnClickListener(null);
    view7f0b0220 = null;
    view7f0b04d0.setOnClickListener(null);
    view7f0b04d0 = null;
  }
}
