package com.brimevex.mall.smart;

import io.reactivex.Observable;

/**
 * A page that receives custom lifecycle events (page stop, destroy from back, ...) and exposes them.
 */
public interface CustomerLifecycleOwner<E> {

    void onCustomerEvent(E event);

    Observable<E> getCustomLifecycle();
}
