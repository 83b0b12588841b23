/*
 * Connects GoodsDetailsCouponView's annotated fields and its close handler to views in the dialog.
 * The one-argument constructor searches the dialog window's decor view, so it only works after
 * setContentView; the two-argument form accepts any root view. unbind reverses every assignment
 * and detaches the click listener.
 */
package com.brimevex.mall.business.goods.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brimevex.mall.app.R;

public class GoodsDetailsCouponView_ViewBinding implements Unbinder {
    private GoodsDetailsCouponView target;

    private View closeView;

    @UiThread
    public GoodsDetailsCouponView_ViewBinding(GoodsDetailsCouponView target) {
        // Uses the window's decor view as the search root, which contains the inflated content.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public GoodsDetailsCouponView_ViewBinding(final GoodsDetailsCouponView target, View source) {
        this.target = target;

        View view;
        // Each lookup is required: a missing id or a wrong view type throws, with the field name
        // in the message.
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        target.promotionContainer = Utils.findRequiredViewAsType(source, R.id.promotion_container_ll, "field 'promotionContainer'", LinearLayout.class);
        target.promotionContainerLine = Utils.findRequiredView(source, R.id.promotion_container_line, "field 'promotionContainerLine'");
        target.takeTickteView = Utils.findRequiredViewAsType(source, R.id.take_ticket_title, "field 'takeTickteView'", TextView.class);
        view = Utils.findRequiredView(source, R.id.close, "method 'clickClose'");
        // Kept so that unbind can remove the listener later.
        closeView = view;
        // The debouncing listener drops a click that follows right after another, so rapid taps
        // dismiss only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickClose(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        GoodsDetailsCouponView target = this.target;
        // A second unbind throws, because the first one already cleared target.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the fields, so the instance counts as unbound while the rest of the
        // method runs.
        this.target = null;

        target.title = null;
        target.mRecyclerView = null;
        target.promotionContainer = null;
        target.promotionContainerLine = null;
        target.takeTickteView = null;

        closeView.setOnClickListener(null);
        closeView = null;
    }
}
