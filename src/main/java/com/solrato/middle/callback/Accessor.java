/*
 * Contract for a predicate on T that also supplies an R value, with a priority that defaults to
 * zero.
 */
package com.solrato.middle.callback;

public interface Accessor<T, R> {
    boolean test(T value);

    R getValue();

    default int getPriority() {
        return 0;
    }
}
