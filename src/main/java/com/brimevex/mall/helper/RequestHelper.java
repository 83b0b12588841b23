package com.brimevex.mall.helper;

/**
 * Result callbacks of the app's cart and goods requests.
 */
public class RequestHelper {

    public interface Callback<T> extends RequestCallback<T> {
    }
}
