package com.solrato.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.Toast;

import com.obvelia.base.BaseFragment;
import com.obvelia.base.mvp.AppPresenterAbstract;

/**
 * A fragment driven by a presenter, made when the fragment is created.
 *
 * @param <P> the presenter
 */
public abstract class AppFragment<P extends AppPresenterAbstract> extends BaseFragment {
    private P presenter;

    public abstract P createPresenter();

    public P getPresenter() {
        return presenter;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        presenter = createPresenter();
        super.onCreate(savedInstanceState);
    }

    public void showContent() {
    }

    public void showMessage(String message) {
        if (getContext() != null && message != null) {
            Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
        }
    }

    public void showError(Throwable error) {
        showMessage(error == null ? null : error.getMessage());
    }
}
