/*
 * Binds and clears the three view fields of SearchOrderResultFragment in the ButterKnife binding
 * pattern. The constructor looks up the refresh layout, the recycler view and the back-to-top view
 * by id inside the source view, and unbind releases them. Each lookup is required, so a layout
 * that lacks one of these ids fails when binding.
 */
package com.brimevex.mall.business.order.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brinotia.imui.R;
import com.scwang.smartrefresh.layout.a.j;

public class SearchOrderResultFragment_ViewBinding implements Unbinder {
    private SearchOrderResultFragment target;

    @UiThread
    public SearchOrderResultFragment_ViewBinding(SearchOrderResultFragment target, View source) {
        this.target = target;

        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", j.class);
        target.resultRecycleView = Utils.findRequiredViewAsType(source, R.id.order_list_recycler_view, "field 'resultRecycleView'", RecyclerView.class);
        target.back_top = Utils.findRequiredView(source, R.id.back_top, "field 'back_top'");
    }

    @Override
    @CallSuper
    public void unbind() {
        SearchOrderResultFragment target = this.target;
        // A second unbind throws, because the first one cleared the target.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Dropping the target reference first makes any repeat call hit the check above.
        this.target = null;

        target.refreshLayout = null;
        target.resultRecycleView = null;
        target.back_top =null;
    }
}
