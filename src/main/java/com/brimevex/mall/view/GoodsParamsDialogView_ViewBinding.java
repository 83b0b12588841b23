/*
 * Connects a GoodsParamsDialogView to its layout. It fills the dialog's recycler and root fields
 * from the source view and routes clicks on the close view to clickClose; unbind() reverses this
 * and may be called only once.
 */
package com.brimevex.mall.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brimevex.mall.app.R;

public class GoodsParamsDialogView_ViewBinding implements Unbinder {
    private GoodsParamsDialogView target;

    private View closeView;

    @UiThread
    public GoodsParamsDialogView_ViewBinding(final GoodsParamsDialogView target, View source) {
        this.target = target;

        // Each required lookup fails with an exception naming the field or method when the view is
        // missing or has the wrong type.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view,
                "field 'mRecyclerView'", RecyclerView.class);
        target.rootLayout = Utils.findRequiredViewAsType(source, R.id.goods_params_root_ll,
                "field 'rootLayout'", LinearLayout.class);

        closeView = Utils.findRequiredView(source, R.id.close, "method 'clickClose'");
        // Debounced listener, so rapid repeated taps collapse into a single clickClose call.
        closeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.clickClose(view);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        GoodsParamsDialogView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes a second unbind throw instead of touching fields that are
        // already cleared.
        this.target = null;

        target.mRecyclerView = null;
        target.rootLayout = null;

        closeView.setOnClickListener(null);
        closeView = null;
    }
}
