/*
 * Connects each view field of FlashSaleHorizontalItemView to the child view with the matching id,
 * and later releases them. The constructor stores the target and looks up all seventeen views
 * under source in one pass. unbind may then run once: it nulls the target's fields and this
 * binding's own reference, so neither side keeps hold of the view tree. Any id that is missing
 * from source, or that holds a view of the wrong class, makes the constructor fail instead of
 * leaving a null field.
 */
package com.brimevex.mall.business.common.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brimevex.mall.app.R;
import com.brimevex.mall.business.common.widget.TextProgressBar;
import com.brimevex.mall.view.RoundImageView;
import com.brimevex.mall.view.StackingLayout;

public class FlashSaleHorizontalItemView_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind, and that null is the flag that makes a second unbind throw.
   */
  private FlashSaleHorizontalItemView target;

  @UiThread
  public FlashSaleHorizontalItemView_ViewBinding(FlashSaleHorizontalItemView target) {
    // This form is for a view binding its own children, so the target is also the root that ids
    // are searched under.
    this(target, target);
  }

  @UiThread
  public FlashSaleHorizontalItemView_ViewBinding(FlashSaleHorizontalItemView target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException naming the quoted field if the id is absent or the
    // view is not the given class. A layout change that drops any one of these ids therefore
    // breaks construction of the whole binding.
    target.imageView = Utils.findRequiredViewAsType(source, R.id.image_view, "field 'imageView'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'title'", TextView.class);
    target.price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'price'", TextView.class);
    target.marketPrice = Utils.findRequiredViewAsType(source, R.id.tv_market_price, "field 'marketPrice'", TextView.class);
    target.coinPrice = Utils.findRequiredViewAsType(source, R.id.tv_coin_price, "field 'coinPrice'", TextView.class);
    target.couponMark = Utils.findRequiredViewAsType(source, R.id.tv_coupon_mark, "field 'couponMark'", TextView.class);
    target.pbStocks = Utils.findRequiredViewAsType(source, R.id.tv_stocks, "field 'pbStocks'", TextProgressBar.class);
    target.stackingLayout = Utils.findRequiredViewAsType(source, R.id.stacking_layout, "field 'stackingLayout'", StackingLayout.class);
    target.saleNum = Utils.findRequiredViewAsType(source, R.id.tv_sale_num, "field 'saleNum'", TextView.class);
    target.saleBtn = Utils.findRequiredViewAsType(source, R.id.tv_sale_btn, "field 'saleBtn'", TextView.class);
    target.recommendLayout = Utils.findRequiredViewAsType(source, R.id.layout_editor, "field 'recommendLayout'", LinearLayout.class);
    target.headPortrait1 = Utils.findRequiredViewAsType(source, R.id.image_view1, "field 'headPortrait1'", RoundImageView.class);
    target.headPortrait2 = Utils.findRequiredViewAsType(source, R.id.image_view2, "field 'headPortrait2'", RoundImageView.class);
    target.headPortrait3 = Utils.findRequiredViewAsType(source, R.id.image_view3, "field 'headPortrait3'", RoundImageView.class);
    target.recommendImg = Utils.findRequiredViewAsType(source, R.id.img_editor, "field 'recommendImg'", RoundImageView.class);
    target.recommendText = Utils.findRequiredViewAsType(source, R.id.tv_editor_text, "field 'recommendText'", TextView.class);
    target.promotionText = Utils.findRequiredViewAsType(source, R.id.text_promotion, "field 'promotionText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is read into a local before the field is cleared, so the nulling below can still
    // reach it after this binding has let go of it.
    FlashSaleHorizontalItemView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // These lines drop the target's references to its child views, so code in the target that
    // reads these fields afterwards gets null.
    target.imageView = null;
    target.title = null;
    target.price = null;
    target.marketPrice = null;
    target.coinPrice = null;
    target.couponMark = null;
    target.pbStocks = null;
    target.stackingLayout = null;
    target.saleNum = null;
    target.saleBtn = null;
    target.recommendLayout = null;
    target.headPortrait1 = null;
    target.headPortrait2 = null;
    target.headPortrait3 = null;
    target.recommendImg = null;
    target.recommendText = null;
    target.promotionText = null;
  }
}
