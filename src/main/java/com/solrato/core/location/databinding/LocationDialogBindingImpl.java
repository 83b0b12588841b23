/*
 * Concrete binding for the dialog layout. The constructor collects views by slot from the inflated
 * hierarchy. A click listener set later is stored, flagged dirty, and applied to the first and
 * second texts on the next binding pass. A bit field guarded by this object's lock tracks pending
 * work: 0x1 marks a new listener and 0x2 a full refresh. executeBindings clears the field before
 * applying the changes.
 */
package com.solrato.core.location.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrato.core.location.R;
import com.solrato.core.location.VariableIds;

/**
 * LocationDialogBindingImpl
 */
public class LocationDialogBindingImpl extends LocationDialogBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Views with plain ids go in slots 3 to 5 of the six-slot array; slots 0 to 2 hold the
        // root and the two tagged texts.
        sViewsWithIds.put(R.id.loc_textview, 3);
        sViewsWithIds.put(R.id.loc_textview2, 4);
        sViewsWithIds.put(R.id.loc_imageview, 5);
    }
    // views
    @NonNull
    private final ConstraintLayout rootLayout;

    /**
     * Any nonzero value means a rebind is pending; the constructor replaces this value through
     * invalidateAll.
     */
    private long dirtyFlags = -1L;

    public LocationDialogBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private LocationDialogBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0,
                (TextView) bindings[1]
                , (TextView) bindings[2]
                , (ImageView) bindings[5]
                , (TextView) bindings[3]
                , (TextView) bindings[4]
        );
        // Clears the binding tags the layout placed on these views once they are resolved;
        // setRootTag then links this binding to the root.
        this.firstText.setTag(null);
        this.secondText.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);

        // Schedules the first pass so the views receive the current listener, which is null at
        // first.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the listener id is accepted; a value that is not an OnClickListener makes the cast
        // throw.
        if (VariableIds.listener == variableId) {
            setOnClickListener((android.view.View.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setOnClickListener(@Nullable android.view.View.OnClickListener OnClickListener) {
        this.onClickListener = OnClickListener;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(VariableIds.listener);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are read and reset under the lock, so a listener set while binding runs marks
            // a new pass instead of being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        android.view.View.OnClickListener onClickListener = this.onClickListener;
        // Runs for a new listener (0x1) or a full refresh (0x2); a null listener clears the click
        // handlers.
        if ((dirtyFlags & 0x3L) != 0) {

            this.firstText.setOnClickListener(onClickListener);
            this.secondText.setOnClickListener(onClickListener);
        }
    }

    /**
     * No observable fields are tracked, so a field change never triggers a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

}
