/*
 * Binds an EditUserSignActivity to its views. The constructor sets mEditUserName and routes
 * debounced clicks on the edit button to clickEdit. unbind reverses both and rejects a second
 * call.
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

public class EditUserSignActivity_ViewBinding implements Unbinder {
    private EditUserSignActivity target;

    private View editButton;

    @UiThread
    public EditUserSignActivity_ViewBinding(final EditUserSignActivity target, View source) {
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
        EditUserSignActivity target = this.target;
        // target is nulled on the first unbind, so a repeat call throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mEditUserName = null;

        // Detaching the listener releases the activity held through the captured target.
        editButton.setOnClickListener(null);
        editButton = null;
    }
}
