package com.brimevex.mall.listener;

/**
 * Result of a model request with its raw body, as {@link StringResponseListener}.
 */
public interface CollectCallback extends StringResponseListener {
}
