package com.brimevex.mall.listener;

/**
 * Result of a model request with its parsed body, as {@link HttpResponseListener}.
 */
public interface HttpCallback<T> extends HttpResponseListener<T> {
}
