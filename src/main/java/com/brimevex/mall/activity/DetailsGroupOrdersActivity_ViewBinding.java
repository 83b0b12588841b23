/*
 * Connects DetailsGroupOrdersActivity to its layout. It fills the activity's list field and routes
 * taps on the del view to clickDel, and unbind undoes both.
 */
package com.brimevex.mall.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brimevex.mall.app.R;

public class DetailsGroupOrdersActivity_ViewBinding implements Unbinder {
    private DetailsGroupOrdersActivity target;

    private View del;

    @UiThread
    public DetailsGroupOrdersActivity_ViewBinding(final DetailsGroupOrdersActivity target, View source) {
        this.target = target;

        // The lookup throws, naming the quoted field, when the id is missing or the view is of
        // another class.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        del = Utils.findRequiredView(source, R.id.del, "method 'clickDel'");
        del.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickDel(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        DetailsGroupOrdersActivity target = this.target;
        // Target is nulled on the first call, so a second unbind is rejected here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;

        // Removing the listener drops the anonymous class that still refers to the activity.
        del.setOnClickListener(null);
        del = null;
    }
}
