/*
 * Turns BaseResponse emissions into two callbacks. A null response reports (-1, "response is
 * null"), a nonzero getCode() reports that code with getMessage(), and code 0 calls onSuccess.
 * onSubscribe keeps no Disposable, so this observer cannot cancel itself.
 */
package com.solrato.base.rx;

import com.solrato.base.response.BaseResponse;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public abstract class ResponseObserver<T extends BaseResponse> implements Observer<T> {

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(T response) {
        if (response == null) {
            onError(-1, "response is null");
            return;
        }
        if (response.getCode() != 0) {
            onError(response.getCode(), response.getMessage());
        } else {
            onSuccess(response);
        }
    }

    @Override
    public void onError(Throwable e) {
        if (e != null) {
            // A null Throwable is ignored; otherwise code -1 is used, and the message itself may
            // be null.
            onError(-1, e.getMessage());
        }
    }

    @Override
    public void onComplete() {

    }

    public abstract void onSuccess(T data);

    public abstract void onError(int code, String message);
}
