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

import com.brimevex.mall.app.AppResources;
import com.brimevex.mall.business.goods.view.SeckillBar;
import com.brimevex.mall.view.PrimePriceView;

/**
 * Fills the sku dialog's view fields. Every lookup is required, so a layout lacking any of these
 * ids, or giving one another type, throws on binding.
 */
public class ProductSkuDialog_ViewBinding implements Unbinder {
    private ProductSkuDialog target;

    @UiThread
    public ProductSkuDialog_ViewBinding(ProductSkuDialog target) {
        // Searches the dialog window's decor view, so the dialog's content must already be set and
        // getWindow() must be non-null. Otherwise the lookups fail.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ProductSkuDialog_ViewBinding(ProductSkuDialog target, View source) {
        // The target is kept so that unbind clears the same dialog's fields.
        this.target = target;

        target.closeBtnView = Utils.findRequiredViewAsType(source, AppResources.id.ib_sku_close, "field 'closeBtnView'", ImageButton.class);
        target.skuThumbView = Utils.findRequiredViewAsType(source, AppResources.id.iv_sku_logo, "field 'skuThumbView'", ImageView.class);
        target.skuSelectScrollView = Utils.findRequiredViewAsType(source, AppResources.id.scroll_sku_list, "field 'skuSelectScrollView'", SkuSelectScrollView.class);
        target.coin = Utils.findRequiredViewAsType(source, AppResources.id.coin, "field 'coin'", TextView.class);
        target.skuInfoView = Utils.findRequiredViewAsType(source, AppResources.id.tv_sku_info, "field 'skuInfoView'", TextView.class);
        target.skuPriceView = Utils.findRequiredViewAsType(source, AppResources.id.tv_sku_selling_price, "field 'skuPriceView'", TextView.class);
        target.vipPriceView = Utils.findRequiredViewAsType(source, AppResources.id.vip_price_tv, "field 'vipPriceView'", TextView.class);
        target.btn_submit = Utils.findRequiredViewAsType(source, AppResources.id.btn_submit, "field 'btn_submit'", TextView.class);
        target.addCarBtn = Utils.findRequiredViewAsType(source, AppResources.id.btn_add_car, "field 'addCarBtn'", TextView.class);
        target.btnBottomTv = Utils.findRequiredViewAsType(source, AppResources.id.btn_bottom_tv, "field 'btnBottomTv'", TextView.class);
        target.btSubmitLay = Utils.findRequiredViewAsType(source, AppResources.id.btn_submit_ll, "field 'btSubmitLay'", LinearLayout.class);
        target.couponDiscountView = Utils.findRequiredViewAsType(source, AppResources.id.coupon_discount_tv, "field 'couponDiscountView'", TextView.class);
        target.seckillBar = Utils.findRequiredViewAsType(source, AppResources.id.seckill_view, "field 'seckillBar'", SeckillBar.class);
        target.primePriceView = Utils.findRequiredViewAsType(source, AppResources.id.prime_price_content, "field 'primePriceView'", PrimePriceView.class);
        target.spaceView = Utils.findRequiredViewAsType(source, AppResources.id.sp, "field 'spaceView'", Space.class);
        // rootLayout must be a ConstraintLayout and spaceView a Space, or the typed lookup throws.
        target.rootLayout = Utils.findRequiredViewAsType(source, AppResources.id.product_dialog_fl, "field 'rootLayout'", ConstraintLayout.class);
        target.lookSizeView = Utils.findRequiredViewAsType(source, AppResources.id.look_size_tv, "field 'lookSizeView'", TextView.class);
        target.bubblePriceView = Utils.findRequiredViewAsType(source, AppResources.id.bubble_price_tv, "field 'bubblePriceView'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ProductSkuDialog target = this.target;
        // Unbinding is allowed once. Clearing target first makes a repeated call throw, not
        // silently pass.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this, the dialog's view fields are null, so any later use of them in the dialog
        // throws.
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
