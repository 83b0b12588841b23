/*
 * Observer wrapper that hands each received value to the wrapped observer unchanged, since cover
 * returns its argument as is.
 */
package com.obvelia.base.expand.rx;

import io.reactivex.Observer;

/**
 * 返回数据照样接收的Observer包装器
 *
 * @param <T>
 */
public class IdentityRxObserver<T> extends RxObserver<T, T> {
    public IdentityRxObserver(RxHandler rxHandler, Observer<T> source) {
        super(rxHandler, source);
    }

    public IdentityRxObserver() {
        super();
    }

    @Override
    public T cover(T t) {
        return t;
    }
}
