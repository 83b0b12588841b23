/*
 * Binds four dialog text views to the click handlers of one view model through a two-bit dirty
 * mask: 0x1 for a new view model, 0x2 from invalidateAll. setViewModel sets its bit and requests a
 * rebind; executeBindings takes and clears the mask and, when either bit is set, assigns all four
 * listeners together from the current view model.
 */
package com.solrato.middleware.shake.binding;

import android.databinding.DataBindingComponent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.solrato.middleware.shake.BR;
import com.solrato.middleware.shake.databinding.MsFeedbackDialogBinding;
import com.solrato.middleware.shake.ui.FeedbackDialogViewModel;

/**
 * Binds the shake dialog's four buttons to the FeedbackDialogViewModel click handlers.
 */
public class MsFeedbackDialogBindingImpl extends MsFeedbackDialogBinding {

    @NonNull
    private final View rootLayout;
    private long dirtyFlags = -1;

    public MsFeedbackDialogBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // No includes or id lookups: mapBindings fills five slots, the root at 0 and the four text
        // views at 1 to 4 in the order the constructor casts them.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, null));
    }

    private MsFeedbackDialogBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (TextView) bindings[1]
                , (TextView) bindings[2]
                , (TextView) bindings[3]
                , (TextView) bindings[4]
        );
        rootLayout = (View) bindings[0];
        // The tags that located these views are cleared once the views are read.
        rootLayout.setTag(null);
        textBugFeedback.setTag(null);
        textFeedback.setTag(null);
        textDoNothing.setTag(null);
        textCloseShake.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x2 alone is enough for a full rebind, since executeBindings accepts any bit of
            // 0x3.
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Without included bindings, this object's own flags are the whole answer.
            return dirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (BR.viewModel == variableId) {
            setViewModel((FeedbackDialogViewModel) variable);
            return true;
        }
        // Any other id returns false so the caller knows this layout lacks the variable.
        return false;
    }

    @Override
    public void setViewModel(@Nullable FeedbackDialogViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long flags;
        synchronized (this) {
            flags = dirtyFlags;
            dirtyFlags = 0;
        }
        // Returns early when neither bit is set, leaving the current listeners as they are.
        if ((flags & 0x3L) == 0) {
            return;
        }
        final FeedbackDialogViewModel model = viewModel;
        // A null view model clears all four listeners; the method references capture this model,
        // so a later model takes effect only after the next pass.
        textBugFeedback.setOnClickListener(model == null ? null : (View.OnClickListener) model::onBugFeedbackClick);
        textFeedback.setOnClickListener(model == null ? null : (View.OnClickListener) model::onFeedbackClick);
        textDoNothing.setOnClickListener(model == null ? null : (View.OnClickListener) model::onDoNothingClick);
        textCloseShake.setOnClickListener(model == null ? null : (View.OnClickListener) model::onCloseShakeClick);
    }
}
