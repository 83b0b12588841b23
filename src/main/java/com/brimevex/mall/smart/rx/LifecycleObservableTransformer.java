/*
 * Wraps takeUntil: the upstream completes and is disposed on the first lifecycle emission. bind
 * simply calls apply, so it gives the same result as passing this transformer to compose.
 */
package com.brimevex.mall.smart.rx;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;

/**
 * Ends the upstream when the lifecycle observable emits.
 */
public class LifecycleObservableTransformer<T> implements ObservableTransformer<T, T> {
    private final Observable<?> lifecycle;

    public LifecycleObservableTransformer(Observable<?> lifecycle) {
        this.lifecycle = lifecycle;
    }

    @Override
    public ObservableSource<T> apply(Observable<T> upstream) {
        return upstream.takeUntil(lifecycle);
    }

    public ObservableSource<T> bind(Observable<T> upstream) {
        return apply(upstream);
    }
}
