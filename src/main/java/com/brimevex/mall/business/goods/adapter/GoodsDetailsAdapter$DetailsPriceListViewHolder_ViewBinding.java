/*
 * Binds three view fields of GoodsDetailsAdapter.DetailsPriceListViewHolder to children of source,
 * and unbind clears them. If any id is missing or has an unexpected class, binding throws.
 */
package com.brimevex.mall.business.goods.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brimevex.mall.app.R;

public class GoodsDetailsAdapter$DetailsPriceListViewHolder_ViewBinding implements Unbinder {
    private GoodsDetailsAdapter.DetailsPriceListViewHolder target;

    @UiThread
    public GoodsDetailsAdapter$DetailsPriceListViewHolder_ViewBinding(GoodsDetailsAdapter.DetailsPriceListViewHolder target, View source) {
        this.target = target;

        // The outer view must be a RelativeLayout and the message container a LinearLayout.
        // Changing either container type in the layout breaks this cast check.
        target.details_price_layout = Utils.findRequiredViewAsType(source, R.id.details_price_layout, "field 'details_price_layout'", RelativeLayout.class);
        target.details_price_msg_layout = Utils.findRequiredViewAsType(source, R.id.details_price_msg_layout, "field 'details_price_msg_layout'", LinearLayout.class);
        target.details_price_msg_tv = Utils.findRequiredViewAsType(source, R.id.details_price_msg_tv, "field 'details_price_msg_tv'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        GoodsDetailsAdapter.DetailsPriceListViewHolder target = this.target;
        // Guards against a second unbind, which would otherwise find every field already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.details_price_layout = null;
        target.details_price_msg_layout = null;
        target.details_price_msg_tv = null;
    }
}
