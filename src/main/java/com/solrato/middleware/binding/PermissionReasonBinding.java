/*
 * Binds the permission-reason dialog layout to five variables: a click listener and four strings
 * for cancel text, title, content and OK label. Each setter stores its value, sets one bit in
 * mDirtyFlags under the object lock and asks for a rebind; executeBindings later takes and clears
 * the bits and writes only the views whose bits are set. The constructor wires the views found by
 * mapBindings into the base class and marks everything for the first pass.
 */
package com.solrato.middleware.binding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.solrato.middleware.shake.R;
import com.solrato.middleware.DataBindingVariables;

public class PermissionReasonBinding extends PermissionReasonBindingBase  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The two id-only views get binding slots 5 and 6, after the root at 0 and the four text
        // views at 1 to 4.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.mw_constraintlayout, 5);
        sViewsWithIds.put(R.id.mw_imageview2, 6);
    }
    // views
    @NonNull
    private final android.support.constraint.ConstraintLayout mboundView0;

    public PermissionReasonBinding(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots: the root plus the six views cast in the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));

    }
    private PermissionReasonBinding(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.support.constraint.ConstraintLayout) bindings[5]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (android.support.constraint.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.txtTitle.setTag(null);
        this.txtCancel.setTag(null);
        this.txtOK.setTag(null);
        this.txtContent.setTag(null);
        setRootTag(root);
        // Requests the first full pass; without it the views would show layout defaults until a
        // setter runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Flag 5 alone is enough for a full pass because every mask in executeBindings
                // includes 0x20, so all five values are written, nulls included.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from any setter call until the next executeBindings clears the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Unknown ids return false; a value of the wrong type fails the cast with
        // ClassCastException.
        boolean variableSet = true;
        if (DataBindingVariables.listener == variableId) {
            setListener((android.view.View.OnClickListener) variable);
        }
        else if (DataBindingVariables.cancelStr == variableId) {
            setCancelStr((java.lang.String) variable);
        }
        else if (DataBindingVariables.title == variableId) {
            setTitle((java.lang.String) variable);
        }
        else if (DataBindingVariables.data == variableId) {
            setData((java.lang.String) variable);
        }
        else if (DataBindingVariables.label == variableId) {
            setLabel((java.lang.String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setListener(@Nullable android.view.View.OnClickListener listener) {
        this.mListener = listener;
        synchronized(this) {
            // Bit 0x1 is tested by mask 0x21, so both buttons get the new listener on the next
            // pass.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(DataBindingVariables.listener);
        super.requestRebind();
    }

    @Override
    public void setCancelStr(@Nullable java.lang.String cancelStr) {
        this.mCancelStr = cancelStr;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(DataBindingVariables.cancelStr);
        super.requestRebind();
    }

    @Override
    public void setTitle(@Nullable java.lang.String title) {
        this.mTitle = title;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(DataBindingVariables.title);
        super.requestRebind();
    }

    @Override
    public void setData(@Nullable java.lang.String data) {
        this.mData = data;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(DataBindingVariables.data);
        super.requestRebind();
    }

    @Override
    public void setLabel(@Nullable java.lang.String label) {
        this.mLabel = label;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(DataBindingVariables.label);
        super.requestRebind();
    }

    /**
     * No observable fields are tracked, so field changes never trigger a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and zeroing the flags under the lock means a setter that runs during this pass
        // marks its bit again for the next one rather than being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener listener = mListener;
        java.lang.String cancelStr = this.mCancelStr;
        java.lang.String title = this.mTitle;
        java.lang.String data = this.mData;
        java.lang.String label = this.mLabel;
        // The one listener serves both buttons, so callers tell them apart by view id.
        if ((dirtyFlags & 0x21L) != 0) {

            this.txtCancel.setOnClickListener(listener);
            this.txtOK.setOnClickListener(listener);
        }
        if ((dirtyFlags & 0x22L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.txtCancel, cancelStr);
        }
        // Example: setLabel sets 0x10; 0x10 & 0x30 is nonzero, while 0x10 masked with 0x21, 0x22,
        // 0x28 and 0x24 is zero, so only txtOK's text is rewritten.
        if ((dirtyFlags & 0x30L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.txtOK, label);
        }
        if ((dirtyFlags & 0x28L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.txtContent, data);
        }
        if ((dirtyFlags & 0x24L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.txtTitle, title);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): mListener
        flag 1 (0x2L): mCancelStr
        flag 2 (0x4L): mTitle
        flag 3 (0x8L): mData
        flag 4 (0x10L): mLabel
        flag 5 (0x20L): null
    flag mapping end*/
}
