/*
 * Binds the bottom bar layout to a ScreenViewModel by installing a click listener on imageEdit.
 * Construction maps three slots, root at 0, imageEdit at 1 and imageBack at 2, then calls
 * invalidateAll. The setter and the single change handler set bit 0x1 and invalidateAll sets 0x2;
 * executeBindings consumes either one and reinstalls the listener, which forwards clicks to the
 * view model's onBackClick.
 */
package com.solrato.middleware.shake.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import com.solrato.middleware.shake.BR;
import com.solrato.middleware.shake.R;
import com.solrato.middleware.shake.vm.ScreenViewModel;

public class ActivityScreenBottomBindingImpl extends ActivityScreenBottomBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes;
    private static final SparseIntArray viewsWithIds;
    @NonNull
    private final ConstraintLayout rootLayout;
    /**
     * One listener object is kept and retargeted on each pass instead of being allocated anew.
     */
    private OnClickListenerImpl listener;
    //flags
    private long dirtyFlags = -1;

    public ActivityScreenBottomBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, includes, viewsWithIds));
    }

    private ActivityScreenBottomBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 1 is the number of registration slots; slot 0 holds the view model.
        super(bindingComponent, root, 1
                , (ImageView) bindings[2]
                , (ImageView) bindings[1]
        );
        rootLayout = (ConstraintLayout) bindings[0];
        rootLayout.setTag(null);
        // Tags used during mapping are cleared; setRootTag then tags the root with this binding.
        imageEdit.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    static {
        includes = null;
        // No includes; the view with id id_btn_edit goes to slot 2, which the constructor casts to
        // imageBack.
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.id_btn_edit, 2);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces pending bits with 0x2, a full refresh that executeBindings tests together
            // with 0x1.
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setScreenViewModel((ScreenViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setScreenViewModel(@Nullable ScreenViewModel viewModel) {
        // Registration in slot 0 routes the view model's notifications to onChangeScreenViewModel;
        // bit 0x1 then reruns the listener setup.
        updateRegistration(0, viewModel);
        this.screenViewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeScreenViewModel((ScreenViewModel) object, fieldId);
        }
        return false;
    }

    private boolean onChangeScreenViewModel(ScreenViewModel object, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        ScreenViewModel screenViewModel = this.screenViewModel;
        OnClickListenerImpl viewModelListener = null;
        //region set data
        if ((dirtyFlags & 0x3L) != 0) {
            // With a null view model viewModelListener stays null, so setOnClickListener(null)
            // removes any listener set before.
            if (screenViewModel != null) {
                if (listener == null) {
                    listener = new OnClickListenerImpl();
                }
                viewModelListener = listener.setViewModel(screenViewModel);
            }
            this.imageEdit.setOnClickListener(viewModelListener);
        }
        //endregion
    }

    public static class OnClickListenerImpl implements android.view.View.OnClickListener {
        private ScreenViewModel viewModel;

        /**
         * Returns this for a non-null value and null otherwise, so the result can go straight to
         * setOnClickListener.
         */
        public OnClickListenerImpl setViewModel(ScreenViewModel value) {
            viewModel = value;
            if (viewModel == null) {
                return null;
            }
            return this;
        }

        @Override
        public void onClick(View view) {
            // Passes the clicked view on to the view model's onBackClick.
            viewModel.onBackClick(view);
        }
    }
}
