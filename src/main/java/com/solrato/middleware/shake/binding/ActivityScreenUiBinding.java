/*
 * Declares the screenshot screen's binding: the content frame and the two included bar bindings as
 * public fields, plus three bindable variables that a subclass sets. The getters read the
 * protected fields, so they reflect only what the subclass's setters have stored. Through
 * includeScreenTitle the title bar can be reached and bound separately with its own
 * TitleViewModel.
 */
package com.solrato.middleware.shake.binding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.FrameLayout;

import com.solrato.middleware.shake.vm.ScreenViewModel;
import com.solrato.middleware.shake.vm.TitleViewModel;

/**
 * Abstract binding of layout ms_activity_screen_ui (title bar, screenshot frame, bottom bar), in
 * the form the data-binding compiler generates; ActivityScreenUiBindingImpl implements it.
 */
public abstract class ActivityScreenUiBinding extends ViewDataBinding {

    @NonNull
    public final FrameLayout idContentFrame;
    /**
     * An included layout appears as its own binding object rather than a plain view, so its views
     * and setters are reached through it.
     */
    @NonNull
    public final ActivityScreenTitleBinding includeScreenTitle;
    @NonNull
    public final ActivityScreenBottomBinding includeScreenBottom;

    /**
     * Field names drive the generated ids: BR has viewModel and titleViewModel for the first two.
     */
    @Bindable
    protected ScreenViewModel viewModel;
    @Bindable
    protected TitleViewModel titleViewModel;
    @Bindable
    protected View.OnClickListener clickListener;

    protected ActivityScreenUiBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
                                      FrameLayout idContentFrame, ActivityScreenTitleBinding includeScreenTitle,
                                      ActivityScreenBottomBinding includeScreenBottom) {
        super(bindingComponent, root, localFieldCount);
        this.idContentFrame = idContentFrame;
        this.includeScreenTitle = includeScreenTitle;
        this.includeScreenBottom = includeScreenBottom;
    }

    public abstract void setViewModel(@Nullable ScreenViewModel viewModel);

    public abstract void setTitleViewModel(@Nullable TitleViewModel titleViewModel);

    public abstract void setClickListener(@Nullable View.OnClickListener clickListener);

    @Nullable
    public ScreenViewModel getViewModel() {
        return viewModel;
    }

    @Nullable
    public TitleViewModel getTitleViewModel() {
        return titleViewModel;
    }

    @Nullable
    public View.OnClickListener getClickListener() {
        return clickListener;
    }
}
