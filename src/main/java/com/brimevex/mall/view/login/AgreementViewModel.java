package com.brimevex.mall.view.login;

import android.databinding.BaseObservable;
import android.databinding.Bindable;

import com.brimevex.mall.app.BR;

/**
 * The privacy agreement check box of the login pages: its text and whether it is checked.
 */
public class AgreementViewModel extends BaseObservable {
    private final CharSequence agreementText;
    private boolean checked;

    public AgreementViewModel(CharSequence agreementText) {
        this.agreementText = agreementText;
    }

    @Bindable
    public CharSequence getAgreementText() {
        return agreementText;
    }

    @Bindable
    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
        notifyPropertyChanged(BR.checked);
    }
}
