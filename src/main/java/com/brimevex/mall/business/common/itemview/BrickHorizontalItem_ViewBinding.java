/*
 * Connects a BrickHorizontalItem's fields to the views in its layout and later releases them. The
 * constructor looks up each view by id under a source view and assigns it to the matching field.
 * unbind nulls those same fields and forgets the target. The object is single use: after unbind it
 * can't bind or unbind again.
 */
package com.brimevex.mall.business.common.itemview;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrato.libs.TextViewPlus;
import com.brimevex.mall.app.R;
import com.brimevex.mall.view.RoundImageView;
import com.brimevex.mall.view.StackingLayout;

public class BrickHorizontalItem_ViewBinding implements Unbinder {
  private BrickHorizontalItem target;

  @UiThread
  public BrickHorizontalItem_ViewBinding(BrickHorizontalItem target) {
    // Uses the card itself as the view to search, which fits a card whose children were inflated
    // into it.
    this(target, target);
  }

  @UiThread
  public BrickHorizontalItem_ViewBinding(BrickHorizontalItem target, View source) {
    this.target = target;

    // Required lookups throw IllegalStateException naming the field, given in the quoted text,
    // when the id is absent or the view has another type, so a layout change that drops one of
    // these twelve views fails at bind time.
    target.imageView = Utils.findRequiredViewAsType(source, R.id.image_view, "field 'imageView'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextViewPlus.class);
    target.recommendLayout = Utils.findRequiredViewAsType(source, R.id.layout_editor, "field 'recommendLayout'", LinearLayout.class);
    target.recommendImg = Utils.findRequiredViewAsType(source, R.id.img_editor, "field 'recommendImg'", ImageView.class);
    target.recommendText = Utils.findRequiredViewAsType(source, R.id.tv_editor_text, "field 'recommendText'", TextView.class);
    // Optional lookups return null when the id is absent; only these six fields may be null after
    // binding, matching the @Nullable marks on the card.
    target.coinPrice = Utils.findOptionalViewAsType(source, R.id.tv_coin_price, "field 'coinPrice'", TextView.class);
    target.couponMark = Utils.findOptionalViewAsType(source, R.id.tv_coupon_mark, "field 'couponMark'", TextView.class);
    target.txtNormalPrice = Utils.findRequiredViewAsType(source, R.id.txtNormalPrice, "field 'txtNormalPrice'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvMarketPrice = Utils.findRequiredViewAsType(source, R.id.tv_market_price, "field 'tvMarketPrice'", TextView.class);
    target.saleNum = Utils.findRequiredViewAsType(source, R.id.tv_sale_num, "field 'saleNum'", TextView.class);
    target.primeDiscountView = Utils.findRequiredViewAsType(source, R.id.prime_discount_tv, "field 'primeDiscountView'", TextView.class);
    target.saleBtn = Utils.findRequiredViewAsType(source, R.id.tv_sale_btn, "field 'saleBtn'", TextView.class);
    target.stackingLayout = Utils.findOptionalViewAsType(source, R.id.stacking_layout, "field 'stackingLayout'", StackingLayout.class);
    target.headPortrait1 = Utils.findOptionalViewAsType(source, R.id.image_view1, "field 'headPortrait1'", RoundImageView.class);
    target.headPortrait2 = Utils.findOptionalViewAsType(source, R.id.image_view2, "field 'headPortrait2'", RoundImageView.class);
    target.headPortrait3 = Utils.findOptionalViewAsType(source, R.id.image_view3, "field 'headPortrait3'", RoundImageView.class);
    target.promotionMarkView = Utils.findRequiredViewAsType(source, R.id.promotion_mark_view, "field 'promotionMarkView'", TextViewPlus.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BrickHorizontalItem target = this.target;
    // Reading target into a local and clearing it before the fields makes a second unbind fail
    // here instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every field set in the constructor; a field added there must also be cleared here.
    target.imageView = null;
    target.tvTitle = null;
    target.recommendLayout = null;
    target.recommendImg = null;
    target.recommendText = null;
    target.coinPrice = null;
    target.couponMark = null;
    target.txtNormalPrice = null;
    target.tvPrice = null;
    target.tvMarketPrice = null;
    target.saleNum = null;
    target.primeDiscountView = null;
    target.saleBtn = null;
    target.stackingLayout = null;
    target.headPortrait1 = null;
    target.headPortrait2 = null;
    target.headPortrait3 = null;
    target.promotionMarkView = null;
  }
}
