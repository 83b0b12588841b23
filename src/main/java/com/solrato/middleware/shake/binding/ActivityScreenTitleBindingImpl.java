/*
 * Turns a TitleViewModel into the title bar's state. setViewModel, or a change inside the model,
 * sets a dirty bit and asks for a rebind, and executeBindings then copies the title, the button
 * text, the enabled state and both click handlers onto the views in one pass. The model is
 * observed in local field slot 0, so its property changes reach onFieldChange. Any change rebinds
 * all five view properties, because one bit covers the whole model.
 */
package com.solrato.middleware.shake.binding;

import android.databinding.DataBindingComponent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrato.middleware.shake.BR;
import com.solrato.middleware.shake.vm.TitleViewModel;

/**
 * Binds a TitleViewModel to the title bar: title text, positive button text and enabled state,
 * and both clicks. Dirty bits: 0x1 view model or one of its fields, 0x2 invalidateAll.
 */
public class ActivityScreenTitleBindingImpl extends ActivityScreenTitleBinding {

    @NonNull
    private final View rootLayout;
    /**
     * Starts with all bits set, and the constructor's invalidateAll then sets it to 0x2, so the
     * first executeBindings always binds.
     */
    private long dirtyFlags = -1;

    public ActivityScreenTitleBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Slot 0 is the root, and slots 1 to 3 are the back image, the title and the positive
        // button.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, null));
    }

    private ActivityScreenTitleBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
                , (ImageView) bindings[1]
                , (TextView) bindings[2]
                , (TextView) bindings[3]
        );
        rootLayout = (View) bindings[0];
        rootLayout.setTag(null);
        imageBack.setTag(null);
        textTitle.setTag(null);
        textPositive.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns instead of ORing; 0x2 alone already makes executeBindings bind everything,
            // so a pending 0x1 adds nothing.
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (BR.viewModel == variableId || BR.titleViewModel == variableId) {
            setViewModel((TitleViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable TitleViewModel viewModel) {
        // Registering in slot 0 moves the observer from the old model to the new one, so the old
        // model's changes stop causing rebinds.
        updateRegistration(0, viewModel);
        this.viewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (localFieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long flags;
        synchronized (this) {
            flags = dirtyFlags;
            dirtyFlags = 0;
        }
        // Both bits lead to the same full bind; a pass returns early only when nothing is dirty.
        if ((flags & 0x3L) == 0) {
            return;
        }
        final TitleViewModel model = viewModel;
        textTitle.setText(model == null ? null : model.getTitle());
        textPositive.setText(model == null ? null : model.getPositiveBtnStr());
        // A null model leaves the positive button disabled and clears both listeners.
        textPositive.setEnabled(model != null && model.getCommitEnable());
        imageBack.setOnClickListener(model == null ? null : (View.OnClickListener) model::onNegativeClick);
        textPositive.setOnClickListener(model == null ? null : (View.OnClickListener) model::onPositiveClick);
    }
}
