/*
 * Declares the dialog's four text views as public fields set once in the constructor, plus a
 * bindable view model that a subclass assigns in setViewModel. getViewModel returns whatever was
 * last assigned, null before that. The subclass finds the views and passes them in constructor
 * order: bug feedback, feedback, do nothing, close shake.
 */
package com.solrato.middleware.shake.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.solrato.middleware.shake.ui.FeedbackDialogViewModel;

/**
 * Abstract binding of layout ms_feedback_dialog (the four shake-dialog buttons), in the form the
 * data-binding compiler generates; MsFeedbackDialogBindingImpl implements it.
 */
public abstract class MsFeedbackDialogBinding extends ViewDataBinding {

    @NonNull
    public final TextView textBugFeedback;
    @NonNull
    public final TextView textFeedback;
    @NonNull
    public final TextView textDoNothing;
    @NonNull
    public final TextView textCloseShake;

    @Bindable
    protected FeedbackDialogViewModel viewModel;

    /**
     * The argument order must match the slots 1 to 4 that the implementation casts from its
     * binding array.
     */
    protected MsFeedbackDialogBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
                                      TextView textBugFeedback, TextView textFeedback, TextView textDoNothing,
                                      TextView textCloseShake) {
        super(bindingComponent, root, localFieldCount);
        this.textBugFeedback = textBugFeedback;
        this.textFeedback = textFeedback;
        this.textDoNothing = textDoNothing;
        this.textCloseShake = textCloseShake;
    }

    public abstract void setViewModel(@Nullable FeedbackDialogViewModel viewModel);

    @Nullable
    public FeedbackDialogViewModel getViewModel() {
        return viewModel;
    }
}
