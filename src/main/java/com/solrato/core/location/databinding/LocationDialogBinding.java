/*
 * Abstract binding for the location service dialog. It holds two clickable texts, an image and two
 * further texts, all fixed at construction, plus a bindable click listener. A subclass implements
 * the setter that pushes the listener onto the views.
 */
package com.solrato.core.location.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * LocationDialogBinding
 */
public abstract class LocationDialogBinding extends ViewDataBinding {

    @NonNull
    public final TextView firstText;
    @NonNull
    public final TextView secondText;
    @NonNull
    public final ImageView imageView;
    @NonNull
    public final TextView textView;
    @NonNull
    public final TextView textView2;

    @Bindable
    protected android.view.View.OnClickListener onClickListener;

    /**
     * The subclass passes in the views taken from the inflated layout. localFieldCount is the
     * number of observed fields, and the implementation passes 0.
     */
    protected LocationDialogBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , TextView firstText, TextView secondText, ImageView imageView, TextView textView, TextView textView2) {
        super(bindingComponent, root, localFieldCount);
        this.firstText = firstText;
        this.secondText = secondText;
        this.imageView = imageView;
        this.textView = textView;
        this.textView2 = textView2;
    }

    public abstract void setOnClickListener(@Nullable android.view.View.OnClickListener onClickListener);
}
