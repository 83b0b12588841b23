/*
 * Assigns ProductSkuDialog's eighteen view fields from its layout by id, and nulls all of them on
 * unbind. The constructor stores the target first and then fills every field. From then until
 * unbind, the dialog's code can use these fields without null checks. The one-argument constructor
 * searches the dialog window's decor view. The two-argument one takes any root that contains the
 * layout.
 */
package com.brimevex.mall.business.goods.view.sku;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brimevex.mall.app.R;
import com.brimevex.mall.business.goods.view.SeckillBar;
import com.brimevex.mall.view.PrimePriceView;

public class ProductSkuDialog_ViewBinding implements Unbinder {
    /**
     * Holds the dialog until unbind; once it is null, the binding counts as cleared.
     */
    private ProductSkuDialog target;

    @UiThread
    public ProductSkuDialog_ViewBinding(ProductSkuDialog target) {
        // The dialog's layout must already be in its window when this runs, or every required
        // lookup below fails.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ProductSkuDialog_ViewBinding(ProductSkuDialog target, View source) {
        this.target = target;

        // Each lookup is required: a missing id or a view of another class makes ButterKnife
        // throw, and the quoted field name appears in the message.
        target.closeBtnView = Utils.findRequiredViewAsType(source, R.id.ib_sku_close, "field 'closeBtnView'", ImageButton.class);
        target.skuThumbView = Utils.findRequiredViewAsType(source, R.id.iv_sku_logo, "field 'skuThumbView'", ImageView.class);
        // This is the view whose enabled, disabled and selected specs
        // ProductDialogHelper.reportSku reads.
        target.skuSelectScrollView = Utils.findRequiredViewAsType(source, R.id.scroll_sku_list, "field 'skuSelectScrollView'", SkuSelectScrollView.class);
        target.coin = Utils.findRequiredViewAsType(source, R.id.coin, "field 'coin'", TextView.class);
        target.skuInfoView = Utils.findRequiredViewAsType(source, R.id.tv_sku_info, "field 'skuInfoView'", TextView.class);
        target.skuPriceView = Utils.findRequiredViewAsType(source, R.id.tv_sku_selling_price, "field 'skuPriceView'", TextView.class);
        target.vipPriceView = Utils.findRequiredViewAsType(source, R.id.vip_price_tv, "field 'vipPriceView'", TextView.class);
        target.btn_submit = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'btn_submit'", TextView.class);
        target.addCarBtn = Utils.findRequiredViewAsType(source, R.id.btn_add_car, "field 'addCarBtn'", TextView.class);
        target.btnBottomTv = Utils.findRequiredViewAsType(source, R.id.btn_bottom_tv, "field 'btnBottomTv'", TextView.class);
        target.btSubmitLay = Utils.findRequiredViewAsType(source, R.id.btn_submit_ll, "field 'btSubmitLay'", LinearLayout.class);
        target.couponDiscountView = Utils.findRequiredViewAsType(source, R.id.coupon_discount_tv, "field 'couponDiscountView'", TextView.class);
        // The classes in the layout for these ids must match SeckillBar and PrimePriceView, or the
        // lookup fails the type check.
        target.seckillBar = Utils.findRequiredViewAsType(source, R.id.seckill_view, "field 'seckillBar'", SeckillBar.class);
        target.primePriceView = Utils.findRequiredViewAsType(source, R.id.prime_price_content, "field 'primePriceView'", PrimePriceView.class);
        target.spaceView = Utils.findRequiredViewAsType(source, R.id.sp, "field 'spaceView'", Space.class);
        // The root id must be a ConstraintLayout in the layout for this cast to succeed.
        target.rootLayout = Utils.findRequiredViewAsType(source, R.id.product_dialog_fl, "field 'rootLayout'", ConstraintLayout.class);
        target.lookSizeView = Utils.findRequiredViewAsType(source, R.id.look_size_tv, "field 'lookSizeView'", TextView.class);
        target.bubblePriceView = Utils.findRequiredViewAsType(source, R.id.bubble_price_tv, "field 'bubblePriceView'", TextView.class);
    }

    /**
     * Can be called once; it releases every view so the dialog no longer holds references to them.
     */
    @Override
    @CallSuper
    public void unbind() {
        ProductSkuDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before the fields, so a repeat call hits the guard above and
        // throws.
        this.target = null;

        // After this, any dialog code that still uses these fields gets a NullPointerException, so
        // it must not run after unbind.
        target.closeBtnView = null;
        target.skuThumbView = null;
        target.skuSelectScrollView = null;
        target.coin = null;
        target.skuInfoView = null;
        target.skuPriceView = null;
        target.vipPriceView = null;
        target.btn_submit = null;
        target.addCarBtn = null;
        target.btnBottomTv = null;
        target.btSubmitLay = null;
        target.couponDiscountView = null;
        target.seckillBar = null;
        target.primePriceView = null;
        target.spaceView = null;
        target.rootLayout = null;
        target.lookSizeView = null;
        target.bubblePriceView = null;
    }
}
