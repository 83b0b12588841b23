/*
 * Keeps the store header views in step with a StoreViewModel and a click listener. Each setter, or
 * a property change from the observed model, sets a bit in mDirtyFlags and requests a rebind.
 * executeBindings snapshots and clears the bits and touches only the views whose inputs changed.
 * The listener bit and the model bits are separate, so swapping the listener never rereads the
 * model.
 */
package com.brimevex.mall.app.binding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.brimevex.mall.app.R;
import com.brimevex.mall.app.BR;
import com.brimevex.mall.store.vm.StoreViewModel;

public class StoreBindingImpl extends StoreBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // mapBindings places the views with these ids at indexes 6 and 7; they are not cleared
        // with setTag below.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.id_scroll_search, 6);
        sViewsWithIds.put(R.id.id_attention_anim_zone, 7);
    }
    // 0x1: viewModel, 0x2: clickHandler, 0x4: viewModel.titleText, 0x8: viewModel.attention, 0x10: invalidate all
    private long mDirtyFlags = -1L;

    public StoreBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Eight slots, indexes 0 through 7, each unpacked into a view field below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private StoreBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (com.brimevex.mall.store.ui.StoreAnimAttentionView) bindings[7]
            , (android.widget.TextView) bindings[4]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.TextView) bindings[2]
            , (android.support.constraint.ConstraintLayout) bindings[0]
            , (com.obvelia.base.view.ScrollChangeView) bindings[6]
            , (com.brimevex.mall.store.ui.StoreNavTranslationView) bindings[3]
            , (android.widget.ImageView) bindings[1]
            );
        this.titleText.setTag(null);
        this.iconView.setTag(null);
        this.subtitleText.setTag(null);
        this.rootLayout.setTag(null);
        this.navView.setTag(null);
        this.moreIcon.setTag(null);
        setRootTag(root);
        // Starts a full first pass; 0x10 lies in every mask executeBindings checks.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    /**
     * True until executeBindings clears every pending bit.
     */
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
        if (BR.clickHandler == variableId) {
            setClickHandler((android.view.View.OnClickListener) variable);
        }
        else if (BR.viewModel == variableId) {
            setViewModel((StoreViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setClickHandler(@Nullable android.view.View.OnClickListener clickHandler) {
        // No updateRegistration here: the listener is not observed, so only this setter triggers
        // its rebind.
        this.mClickHandler = clickHandler;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.clickHandler);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable StoreViewModel ViewModel) {
        // Observes the model at local slot 0 so titleText and attention changes reach
        // onFieldChange.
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
                return onViewModelChanged((StoreViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onViewModelChanged(StoreViewModel ViewModel, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.titleText) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == BR.attention) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Read and clear under the lock so a change made during the pass sets a fresh bit and is
        // bound next time.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener clickHandler = mClickHandler;
        java.lang.String viewModelTitleText = null;
        com.brimevex.mall.store.vm.StoreViewModel viewModel = mViewModel;
        boolean viewModelNotAttention = false;

        // Example: an attention change alone gives 0x8, so the 0x15 test fails and the 0x19 test
        // passes; only setSelected runs.
        if ((dirtyFlags & 0x1dL) != 0) {
            if ((dirtyFlags & 0x15L) != 0 && viewModel != null) {
                    // read viewModel.titleText
                    viewModelTitleText = viewModel.getFollowText();
            }
            // Example: with no model the text becomes null and the title is selected; isFollowed
            // returning true leaves it unselected.
            if ((dirtyFlags & 0x19L) != 0 && (viewModel != null ? !viewModel.isFollowed() : true)) {
                    // selected unless the view model reports attention
                    viewModelNotAttention = true;
            }
        }
        // The same listener, or null, goes on all five clickable views; animAttentionView,
        // rootLayout and scrollView are not given it here.
        if ((dirtyFlags & 0x12L) != 0) {
            this.titleText.setOnClickListener(clickHandler);
            this.iconView.setOnClickListener(clickHandler);
            this.subtitleText.setOnClickListener(clickHandler);
            this.navView.setOnClickListener(clickHandler);
            this.moreIcon.setOnClickListener(clickHandler);
        }
        // Guarded by 0x15, so a follow text change updates the text without touching the
        // selection.
        if ((dirtyFlags & 0x15L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, viewModelTitleText);
        }
        if ((dirtyFlags & 0x19L) != 0) {
            this.titleText.setSelected(viewModelNotAttention);
        }
    }
}
