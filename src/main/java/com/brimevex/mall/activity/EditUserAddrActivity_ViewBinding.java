/*
 * Binds an EditUserAddrActivity to its views. The constructor sets the text field and routes
 * debounced clicks on the edit button to clickEdit. unbind reverses both, after which the binding
 * cannot be used again.
 */
package com.brimevex.mall.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brimevex.mall.app.R;

public class EditUserAddrActivity_ViewBinding implements Unbinder {
    private EditUserAddrActivity target;

    private View editButton;

    @UiThread
    public EditUserAddrActivity_ViewBinding(final EditUserAddrActivity target, View source) {
        this.target = target;

        // Throws if the id is missing or the view is not an EditText.
        target.mEditUserName = Utils.findRequiredViewAsType(source, R.id.edit_user_name, "field 'mEditUserName'", EditText.class);

        View view;
        view = Utils.findRequiredView(source, R.id.edit_btn, "method 'clickEdit'");
        editButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickEdit(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        EditUserAddrActivity target = this.target;
        // Guards against a second unbind, since target is nulled on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mEditUserName = null;

        // Detaching the listener stops the button from keeping the activity reachable through the
        // captured target.
        editButton.setOnClickListener(null);
        editButton = null;
    }
}
