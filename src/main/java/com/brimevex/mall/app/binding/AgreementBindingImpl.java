/*
 * Keeps an agreement checkbox and its text in step with an AgreementViewModel. setViewModel, or a
 * property change from the observed model, sets bits in mDirtyFlags and asks for a rebind.
 * executeBindings later snapshots and clears those bits and writes only the views the set bits
 * cover. The constructor ends with invalidateAll, so the first pass pushes both values.
 */
package com.brimevex.mall.app.binding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.brimevex.mall.app.BR;
import com.brimevex.mall.view.login.AgreementViewModel;

public class AgreementBindingImpl extends AgreementBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // 0x1: viewModel, 0x2: viewModel.checked, 0x4: invalidate all
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final android.support.constraint.ConstraintLayout mboundView0;

    public AgreementBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Collects the root and its tagged views into a three-slot array for the private
        // constructor to unpack.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private AgreementBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field slot is reserved; updateRegistration(0, ...) uses it for the view model.
        super(bindingComponent, root, 1
            , (android.support.v7.widget.AppCompatCheckBox) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        this.agreementCheckBox.setTag(null);
        this.agreementText.setTag(null);
        this.mboundView0 = (android.support.constraint.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Replaces the all-ones start value with the single invalidate bit, which both masks in
        // executeBindings match.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Locked because property callbacks may set bits while executeBindings reads and clears
        // them.
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((AgreementViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable AgreementViewModel ViewModel) {
        // Moves the change listener from any earlier model to this one, so its property changes
        // arrive at onFieldChange with local id 0.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onViewModelChanged((AgreementViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onViewModelChanged(AgreementViewModel ViewModel, int fieldId) {
        // A whole-object change marks the model bit, which refreshes both views; a checked change
        // marks only 0x2, which refreshes just the checkbox.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.checked) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and clearing under one lock means a change that lands during the pass sets a
        // fresh bit for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.CharSequence viewModelAgreementText = null;
        boolean viewModelChecked = false;
        AgreementViewModel viewModel = mViewModel;

        if ((dirtyFlags & 0x7L) != 0) {
            // The text depends only on the model bit or a full refresh, so a checked-only change
            // (0x2) skips this read.
            if ((dirtyFlags & 0x5L) != 0 && viewModel != null) {
                    // read viewModel.agreementText
                    viewModelAgreementText = viewModel.getAgreementText();
            }
            if (viewModel != null) {
                    // read viewModel.checked
                    viewModelChecked = viewModel.isChecked();
            }
        }
        // With no model the checkbox is set unchecked and the text is set to null.
        if ((dirtyFlags & 0x7L) != 0) {
            android.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.agreementCheckBox, viewModelChecked);
        }
        if ((dirtyFlags & 0x5L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.agreementText, viewModelAgreementText);
        }
    }
}
