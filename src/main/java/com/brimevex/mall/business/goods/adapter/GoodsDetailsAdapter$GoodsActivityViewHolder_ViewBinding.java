/*
 * Binds four view fields of GoodsDetailsAdapter.GoodsActivityViewHolder to children of source, and
 * unbind clears them. It throws on a missing id, a wrong view class, or a second unbind.
 */
package com.brimevex.mall.business.goods.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brimevex.mall.app.R;
import com.solrato.base.view.RatioImageView;

public class GoodsDetailsAdapter$GoodsActivityViewHolder_ViewBinding implements Unbinder {
    private GoodsDetailsAdapter.GoodsActivityViewHolder target;

    @UiThread
    public GoodsDetailsAdapter$GoodsActivityViewHolder_ViewBinding(GoodsDetailsAdapter.GoodsActivityViewHolder target, View source) {
        this.target = target;

        target.details_activity_layout = Utils.findRequiredViewAsType(source, R.id.details_activity_layout, "field 'details_activity_layout'", LinearLayout.class);
        // The icon must be a RatioImageView from com.solrato.base.view. A plain ImageView at this
        // id would fail the type check.
        target.details_activity_icon = Utils.findRequiredViewAsType(source, R.id.details_activity_icon, "field 'details_activity_icon'", RatioImageView.class);
        target.details_activity_title = Utils.findRequiredViewAsType(source, R.id.details_activity_title, "field 'details_activity_title'", TextView.class);
        target.details_activity_desc = Utils.findRequiredViewAsType(source, R.id.details_activity_desc, "field 'details_activity_desc'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        GoodsDetailsAdapter.GoodsActivityViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes any later unbind fail at the null check.
        this.target = null;

        target.details_activity_layout = null;
        target.details_activity_icon = null;
        target.details_activity_title = null;
        target.details_activity_desc = null;
    }
}
