package com.brimevex.mall.http;

/**
 * Retrofit enqueue callback: onSuccess(body) / onFailure(message), as {@link BaseCallback} decides.
 */
public abstract class ApiCallback<T> extends BaseCallback<T> {

    @Override
    public void onFailure(String msg) {
    }
}
