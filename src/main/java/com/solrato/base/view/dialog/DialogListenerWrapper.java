/*
 * Forwards task lifecycle callbacks to a StatusViewController: start shows its loading state, a
 * result or an error switches back to content, and cancel releases it, while completion does
 * nothing. Every call is skipped when the controller is null.
 */
package com.solrato.base.view.dialog;

import com.obvelia.base.expand.rx.RxHandler;
import com.obvelia.base.status.StatusViewController;

/**
 * 继承于 {@link RxHandler}
 * StatusViewController listener 是 页面切换的listener
 */
public class DialogListenerWrapper extends RxHandler {

    private StatusViewController listener;

    public DialogListenerWrapper(StatusViewController listener) {
        this.listener = listener;
    }

    @Override
    public void onStart() {
        if (listener != null) listener.showLoading();
    }

    @Override
    public void onNext() {
        if (listener != null) listener.showContent();
    }

    @Override
    public void onError() {
        if (listener != null) listener.showContent();

    }

    @Override
    public void onCancel() {
        if (listener != null) listener.release();
    }

    @Override
    public void onComplete() {

    }
}
