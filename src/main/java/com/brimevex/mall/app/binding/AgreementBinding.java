/*
 * Declares the binding contract for an agreement layout: one checkbox, one text view and one
 * AgreementViewModel variable. AgreementBindingImpl supplies the constructor arguments and
 * implements the setter.
 */
package com.brimevex.mall.app.binding;

import android.databinding.Bindable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.brimevex.mall.view.login.AgreementViewModel;

public abstract class AgreementBinding extends android.databinding.ViewDataBinding {

    /**
     * Read by AgreementBindingImpl.executeBindings on each pass; in the code shown, only
     * setViewModel writes it.
     */
    @Bindable
    protected AgreementViewModel mViewModel;

    protected  AgreementBinding(android.databinding.DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , android.support.v7.widget.AppCompatCheckBox agreementCheckBox
        , android.widget.TextView agreementText
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.agreementCheckBox = agreementCheckBox;
        this.agreementText = agreementText;
    }
    @NonNull
    public final android.support.v7.widget.AppCompatCheckBox agreementCheckBox;
    @NonNull
    public final android.widget.TextView agreementText;

    /**
     * An implementation must both store the model and schedule a rebind so the views pick up the
     * new values.
     */
    public abstract void setViewModel(@Nullable AgreementViewModel viewModel);

}
