/*
 * Connects DryingActivity to its layout by filling its recyclerView, submit and niming fields, and
 * clears them again in unbind. The activity attaches its own click listeners, so none are kept
 * here.
 */
package com.brimevex.mall.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brimevex.mall.app.R;

public class DryingActivity_ViewBinding implements Unbinder {
    private DryingActivity target;

    @UiThread
    public DryingActivity_ViewBinding(DryingActivity target, View source) {
        this.target = target;

        // A missing view, or one of another class, makes the lookup throw with the quoted field
        // name.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.submit = Utils.findRequiredViewAsType(source, R.id.submit, "field 'submit'", Button.class);
        target.niming = Utils.findRequiredViewAsType(source, R.id.niming, "field 'niming'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DryingActivity target = this.target;
        // The first unbind nulls target, so any later call throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.submit = null;
        target.niming = null;
    }
}
