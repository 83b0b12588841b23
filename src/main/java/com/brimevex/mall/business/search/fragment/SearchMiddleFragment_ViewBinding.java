/*
 * Binds the views of SearchMiddleFragment's layout to its fields, wires two click handlers, and
 * undoes all of it in unbind. The constructor finds each view by id in source and casts it to the
 * field's type. The quoted string names the field or method for the error raised when that view is
 * missing. The expand button and the clear view get debounced click listeners that call back into
 * the fragment. Both views are kept in fields so unbind can detach those listeners. unbind works
 * once; a second call throws.
 */
package com.brimevex.mall.business.search.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brimevex.mall.app.R;
import com.brimevex.mall.view.MTFlowLayout;
import com.brimevex.mall.view.QPFlowLayout;
import com.youth.banner.MTBanner;

public class SearchMiddleFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment until unbind; null here means the bindings are already cleared, which is
   * how a repeated unbind is detected.
   */
  private SearchMiddleFragment target;

  /**
   * Kept only so unbind can remove the click listener from the expand button.
   */
  private View view7f0b00a8;

  private View view7f0b04cf;

  @UiThread
  public SearchMiddleFragment_ViewBinding(final SearchMiddleFragment target, View source) {
    this.target = target;

    View view;
    target.mHistorySearchFlowLayout = Utils.findRequiredViewAsType(source, R.id.history_flowlayout, "field 'mHistorySearchFlowLayout'", MTFlowLayout.class);
    target.history_layout = Utils.findRequiredView(source, R.id.history_layout, "field 'history_layout'");
    // Fetched first as a plain View because the same view is both a field and a click target; the
    // typed cast for the field follows separately.
    view = Utils.findRequiredView(source, R.id.button_expanded, "field 'button_expanded' and method 'changeHistoryBlock'");
    target.button_expanded = Utils.castView(view, R.id.button_expanded, "field 'button_expanded'", ImageView.class);
    view7f0b00a8 = view;
    // The debouncing listener ignores repeat clicks in quick succession, so a double tap calls
    // changeHistoryBlock once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeHistoryBlock(p0);
      }
    });
    target.layout_history = Utils.findRequiredViewAsType(source, R.id.layout_history, "field 'layout_history'", FrameLayout.class);
    target.banner = Utils.findRequiredViewAsType(source, R.id.search_banner, "field 'banner'", MTBanner.class);
    target.hotword_layout = Utils.findRequiredViewAsType(source, R.id.hotword, "field 'hotword_layout'", LinearLayout.class);
    target.searchFindLabel = Utils.findRequiredViewAsType(source, R.id.hot_search_layout_below, "field 'searchFindLabel'", TextView.class);
    target.mHotSearchFlowLayout = Utils.findRequiredViewAsType(source, R.id.hot_flowlayout_below, "field 'mHotSearchFlowLayout'", QPFlowLayout.class);
    target.network_error_layout = Utils.findRequiredViewAsType(source, R.id.network_error_layout, "field 'network_error_layout'", LinearLayout.class);
    target.retry_load = Utils.findRequiredViewAsType(source, R.id.online_error_btn_retry, "field 'retry_load'", Button.class);
    target.activityGroup = Utils.findRequiredViewAsType(source, R.id.id_activity_group, "field 'activityGroup'", LinearLayout.class);
    target.activityLabel = Utils.findRequiredViewAsType(source, R.id.id_image_mt_top, "field 'activityLabel'", ImageView.class);
    // search_clear has no field on the fragment; only its click is wired, to searchClear.
    view = Utils.findRequiredView(source, R.id.search_clear, "method 'searchClear'");
    view7f0b04cf = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.searchClear(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchMiddleFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHistorySearchFlowLayout = null;
    target.history_layout = null;
    target.button_expanded = null;
    target.layout_history = null;
    target.banner = null;
    target.hotword_layout = null;
    target.searchFindLabel = null;
    target.mHotSearchFlowLayout = null;
    target.network_error_layout = null;
    target.retry_load = null;
    target.activityGroup = null;
    target.activityLabel = null;

    // The anonymous listeners capture the fragment, so removing them drops the views' reference to
    // it.
    view7f0b00a8.setOnClickListener(null);
    view7f0b00a8 = null;
    view7f0b04cf.setOnClickListener(null);
    view7f0b04cf = null;
  }
}
