/*
 * Abstract data-binding base that keeps the notification layout's views as final fields and the
 * bound push strategy as a bindable field. A concrete subclass supplies setItem for that item.
 */
package com.brimevex.mall.app.binding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brimevex.mall.smart.params.SPPRespondPushStrategyDTO;

/**
 * Holds the views of the fake push notification (smart_push_fake_notification) and its push strategy item.
 */
public abstract class PushStrategyBaseBinding extends ViewDataBinding {
    @NonNull
    public final ImageView icon;

    @NonNull
    public final ImageView imageView2;

    @NonNull
    public final TextView textView2;

    @NonNull
    public final TextView timeText;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView actionText;

    @NonNull
    public final TextView subTitleText;

    @Bindable
    protected SPPRespondPushStrategyDTO item;

    /**
     * The binding component, the root view and the count of observed local fields go to
     * ViewDataBinding. The seven views are stored as given and are declared non-null, so the
     * layout has to provide each of them.
     */
    protected PushStrategyBaseBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
                                      ImageView icon, ImageView imageView2, TextView textView2, TextView timeText,
                                      TextView titleText, TextView actionText, TextView subTitleText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.icon = icon;
        this.imageView2 = imageView2;
        this.textView2 = textView2;
        this.timeText = timeText;
        this.titleText = titleText;
        this.actionText = actionText;
        this.subTitleText = subTitleText;
    }

    /**
     * Abstract, so the item is set only through a concrete binding; null is accepted.
     */
    public abstract void setItem(@Nullable SPPRespondPushStrategyDTO item);
}
