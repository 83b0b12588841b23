/*
 * Links the goods-details screen's views to fields on GoodsDetailsActivity and routes the taps on
 * seven of those views to the activity's click handlers. The constructor must run on the UI thread
 * after the layout is inflated, because every lookup is required and fails at once if a view id is
 * missing or has the wrong type. The seven clickable views are also kept in this object's own
 * fields, so that unbind() can detach their listeners. After unbind() clears the activity's fields
 * and listeners, this object cannot be used again.
 */
package com.brimevex.mall.business.goods.activity;

import com.brimevex.mall.app.R;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brimevex.mall.view.DetailsTitleBarView;
import com.brimevex.mall.view.FullScreenBanner;
import com.scwang.smartrefresh.layout.a.j;

public class GoodsDetailsActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. It is set to null by unbind(), which is how a second unbind() is
   * detected.
   */
  private GoodsDetailsActivity target;

  /**
   * Tapping this view calls onClickFightAlone. The reference is kept only so unbind() can remove
   * the listener.
   */
  private View viewFightAloneLayout;

  private View viewSinglePurchaseLayout;

  private View viewSecondKillingActivity;

  private View viewCollection;

  private View viewRedeemNow;

  /**
   * Only the listener is bound for the home and customer views, so there are no activity fields
   * for them; these references are the sole handle for detaching them.
   */
  private View viewHome;

  private View viewCustomer;

  @UiThread
  public GoodsDetailsActivity_ViewBinding(GoodsDetailsActivity target) {
    // Uses the window's decor view as the search root, so any view in the activity's content can
    // be found. The activity's layout must already be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GoodsDetailsActivity_ViewBinding(final GoodsDetailsActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException if the id is absent from the hierarchy
    // or the view is not the requested class. The quoted text names the field in that error
    // message.
    target.layoutView = Utils.findRequiredViewAsType(source, R.id.layout_view, "field 'layoutView'", RelativeLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", com.scwang.smartrefresh.layout.api.RefreshLayout.class);
    target.details_recycler_view = Utils.findRequiredViewAsType(source, R.id.details_recycler_view, "field 'details_recycler_view'", RecyclerView.class);
    // The view is looked up once and used twice: it is cast for the field and it is given the
    // click listener. The description names both the field and the method, so a failure points at
    // either use.
    view = Utils.findRequiredView(source, R.id.details_fight_alone_layout, "field 'details_fight_alone_layout' and method 'onClickFightAlone'");
    target.details_fight_alone_layout = Utils.castView(view, R.id.details_fight_alone_layout, "field 'details_fight_alone_layout'", LinearLayout.class);
    viewFightAloneLayout = view;
    // DebouncingOnClickListener swallows rapid repeat taps before they reach the handler, so
    // onClickFightAlone is not run twice for a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickFightAlone(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.details_single_purchase_layout, "field 'details_single_purchase_layout' and method 'onClickGoodsDetails'");
    target.details_single_purchase_layout = Utils.castView(view, R.id.details_single_purchase_layout, "field 'details_single_purchase_layout'", LinearLayout.class);
    viewSinglePurchaseLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickGoodsDetails(v);
      }
    });
    // These plain text fields only receive a reference; they get no listener and so need no stored
    // copy.
    target.mDetailsFightAlone = Utils.findRequiredViewAsType(source, R.id.details_fight_alone_tv, "field 'mDetailsFightAlone'", TextView.class);
    target.mDetailsSinglePurchase = Utils.findRequiredViewAsType(source, R.id.details_single_purchase_tv, "field 'mDetailsSinglePurchase'", TextView.class);
    view = Utils.findRequiredView(source, R.id.details_second_killing_activity, "field 'details_second_killing_activity' and method 'onClickSecondKillingActivity'");
    target.details_second_killing_activity = Utils.castView(view, R.id.details_second_killing_activity, "field 'details_second_killing_activity'", TextView.class);
    viewSecondKillingActivity = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickSecondKillingActivity(v);
      }
    });
    target.group_buy_lable = Utils.findRequiredViewAsType(source, R.id.group_buy_lable, "field 'group_buy_lable'", TextView.class);
    target.direct_buy_label = Utils.findRequiredViewAsType(source, R.id.direct_buy_label, "field 'direct_buy_label'", TextView.class);
    view = Utils.findRequiredView(source, R.id.details_collection, "field 'details_collection' and method 'onClickCollection'");
    target.details_collection = Utils.castView(view, R.id.details_collection, "field 'details_collection'", TextView.class);
    viewCollection = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickCollection(v);
      }
    });
    target.details_footer_layout = Utils.findRequiredViewAsType(source, R.id.details_footer_layout, "field 'details_footer_layout'", LinearLayout.class);
    target.back_top = Utils.findRequiredViewAsType(source, R.id.back_top, "field 'back_top'", TextView.class);
    // The title bar and the full-screen banner are custom view classes, so the same type check
    // applies to them.
    target.mTitleBarView = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBarView'", DetailsTitleBarView.class);
    view = Utils.findRequiredView(source, R.id.details_redeem_now, "field 'details_redeem_now' and method 'onClickRedeemNow'");
    target.details_redeem_now = Utils.castView(view, R.id.details_redeem_now, "field 'details_redeem_now'", TextView.class);
    viewRedeemNow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickRedeemNow(v);
      }
    });
    target.floatSpaceview = Utils.findRequiredViewAsType(source, R.id.float_group_fl, "field 'floatSpaceview'", Space.class);
    target.bottomView = Utils.findRequiredViewAsType(source, R.id.detail_bottom_layout, "field 'bottomView'", LinearLayout.class);
    target.fullScreenBanner = Utils.findRequiredViewAsType(source, R.id.banner_full_screen, "field 'fullScreenBanner'", FullScreenBanner.class);
    // The description names only a method because this view is not stored on the activity.
    view = Utils.findRequiredView(source, R.id.details_home, "method 'onClickHome'");
    viewHome = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickHome(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.details_customer, "method 'onClickCustomer'");
    viewCustomer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickCustomer(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GoodsDetailsActivity target = this.target;
    // A second unbind() fails loudly rather than silently detaching listeners from views that have
    // already been released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the field resets so the object is marked spent even if a later
    // step throws.
    this.target = null;

    // Nulling the activity's view fields drops its references to the view hierarchy once the
    // screen is finished.
    target.layoutView = null;
    target.refreshLayout = null;
    target.details_recycler_view = null;
    target.details_fight_alone_layout = null;
    target.details_single_purchase_layout = null;
    target.mDetailsFightAlone = null;
    target.mDetailsSinglePurchase = null;
    target.details_second_killing_activity = null;
    target.group_buy_lable = null;
    target.direct_buy_label = null;
    target.details_collection = null;
    target.details_footer_layout = null;
    target.back_top = null;
    target.mTitleBarView = null;
    target.details_redeem_now = null;
    target.floatSpaceview = null;
    target.bottomView = null;
    target.fullScreenBanner = null;

    // Each anonymous listener captures the activity, so removing it from the view breaks the
    // view-to-activity reference before the stored view is released.
    viewFightAloneLayout.setOnClickListener(null);
    viewFightAloneLayout = null;
    viewSinglePurchaseLayout.setOnClickListener(null);
    viewSinglePurchaseLayout = null;
    viewSecondKillingActivity.setOnClickListener(null);
    viewSecondKillingActivity = null;
    viewCollection.setOnClickListener(null);
    viewCollection = null;
    viewRedeemNow.setOnClickListener(null);
    viewRedeemNow = null;
    viewHome.setOnClickListener(null);
    viewHome = null;
    viewCustomer.setOnClickListener(null);
    viewCustomer = null;
  }
}
