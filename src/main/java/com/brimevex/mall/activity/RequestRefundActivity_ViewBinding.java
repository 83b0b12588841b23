/*
 * Fills RequestRefundActivity's four view fields from the layout passed as source, and attaches no
 * listeners. Each lookup fails with a message naming the field if its id is missing or its view
 * has another type. unbind nulls the fields and may be called once.
 */
package com.brimevex.mall.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brimevex.mall.app.R;

public class RequestRefundActivity_ViewBinding implements Unbinder {
    private RequestRefundActivity target;

    @UiThread
    public RequestRefundActivity_ViewBinding(RequestRefundActivity target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.editContent = Utils.findRequiredViewAsType(source, R.id.edit_content, "field 'editContent'", EditText.class);
        target.phoneNum = Utils.findRequiredViewAsType(source, R.id.phone_num, "field 'phoneNum'", EditText.class);
        target.submit = Utils.findRequiredViewAsType(source, R.id.submit, "field 'submit'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RequestRefundActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before the fields, so a second call hits the check above and throws.
        this.target = null;

        target.recyclerView = null;
        target.editContent = null;
        target.phoneNum = null;
        target.submit = null;
    }
}
