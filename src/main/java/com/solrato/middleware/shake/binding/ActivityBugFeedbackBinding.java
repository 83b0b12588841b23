/*
 * Declares the view and variable fields of the feedback screen binding, leaving the setters that
 * react to view-model changes to a subclass. The constructor receives views and included bindings
 * already located by that subclass, stores them in final fields and links each of the five
 * included bindings to this one with setContainedBinding. The three protected @Bindable fields are
 * written by the subclass setters and read back through the getters.
 */
package com.solrato.middleware.shake.binding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.solrato.middleware.shake.bug.FeedBackViewModel;
import com.solrato.middleware.shake.bug.PicSelectorViewModel;
import com.solrato.middleware.shake.vm.TitleViewModel;

public abstract class ActivityBugFeedbackBinding extends ViewDataBinding {
    // views
    @NonNull
    public final EditText editFeedback;
    @NonNull
    public final TextView textCount;
    @NonNull
    public final ActivityScreenTitleBinding includeScreenTitle;
    @NonNull
    public final BaseItemBinding includePicSelector1;
    @NonNull
    public final BaseItemBinding includePicSelector2;
    @NonNull
    public final BaseItemBinding includePicSelector3;
    @NonNull
    public final BaseItemBinding includePicSelector4;
    @NonNull
    public final TextView textHint;
    @NonNull
    public final TextView textCommit;
    // variables
    @Bindable
    protected TitleViewModel titleViewModel;
    @Bindable
    protected FeedBackViewModel feedBackViewModel;
    @Bindable
    protected PicSelectorViewModel picSelectorViewModel;

    protected ActivityBugFeedbackBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
                                         EditText editFeedback, TextView textCount, ActivityScreenTitleBinding includeScreenTitle,
                                         BaseItemBinding includePicSelector1, BaseItemBinding includePicSelector2,
                                         BaseItemBinding includePicSelector3, BaseItemBinding includePicSelector4,
                                         TextView textHint, TextView textCommit) {
        super(bindingComponent, root, localFieldCount);
        this.editFeedback = editFeedback;
        this.textCount = textCount;
        this.includeScreenTitle = includeScreenTitle;
        // setContainedBinding records this binding as the child's container, so a rebind requested
        // by the included title layout is routed through this binding; the same is done for each
        // pic selector below.
        setContainedBinding(this.includeScreenTitle);
        this.includePicSelector1 = includePicSelector1;
        setContainedBinding(this.includePicSelector1);
        this.includePicSelector2 = includePicSelector2;
        setContainedBinding(this.includePicSelector2);
        this.includePicSelector3 = includePicSelector3;
        setContainedBinding(this.includePicSelector3);
        this.includePicSelector4 = includePicSelector4;
        setContainedBinding(this.includePicSelector4);
        this.textHint = textHint;
        this.textCommit = textCommit;
    }

    /**
     * Abstract; the subclass decides how storing a new view model leads to a rebind.
     */
    public abstract void setFeedBackViewModel(@Nullable FeedBackViewModel viewModel);

    /**
     * Returns whatever the subclass setter stored last, or null before any set.
     */
    @Nullable
    public FeedBackViewModel getFeedBackViewModel() {
        return feedBackViewModel;
    }

    @Nullable
    public PicSelectorViewModel getPicSelectorViewModel() {
        return picSelectorViewModel;
    }

    public abstract void setPicSelectorViewModel(@Nullable PicSelectorViewModel viewModel);
}
