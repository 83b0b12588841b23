/*
 * Connects the view's specImg and specTxt fields to its child views by id, and clears both fields
 * again in unbind.
 */
package com.brimevex.mall.business.goods.view.sku;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brimevex.mall.app.R;

public class SkuItemPicAndTextView_ViewBinding implements Unbinder {
  private SkuItemPicAndTextView target;

  @UiThread
  public SkuItemPicAndTextView_ViewBinding(SkuItemPicAndTextView target) {
    // The view itself is used as the root for the id lookups, since its layout is inflated into
    // it.
    this(target, target);
  }

  @UiThread
  public SkuItemPicAndTextView_ViewBinding(SkuItemPicAndTextView target, View source) {
    this.target = target;

    // If the id is missing or the view has the wrong type, ButterKnife throws an exception whose
    // message names the field.
    target.specImg = Utils.findRequiredViewAsType(source, R.id.spec_img, "field 'specImg'", ImageView.class);
    target.specTxt = Utils.findRequiredViewAsType(source, R.id.spec_txt, "field 'specTxt'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SkuItemPicAndTextView target = this.target;
    // Setting target to null marks this binding as used, so a second unbind call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.specImg = null;
    target.specTxt = null;
  }
}
