/*
 * Binds an EditUserSexActivity to its views. The constructor assigns the three checkboxes and
 * routes debounced clicks on the three option layouts and the edit button to their handlers,
 * keeping each clickable view in a field. unbind clears the target, nulls the checkbox fields and
 * detaches all four listeners, and it fails if called a second time.
 */
package com.brimevex.mall.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brimevex.mall.app.R;

public class EditUserSexActivity_ViewBinding implements Unbinder {
    /**
     * Non-null only between construction and the first unbind.
     */
    private EditUserSexActivity target;

    /**
     * The layout references are kept only so unbind can remove their listeners.
     */
    private View confidentialLayout;
    private View maleLayout;
    private View femaleLayout;
    private View editButton;

    @UiThread
    public EditUserSexActivity_ViewBinding(final EditUserSexActivity target, View source) {
        this.target = target;

        // Each required lookup throws, with the field name in its message, if the id is absent or
        // the view is not a CheckBox.
        target.mConfidentialCB = Utils.findRequiredViewAsType(source, R.id.confidential_cb_id, "field 'mConfidentialCB'", CheckBox.class);
        target.mMaleCB = Utils.findRequiredViewAsType(source, R.id.male_cb_id, "field 'mMaleCB'", CheckBox.class);
        target.mFemaleCB = Utils.findRequiredViewAsType(source, R.id.female_cb_id, "field 'mFemaleCB'", CheckBox.class);

        View view;
        view = Utils.findRequiredView(source, R.id.confidential_layout_id, "method 'clickConfidential'");
        confidentialLayout = view;
        // The debouncing listener drops a quick repeat click, so one tap produces one handler
        // call.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickConfidential(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.male_layout_id, "method 'clickMale'");
        maleLayout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickMale(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.female_layout_id, "method 'clickFemale'");
        femaleLayout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickFemale(v);
            }
        });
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
        EditUserSexActivity target = this.target;
        // Because target is set to null just below, this check turns a repeated unbind into an
        // IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mConfidentialCB = null;
        target.mMaleCB = null;
        target.mFemaleCB = null;

        // Clearing the listeners releases the anonymous listeners, each of which holds the
        // activity through the captured target.
        confidentialLayout.setOnClickListener(null);
        confidentialLayout = null;

        maleLayout.setOnClickListener(null);
        maleLayout = null;

        femaleLayout.setOnClickListener(null);
        femaleLayout = null;

        editButton.setOnClickListener(null);
        editButton = null;
    }
}
