/*
 * Holds the ButterKnife binding for BrickHorizontalItemView. Its constructor looks up each of the
 * sixteen child ids inside a source view and writes the typed result straight into the card's
 * fields; unbind clears them again. ButterKnife.bind(this, this) in the card's onFinishInflate
 * reaches the two-argument constructor, with the card as both target and source. The target is
 * kept only so that unbind can null those same fields, and a second unbind is rejected.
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
import com.brimevex.mall.view.RoundImageView;
import com.brimevex.mall.view.StackingLayout;

public class BrickHorizontalItemView_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and cleared by unbind; null marks a binding that has already been
     * released.
     */
    private BrickHorizontalItemView target;

    @UiThread
    public BrickHorizontalItemView_ViewBinding(BrickHorizontalItemView target) {
        // Single-argument form for when the target is also the view tree to search.
        this(target, target);
    }

    @UiThread
    public BrickHorizontalItemView_ViewBinding(BrickHorizontalItemView target, View source) {
        this.target = target;

        // findRequiredViewAsType throws an IllegalStateException naming the quoted field when the
        // id is missing from source or the view is not of the given class. Every id below must
        // therefore exist in the layout with a matching type.
        target.imageView = Utils.findRequiredViewAsType(source, R.id.image_view, "field 'imageView'", ImageView.class);
        target.markImage = Utils.findRequiredViewAsType(source, R.id.mark_image, "field 'markImage'", ImageView.class);
        target.markText = Utils.findRequiredViewAsType(source, R.id.mark_text, "field 'markText'", TextView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        // From here, the ids for the recommend views differ from their field names: layout_editor,
        // img_editor and tv_editor_text fill recommendLayout, recommendImg and recommendText.
        target.recommendLayout = Utils.findRequiredViewAsType(source, R.id.layout_editor, "field 'recommendLayout'", LinearLayout.class);
        target.recommendImg = Utils.findRequiredViewAsType(source, R.id.img_editor, "field 'recommendImg'", ImageView.class);
        target.recommendText = Utils.findRequiredViewAsType(source, R.id.tv_editor_text, "field 'recommendText'", TextView.class);
        target.coinPrice = Utils.findRequiredViewAsType(source, R.id.tv_coin_price, "field 'coinPrice'", TextView.class);
        target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
        target.tvMarketPrice = Utils.findRequiredViewAsType(source, R.id.tv_market_price, "field 'tvMarketPrice'", TextView.class);
        target.stackingLayout = Utils.findRequiredViewAsType(source, R.id.stacking_layout, "field 'stackingLayout'", StackingLayout.class);
        target.saleNum = Utils.findRequiredViewAsType(source, R.id.tv_sale_num, "field 'saleNum'", TextView.class);
        target.saleBtn = Utils.findRequiredViewAsType(source, R.id.tv_sale_btn, "field 'saleBtn'", TextView.class);
        target.headPortrait1 = Utils.findRequiredViewAsType(source, R.id.image_view1, "field 'headPortrait1'", RoundImageView.class);
        target.headPortrait2 = Utils.findRequiredViewAsType(source, R.id.image_view2, "field 'headPortrait2'", RoundImageView.class);
        target.headPortrait3 = Utils.findRequiredViewAsType(source, R.id.image_view3, "field 'headPortrait3'", RoundImageView.class);
    }

    /**
     * CallSuper makes any subclass that overrides unbind still call this one, so the fields get
     * cleared.
     */
    @Override
    @CallSuper
    public void unbind() {
        BrickHorizontalItemView target = this.target;
        // The first call nulls this.target, so a second call throws here instead of silently doing
        // nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling each field drops the card's references to its children; after this, the card's
        // getters return null.
        target.imageView = null;
        target.markImage = null;
        target.markText = null;
        target.tvTitle = null;
        target.recommendLayout = null;
        target.recommendImg = null;
        target.recommendText = null;
        target.coinPrice = null;
        target.tvPrice = null;
        target.tvMarketPrice = null;
        target.stackingLayout = null;
        target.saleNum = null;
        target.saleBtn = null;
        target.headPortrait1 = null;
        target.headPortrait2 = null;
        target.headPortrait3 = null;
    }
}
