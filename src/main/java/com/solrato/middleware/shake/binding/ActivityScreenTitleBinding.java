/*
 * Gives callers typed access to the title bar's three views and its TitleViewModel. The subclass
 * passes the views in through the constructor and implements setViewModel. That setter has to
 * store into the protected field for getViewModel to return the model.
 */
package com.solrato.middleware.shake.binding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrato.middleware.shake.vm.TitleViewModel;

/**
 * Abstract binding of layout ms_activity_screen_title (back button, title, positive button), in
 * the form the data-binding compiler generates.
 */
public abstract class ActivityScreenTitleBinding extends ViewDataBinding {

    @NonNull
    public final ImageView imageBack;
    @NonNull
    public final TextView textTitle;
    @NonNull
    public final TextView textPositive;

    @Bindable
    protected TitleViewModel viewModel;

    protected ActivityScreenTitleBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
                                         ImageView imageBack, TextView textTitle, TextView textPositive) {
        super(bindingComponent, root, localFieldCount);
        this.imageBack = imageBack;
        this.textTitle = textTitle;
        this.textPositive = textPositive;
    }

    /**
     * The implementation routes both the viewModel and the titleViewModel variable ids here.
     */
    public abstract void setViewModel(@Nullable TitleViewModel viewModel);

    @Nullable
    public TitleViewModel getViewModel() {
        return viewModel;
    }
}
