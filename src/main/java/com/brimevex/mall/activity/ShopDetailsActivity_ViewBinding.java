/*
 * Wires the shop details screen's views into the fields of a ShopDetailsActivity and routes their
 * clicks to the activity's handler methods, then undoes all of that on unbind. The constructor
 * looks up each view by id under the given root, casts it to the field's type and, for clickable
 * views, attaches a debouncing listener that calls the matching method on the activity. Each
 * clickable view is also kept in a field of this object so that unbind can detach its listener.
 * Construction must come first: unbind clears the activity's view fields, removes every listener
 * and fails if it is called a second time.
 */
package com.brimevex.mall.activity;

import com.brimevex.mall.app.R;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solrato.base.view.TabNavView;
import com.solrato.libs.TextViewPlus;
import com.brimevex.mall.business.home.view.WebViewWrapper;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.obvelia.base.view.ScrollChangeView;

public class ShopDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled; null after unbind, which is how a repeated unbind is
   * detected.
   */
  private ShopDetailsActivity target;

  /**
   * Views that received a click listener, kept only so unbind can detach the listeners, since each
   * listener holds the activity.
   */
  private View mallNameClickView;
  private View attentionClickView;
  private View attentionSearchClickView;
  private View comprehensiveClickView;
  private View salesVolumeClickView;
  private View sortLayoutClickView;
  private View backTopClickView;
  private View backClickView;
  private View searchLayoutClickView;
  private View classifyClickView;
  private View shareClickView;
  private View shareSearchClickView;
  /**
   * Has no matching activity field: the close button beside the mall name is bound to a click
   * handler only.
   */
  private View mallBackClickView;

  /**
   * Must run on the UI thread; any missing id or view of the wrong type throws during
   * construction, so a fully built binding always has all thirteen listener views set.
   */
  @UiThread
  public ShopDetailsActivity_ViewBinding(ShopDetailsActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException when the id is absent from source; the
    // description string is used in that error to name the field and method.
    view = Utils.findRequiredView(source, R.id.mall_name_tv, "field 'mallNameView' and method 'clickMallNameView'");
    // castView throws when the found view is not a TextView, naming the field from the
    // description.
    target.mallNameView = Utils.castView(view, R.id.mall_name_tv, "field 'mallNameView'", TextView.class);
    mallNameClickView = view;
    // The listener captures the constructor's target parameter, not this.target, so it keeps a
    // reference to the activity until unbind removes it; the debouncing base class drops repeated
    // clicks that arrive in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickMallNameView(p0);
      }
    });
    // Lookup and cast in one step, for views that only need a field and no listener.
    target.saleCountsView = Utils.findRequiredViewAsType(source, R.id.sale_counts_tv, "field 'saleCountsView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.attention_tv, "field 'attentionView' and method 'onClcikAttentionView'");
    target.attentionView = Utils.castView(view, R.id.attention_tv, "field 'attentionView'", TextView.class);
    attentionClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClcikAttentionView(p0);
      }
    });
    // This second attention view calls the same onClcikAttentionView handler, so the handler
    // receives either view as p0 and can tell them apart by id.
    view = Utils.findRequiredView(source, R.id.attention_search_tv, "field 'attentionSearchView' and method 'onClcikAttentionView'");
    target.attentionSearchView = Utils.castView(view, R.id.attention_search_tv, "field 'attentionSearchView'", TextView.class);
    attentionSearchClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClcikAttentionView(p0);
      }
    });
    target.couponRecyclerView = Utils.findRequiredViewAsType(source, R.id.shop_detail_coupon_recycler_view, "field 'couponRecyclerView'", RecyclerView.class);
    target.coordinator_layout = Utils.findRequiredViewAsType(source, R.id.coordinator_layout, "field 'coordinator_layout'", CoordinatorLayout.class);
    target.app_bar_layout = Utils.findRequiredViewAsType(source, R.id.app_bar_layout, "field 'app_bar_layout'", AppBarLayout.class);
    target.layoutView = Utils.findRequiredViewAsType(source, R.id.layout_view, "field 'layoutView'", RelativeLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", RefreshLayout.class);
    target.shop_detail_recycerView = Utils.findRequiredViewAsType(source, R.id.shop_detail_recycerView, "field 'shop_detail_recycerView'", RecyclerView.class);
    target.shop_detail_suspension_layout = Utils.findRequiredViewAsType(source, R.id.shop_detail_suspension_layout, "field 'shop_detail_suspension_layout'", LinearLayout.class);
    // Comprehensive, sales volume and sort layout each get a separate handler rather than sharing
    // one.
    view = Utils.findRequiredView(source, R.id.comprehensive, "field 'comprehensive' and method 'clickComprehensive'");
    target.comprehensive = Utils.castView(view, R.id.comprehensive, "field 'comprehensive'", TextView.class);
    comprehensiveClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickComprehensive(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sales_volume, "field 'sales_volume' and method 'clickSalesVolume'");
    target.sales_volume = Utils.castView(view, R.id.sales_volume, "field 'sales_volume'", TextView.class);
    salesVolumeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickSalesVolume(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sort_layout, "field 'sort_layout' and method 'clickSortLayout'");
    target.sort_layout = Utils.castView(view, R.id.sort_layout, "field 'sort_layout'", LinearLayout.class);
    sortLayoutClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickSortLayout(p0);
      }
    });
    target.sort_title = Utils.findRequiredViewAsType(source, R.id.sort_title, "field 'sort_title'", TextView.class);
    target.sortStatus = Utils.findRequiredViewAsType(source, R.id.sort_status, "field 'sortStatus'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.back_top, "field 'back_top' and method 'clickBackTop'");
    target.back_top = Utils.castView(view, R.id.back_top, "field 'back_top'", TextView.class);
    backTopClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBackTop(p0);
      }
    });
    target.headerView = Utils.findRequiredViewAsType(source, R.id.head_layout_view, "field 'headerView'", ConstraintLayout.class);
    // Stored as a plain View, so no cast is done and any view type with this id is accepted.
    target.bottomDivider = Utils.findRequiredView(source, R.id.bottomDivider, "field 'bottomDivider'");
    target.headerBgView = Utils.findRequiredViewAsType(source, R.id.mall_header_bg_iv, "field 'headerBgView'", ImageView.class);
    target.headerBgGrayLayer = Utils.findRequiredView(source, R.id.mall_header_gray_layer, "field 'headerBgGrayLayer'");
    target.mallLabelView = Utils.findRequiredViewAsType(source, R.id.good_mall_label_tv, "field 'mallLabelView'", TextViewPlus.class);
    target.attentionCountslView = Utils.findRequiredViewAsType(source, R.id.attention_counts_tv, "field 'attentionCountslView'", TextView.class);
    // The back button and the mall back button (bound last) both call clickLeft.
    view = Utils.findRequiredView(source, R.id.back_btn, "field 'backView' and method 'clickLeft'");
    target.backView = Utils.castView(view, R.id.back_btn, "field 'backView'", ImageView.class);
    backClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickLeft(p0);
      }
    });
    target.searchBarView = Utils.findRequiredViewAsType(source, R.id.search_bar, "field 'searchBarView'", ConstraintLayout.class);
    // The search layout field is a LinearLayout even though its click routes to onClcikSearchView.
    view = Utils.findRequiredView(source, R.id.layout_search, "field 'searchInputView' and method 'onClcikSearchView'");
    target.searchInputView = Utils.castView(view, R.id.layout_search, "field 'searchInputView'", LinearLayout.class);
    searchLayoutClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClcikSearchView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.classify_ll, "field 'classifyContainer' and method 'onClcikClassify'");
    target.classifyContainer = Utils.castView(view, R.id.classify_ll, "field 'classifyContainer'", LinearLayout.class);
    classifyClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClcikClassify(p0);
      }
    });
    target.attentionContainer = Utils.findRequiredViewAsType(source, R.id.attention_share_ll, "field 'attentionContainer'", LinearLayout.class);
    // The share icon here and the share icon in the search bar both call clickRight.
    view = Utils.findRequiredView(source, R.id.share_iv, "field 'shareView' and method 'clickRight'");
    target.shareView = Utils.castView(view, R.id.share_iv, "field 'shareView'", ImageView.class);
    shareClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickRight(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_search_iv, "field 'shareSearchView' and method 'clickRight'");
    target.shareSearchView = Utils.castView(view, R.id.share_search_iv, "field 'shareSearchView'", ImageView.class);
    shareSearchClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickRight(p0);
      }
    });
    target.mallTabView = Utils.findRequiredViewAsType(source, R.id.mall_bottom_tab, "field 'mallTabView'", TabNavView.class);
    target.goodsLevelView = Utils.findRequiredViewAsType(source, R.id.goods_service_level_tv, "field 'goodsLevelView'", TextView.class);
    target.serviceLevelView = Utils.findRequiredViewAsType(source, R.id.service_status_level_tv, "field 'serviceLevelView'", TextView.class);
    target.expressLevel = Utils.findRequiredViewAsType(source, R.id.express_service_level_tv, "field 'expressLevel'", TextView.class);
    target.goodsServiceView = Utils.findRequiredViewAsType(source, R.id.goods_service_tv, "field 'goodsServiceView'", TextView.class);
    target.serviceStatusView = Utils.findRequiredViewAsType(source, R.id.service_status_tv, "field 'serviceStatusView'", TextView.class);
    target.expressServiceView = Utils.findRequiredViewAsType(source, R.id.express_service_tv, "field 'expressServiceView'", TextView.class);
    target.webViewWrapper = Utils.findRequiredViewAsType(source, R.id.classify_wb, "field 'webViewWrapper'", WebViewWrapper.class);
    target.searchChangeView = Utils.findRequiredViewAsType(source, R.id.search_changetv, "field 'searchChangeView'", ScrollChangeView.class);
    target.lineView = Utils.findRequiredView(source, R.id.line_view, "field 'lineView'");
    // Only a method is bound, so the description names just the method and the view is not cast.
    view = Utils.findRequiredView(source, R.id.mall_back_btn, "method 'clickLeft'");
    mallBackClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickLeft(p0);
      }
    });
  }

  /**
   * CallSuper requires any override to call this method so the activity fields and listeners are
   * still released.
   */
  @Override
  @CallSuper
  public void unbind() {
    ShopDetailsActivity target = this.target;
    // A second unbind finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are reset, so a failure in the cleanup below still leaves the
    // binding marked as unbound.
    this.target = null;

    // Every field assigned in the constructor is set back to null here, letting the views be
    // released while the activity object is still reachable.
    target.mallNameView = null;
    target.saleCountsView = null;
    target.attentionView = null;
    target.attentionSearchView = null;
    target.couponRecyclerView = null;
    target.coordinator_layout = null;
    target.app_bar_layout = null;
    target.layoutView = null;
    target.refreshLayout = null;
    target.shop_detail_recycerView = null;
    target.shop_detail_suspension_layout = null;
    target.comprehensive = null;
    target.sales_volume = null;
    target.sort_layout = null;
    target.sort_title = null;
    target.sortStatus = null;
    target.back_top = null;
    target.headerView = null;
    target.bottomDivider = null;
    target.headerBgView = null;
    target.headerBgGrayLayer = null;
    target.mallLabelView = null;
    target.attentionCountslView = null;
    target.backView = null;
    target.searchBarView = null;
    target.searchInputView = null;
    target.classifyContainer = null;
    target.attentionContainer = null;
    target.shareView = null;
    target.shareSearchView = null;
    target.mallTabView = null;
    target.goodsLevelView = null;
    target.serviceLevelView = null;
    target.expressLevel = null;
    target.goodsServiceView = null;
    target.serviceStatusView = null;
    target.expressServiceView = null;
    target.webViewWrapper = null;
    target.searchChangeView = null;
    target.lineView = null;

    // These calls cannot hit null, because a constructor that finishes has set all thirteen
    // listener views and unbind runs at most once past the guard above.
    mallNameClickView.setOnClickListener(null);
    mallNameClickView = null;
    attentionClickView.setOnClickListener(null);
    attentionClickView = null;
    attentionSearchClickView.setOnClickListener(null);
    attentionSearchClickView = null;
    comprehensiveClickView.setOnClickListener(null);
    comprehensiveClickView = null;
    salesVolumeClickView.setOnClickListener(null);
    salesVolumeClickView = null;
    sortLayoutClickView.setOnClickListener(null);
    sortLayoutClickView = null;
    backTopClickView.setOnClickListener(null);
    backTopClickView = null;
    backClickView.setOnClickListener(null);
    backClickView = null;
    searchLayoutClickView.setOnClickListener(null);
    searchLayoutClickView = null;
    classifyClickView.setOnClickListener(null);
    classifyClickView = null;
    shareClickView.setOnClickListener(null);
    shareClickView = null;
    shareSearchClickView.setOnClickListener(null);
    shareSearchClickView = null;
    // Detaching the listener breaks the last link from this view back to the activity through the
    // captured target.
    mallBackClickView.setOnClickListener(null);
    mallBackClickView = null;
  }
}
