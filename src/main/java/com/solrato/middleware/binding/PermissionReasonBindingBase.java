/*
 * Declares the views and bindable variables of the permission-reason dialog, so code can use the
 * binding without knowing its implementation. The constructor only stores the six views handed in
 * by the subclass. The five setters are abstract, so storing each variable and updating the views
 * it feeds happens in the subclass.
 */
package com.solrato.middleware.binding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Abstract binding of layout mw_dialog_permission_reason, in the form the data-binding compiler
 * generates; PermissionReasonBinding implements it.
 */
public abstract class PermissionReasonBindingBase extends ViewDataBinding {

    @NonNull
    public final ConstraintLayout mwConstraintlayout;
    @NonNull
    public final ImageView mwImageview2;
    @NonNull
    public final TextView txtCancel;
    @NonNull
    public final TextView txtContent;
    @NonNull
    public final TextView txtOK;
    @NonNull
    public final TextView txtTitle;

    @Bindable
    protected View.OnClickListener mListener;
    @Bindable
    protected String mCancelStr;
    @Bindable
    protected String mTitle;
    @Bindable
    protected String mData;
    @Bindable
    protected String mLabel;

    protected PermissionReasonBindingBase(DataBindingComponent bindingComponent, View root, int localFieldCount,
                                          ConstraintLayout mwConstraintlayout, ImageView mwImageview2,
                                          TextView txtCancel, TextView txtContent, TextView txtOK, TextView txtTitle) {
        // localFieldCount tells the base class how many observable objects the subclass may
        // register.
        super(bindingComponent, root, localFieldCount);
        this.mwConstraintlayout = mwConstraintlayout;
        this.mwImageview2 = mwImageview2;
        this.txtCancel = txtCancel;
        this.txtContent = txtContent;
        this.txtOK = txtOK;
        this.txtTitle = txtTitle;
    }

    public abstract void setListener(@Nullable View.OnClickListener listener);

    public abstract void setCancelStr(@Nullable String cancelStr);

    public abstract void setTitle(@Nullable String title);

    public abstract void setData(@Nullable String data);

    public abstract void setLabel(@Nullable String label);
}
