/*
 * Copies views from the inflated layout into ReportActivity's fields and sends taps on R.id.submit
 * to target.clickEdit. The constructor looks each view up in source and fails, naming the field or
 * method, if an id is missing or a view has the wrong type. unbind undoes every step and may run
 * only once.
 */
package com.brimevex.mall.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brimevex.mall.app.R;

public class ReportActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; null then marks the binding as released.
     */
    private ReportActivity target;

    /**
     * Kept so unbind can remove the click listener it attached.
     */
    private View submit;

    @UiThread
    public ReportActivity_ViewBinding(final ReportActivity target, View source) {
        this.target = target;

        target.mEditUserName = Utils.findRequiredViewAsType(source, R.id.edit_user_name, "field 'mEditUserName'", EditText.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.mTvCounts = Utils.findRequiredViewAsType(source, R.id.tv_counts, "field 'mTvCounts'", TextView.class);
        target.mEtPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'mEtPhone'", EditText.class);
        submit = Utils.findRequiredView(source, R.id.submit, "method 'clickEdit'");
        // DebouncingOnClickListener ignores a tap that follows another too closely, so a quick
        // double tap on submit calls clickEdit once.
        submit.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickEdit(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ReportActivity target = this.target;
        // A second unbind throws instead of doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mEditUserName = null;
        target.recyclerView = null;
        target.mTvCounts = null;
        target.mEtPhone = null;

        // Dropping the listener releases the anonymous class's hold on target.
        submit.setOnClickListener(null);
        submit = null;
    }
}
