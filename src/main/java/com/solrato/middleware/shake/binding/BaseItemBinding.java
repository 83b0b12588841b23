/*
 * Base for a picture-selector item binding: it keeps the layout's one image button, received
 * through the constructor, and the item view model that a subclass's setViewModel assigns and
 * getViewModel reads back, possibly null.
 */
package com.solrato.middleware.shake.binding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageButton;

import com.solrato.middleware.shake.bug.PicSelectorItemViewModel;

/**
 * Abstract binding of layout ms_feedback_pic_selector, in the form the data-binding compiler
 * generates; PicSelectorItemBinding implements it.
 */
public abstract class BaseItemBinding extends ViewDataBinding {

    @NonNull
    public final ImageButton button;

    @Bindable
    protected PicSelectorItemViewModel viewModel;

    /**
     * localFieldCount is the number of observable fields the subclass watches, passed straight to
     * ViewDataBinding.
     */
    protected BaseItemBinding(DataBindingComponent bindingComponent, View root, int localFieldCount, ImageButton button) {
        super(bindingComponent, root, localFieldCount);
        this.button = button;
    }

    public abstract void setViewModel(@Nullable PicSelectorItemViewModel viewModel);

    @Nullable
    public PicSelectorItemViewModel getViewModel() {
        return viewModel;
    }
}
