/*
 * Ignores its parameters and returns a Double from 0.0 up to, but not including, 1.0.
 */
package com.base.reactview.method;

import java.util.List;

public class Random implements IMethod {

    @Override
    public Object execute(List<Object> params, Context ctx) {
        return Math.random();
    }
}
