package com.github.galnobex.libs.basic.net.observer;

import com.github.galnobex.libs.basic.net.error.ErrorDelegateController;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Observer for request streams: each item goes to {@link #handleData}, an error is mapped by the
 * active ErrorHandler to a message and code and goes to {@link #handleError}.
 */
public abstract class ARequestObserver<T> implements Observer<T> {

    @Override
    public void onSubscribe(Disposable d) {
        onStart(d);
    }

    /** Called when the request starts, with the handle that cancels it. */
    protected void onStart(Disposable d) {
    }

    @Override
    public void onNext(T t) {
        handleData(t);
    }

    @Override
    public void onError(Throwable e) {
        try {
            ErrorDelegateController.getInstance().getDelegate()
                    .createErrorConsumer(info -> handleError(info.getMessage(), info.getCode()))
                    .accept(e);
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onComplete() {
    }

    protected abstract void handleData(T data);

    protected void handleError(String msg, int code) {
    }
}
