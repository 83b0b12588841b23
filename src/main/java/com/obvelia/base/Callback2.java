/*
 * Single-method callback that hands one result of type T back to its caller.
 */
package com.obvelia.base;

public interface Callback2<T> {
    void onResult(T data);
}
