package com.obvelia.base.net;

/**
 * A request error whose message is shown as is; it may carry an interceptor that takes over its
 * handling.
 */
public class RxException extends RuntimeException {

    private final boolean intercept;
    private final ErrorInterceptor interceptor;

    public RxException(String message) {
        this(message, false, null);
    }

    public RxException(String message, boolean intercept, ErrorInterceptor interceptor) {
        super(message);
        this.intercept = intercept;
        this.interceptor = interceptor;
    }

    public boolean isIntercept() {
        return intercept;
    }

    public ErrorInterceptor getInterceptor() {
        return interceptor;
    }
}
