/*
 * Adds a settable current value to an Accessor.
 */
package com.solrato.middle.callback;

public interface Holder<T, R> extends Accessor<T, R> {
    void setCurrent(R value);
    R getCurrent();
}
