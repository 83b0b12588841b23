package com.obvelia.base.net;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Observer of API answers: the data of a successful answer goes to {@link #onDataNext}; an answer
 * that is not a success becomes an {@link RxException} with the server's message.
 */
public class ResponseObserver<T> implements Observer<Response<T>> {

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(Response<T> response) {
        if (response != null && response.success()) {
            onDataNext(response.getData());
        } else {
            onError(new RxException(response == null ? null : response.getMessage()));
        }
    }

    public void onDataNext(T data) {
    }

    @Override
    public void onError(Throwable e) {
    }

    @Override
    public void onComplete() {
    }
}
