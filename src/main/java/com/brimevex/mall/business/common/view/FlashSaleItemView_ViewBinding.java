/*
 * Fills the seven bound fields of FlashSaleItemView by looking each one up by id under source, and
 * clears them again later. unbind may run once: it nulls the stored target first, so a second call
 * throws, and then empties every field.
 */
package com.brimevex.mall.business.common.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brimevex.mall.app.R;

public class FlashSaleItemView_ViewBinding implements Unbinder {
  private FlashSaleItemView target;

  @UiThread
  public FlashSaleItemView_ViewBinding(FlashSaleItemView target) {
    // Used when the view binds itself, so the view is also the root that ids are searched under.
    this(target, target);
  }

  @UiThread
  public FlashSaleItemView_ViewBinding(FlashSaleItemView target, View source) {
    this.target = target;

    // A missing id, or a view of another class, throws IllegalStateException naming the quoted
    // field, so the layout must keep all seven ids.
    target.mImageView = Utils.findRequiredViewAsType(source, R.id.image_view, "field 'mImageView'", ImageView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'mTvPrice'", TextView.class);
    target.mTvMark = Utils.findRequiredViewAsType(source, R.id.tv_mark, "field 'mTvMark'", TextView.class);
    target.mTvMarketPrice = Utils.findRequiredViewAsType(source, R.id.tv_market_price, "field 'mTvMarketPrice'", TextView.class);
    target.mTvTag1 = Utils.findRequiredViewAsType(source, R.id.tv_tag1, "field 'mTvTag1'", TextView.class);
    target.mTvTag2 = Utils.findRequiredViewAsType(source, R.id.tv_tag2, "field 'mTvTag2'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FlashSaleItemView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageView = null;
    target.mTvName = null;
    target.mTvPrice = null;
    target.mTvMark = null;
    target.mTvMarketPrice = null;
    target.mTvTag1 = null;
    target.mTvTag2 = null;
  }
}
