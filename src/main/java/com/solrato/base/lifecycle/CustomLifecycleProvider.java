/*
 * Contract for objects that expose a stream of custom lifecycle events of type E.
 */
package com.solrato.base.lifecycle;

import android.support.annotation.NonNull;

import io.reactivex.Observable;
import io.reactivex.annotations.CheckReturnValue;

public interface CustomLifecycleProvider<E> {
    @CheckReturnValue
    @NonNull
    Observable<E> getCustomLifecycle();

}
