/*
 * Unchecked, so throwing it needs no throws clause.
 */
package com.brimevex.mall.interceptor.exp;

public class ValidException extends RuntimeException {
    public ValidException() {
        super();
    }

    public ValidException(String message) {
        super(message);
    }
}
