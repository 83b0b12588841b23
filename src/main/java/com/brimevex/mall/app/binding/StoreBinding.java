/*
 * Declares the store screen binding: eight view references taken from the layout and two bindable
 * variables, a click listener and a StoreViewModel. The constructor only stores the views.
 * StoreBindingImpl picks them out of the mapped layout and implements both setters, which rebind
 * the views that depend on each variable.
 */
package com.brimevex.mall.app.binding;

import android.databinding.Bindable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.brimevex.mall.store.vm.StoreViewModel;

public abstract class StoreBinding extends android.databinding.ViewDataBinding {

    /**
     * Applied to the title, icon, subtitle, nav and more views whenever it changes.
     */
    @Bindable
    protected View.OnClickListener mClickHandler;
    /**
     * Supplies the follow text and followed state that drive titleText.
     */
    @Bindable
    protected StoreViewModel mViewModel;

    protected  StoreBinding(android.databinding.DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , com.brimevex.mall.store.ui.StoreAnimAttentionView animAttentionView
        , android.widget.TextView titleText
        , android.widget.ImageView iconView
        , android.widget.TextView subtitleText
        , android.support.constraint.ConstraintLayout rootLayout
        , com.obvelia.base.view.ScrollChangeView scrollView
        , com.brimevex.mall.store.ui.StoreNavTranslationView navView
        , android.widget.ImageView moreIcon
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.animAttentionView = animAttentionView;
        this.titleText = titleText;
        this.iconView = iconView;
        this.subtitleText = subtitleText;
        this.rootLayout = rootLayout;
        this.scrollView = scrollView;
        this.navView = navView;
        this.moreIcon = moreIcon;
    }
    @NonNull
    public final com.brimevex.mall.store.ui.StoreAnimAttentionView animAttentionView;
    @NonNull
    public final android.widget.TextView titleText;
    @NonNull
    public final android.widget.ImageView iconView;
    @NonNull
    public final android.widget.TextView subtitleText;
    @NonNull
    public final android.support.constraint.ConstraintLayout rootLayout;
    @NonNull
    public final com.obvelia.base.view.ScrollChangeView scrollView;
    @NonNull
    public final com.brimevex.mall.store.ui.StoreNavTranslationView navView;
    @NonNull
    public final android.widget.ImageView moreIcon;

    /**
     * Each setter marks only its own dirty bit, so the two variables can be set in any order.
     */
    public abstract void setClickHandler(@Nullable View.OnClickListener clickHandler);
    public abstract void setViewModel(@Nullable StoreViewModel viewModel);

}
