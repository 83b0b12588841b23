/*
 * Binds the child views of a GradientPriceItemView to its public fields and later releases them.
 * The two-argument constructor looks up each view by id under the source view, checks its type and
 * writes it into the matching field on the target. unbind drops the stored target and nulls every
 * field it filled. Construct the binding on the UI thread once the target's layout holds all
 * thirteen ids, and call unbind at most once.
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
import com.brimevex.mall.view.MultiItemProgress;
import com.brimevex.mall.view.RoundImageView;
import com.brimevex.mall.view.StackingLayout;

public class GradientPriceItemView_ViewBinding implements Unbinder {
    /**
     * Holds the bound view until unbind runs; null afterwards marks the binding as cleared.
     */
    private GradientPriceItemView target;

    @UiThread
    public GradientPriceItemView_ViewBinding(GradientPriceItemView target) {
        // The item view is its own search root here, so every id below must be inside the item
        // view's own hierarchy.
        this(target, target);
    }

    @UiThread
    public GradientPriceItemView_ViewBinding(GradientPriceItemView target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent or the view has another type, and the
        // quoted text names the field in that error, so removing or retyping any of these ids in
        // the layout fails here at bind time.
        target.imageView = Utils.findRequiredViewAsType(source, R.id.image_view, "field 'imageView'", ImageView.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'title'", TextView.class);
        target.stackingLayout = Utils.findRequiredViewAsType(source, R.id.stacking_layout, "field 'stackingLayout'", StackingLayout.class);
        target.saleNum = Utils.findRequiredViewAsType(source, R.id.tv_sale_num, "field 'saleNum'", TextView.class);
        target.saleBtn = Utils.findRequiredViewAsType(source, R.id.tv_sale_btn, "field 'saleBtn'", TextView.class);
        target.recommendLayout = Utils.findRequiredViewAsType(source, R.id.layout_editor, "field 'recommendLayout'", LinearLayout.class);
        target.headPortrait1 = Utils.findRequiredViewAsType(source, R.id.image_view1, "field 'headPortrait1'", RoundImageView.class);
        target.headPortrait2 = Utils.findRequiredViewAsType(source, R.id.image_view2, "field 'headPortrait2'", RoundImageView.class);
        target.headPortrait3 = Utils.findRequiredViewAsType(source, R.id.image_view3, "field 'headPortrait3'", RoundImageView.class);
        target.recommendImg = Utils.findRequiredViewAsType(source, R.id.img_editor, "field 'recommendImg'", ImageView.class);
        target.recommendText = Utils.findRequiredViewAsType(source, R.id.tv_editor_text, "field 'recommendText'", TextView.class);
        // This one is looked up as a plain View, so any view type under this id is accepted.
        target.recommendRootView = Utils.findRequiredView(source, R.id.layout_left, "field 'recommendRootView'");
        target.priceGradient = Utils.findRequiredViewAsType(source, R.id.price_gradient_multiItem, "field 'priceGradient'", MultiItemProgress.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        GradientPriceItemView target = this.target;
        // A second unbind throws instead of quietly doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The reference is dropped before the fields are cleared, so a later call hits the check
        // above.
        this.target = null;

        target.imageView = null;
        target.title = null;
        target.stackingLayout = null;
        target.saleNum = null;
        target.saleBtn = null;
        target.recommendLayout = null;
        target.headPortrait1 = null;
        target.headPortrait2 = null;
        target.headPortrait3 = null;
        target.recommendImg = null;
        target.recommendText = null;
        target.recommendRootView = null;
        target.priceGradient = null;
    }
}
