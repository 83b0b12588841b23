/*
 * Declares the bottom bar binding's two image views and its bindable ScreenViewModel, leaving the
 * setter to a subclass; the constructor just stores the views that subclass located.
 */
package com.solrato.middleware.shake.binding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.solrato.middleware.shake.vm.ScreenViewModel;

public abstract class ActivityScreenBottomBinding extends ViewDataBinding {
    // views
    @NonNull
    public final ImageView imageBack;
    @NonNull
    public final ImageView imageEdit;
    // variables
    @Bindable
    protected ScreenViewModel screenViewModel;

    protected ActivityScreenBottomBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , ImageView imageBack
            , ImageView imageEdit
    ) {
        super(bindingComponent, root, localFieldCount);
        this.imageBack = imageBack;
        this.imageEdit = imageEdit;
    }

    /**
     * Abstract; the subclass decides how a new view model is observed and applied.
     */
    public abstract void setScreenViewModel(@Nullable ScreenViewModel viewModel);
}
