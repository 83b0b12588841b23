/*
 * Connects an EditUserActivity to its inflated views. The constructor fills the three view fields
 * and wires three click areas to the activity's handlers, keeping those areas so that unbind can
 * detach them. unbind then drops the references in both directions.
 */
package com.brimevex.mall.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brimevex.mall.app.R;

public class EditUserActivity_ViewBinding implements Unbinder {
    /**
     * Held only until unbind; null afterwards marks the binding as cleared.
     */
    private EditUserActivity target;

    /**
     * Kept solely so unbind can remove the click listener again; the same holds for the next two
     * fields.
     */
    private View userNameLayout;
    private View userSexLayout;
    private View saveButton;

    @UiThread
    public EditUserActivity_ViewBinding(final EditUserActivity target, View source) {
        this.target = target;

        // Each lookup throws an exception naming the field when the id is missing or the view has
        // another type, so the layout and the activity must stay in step.
        target.mUserSex = Utils.findRequiredViewAsType(source, R.id.user_sex, "field 'mUserSex'", TextView.class);
        target.mUserName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'mUserName'", TextView.class);
        target.mUserAge = Utils.findRequiredViewAsType(source, R.id.user_age, "field 'mUserAge'", EditText.class);

        View view;
        view = Utils.findRequiredView(source, R.id.username_layout, "method 'clickUserName'");
        userNameLayout = view;
        // ButterKnife's debouncing listener suppresses a rapid repeat click, so a double tap on
        // the layout reaches clickUserName once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickUserName(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.user_sex_layout, "method 'clickUserSex'");
        userSexLayout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickUserSex(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.save_btn, "method 'clickEdit'");
        saveButton = view;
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
        EditUserActivity target = this.target;
        // A second unbind fails here instead of silently succeeding, because target is nulled on
        // the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mUserSex = null;
        target.mUserName = null;
        target.mUserAge = null;

        // Removing the listeners breaks the path from the views back to the activity, since each
        // anonymous listener captures target.
        userNameLayout.setOnClickListener(null);
        userNameLayout = null;

        userSexLayout.setOnClickListener(null);
        userSexLayout = null;

        saveButton.setOnClickListener(null);
        saveButton = null;
    }
}
