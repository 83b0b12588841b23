/*
 * Binds an EditUserNameActivity to its views. The constructor sets mEditUserName and routes
 * debounced clicks on the edit button to clickEdit. unbind clears both, and it throws if called
 * twice.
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

public class EditUserNameActivity_ViewBinding implements Unbinder {
    private EditUserNameActivity target;

    private View editButton;

    @UiThread
    public EditUserNameActivity_ViewBinding(final EditUserNameActivity target, View source) {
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
        EditUserNameActivity target = this.target;
        // target becomes null on the first unbind, so a repeat call fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mEditUserName = null;

        // Detaching the listener drops the anonymous listener that holds the activity.
        editButton.setOnClickListener(null);
        editButton = null;
    }
}
