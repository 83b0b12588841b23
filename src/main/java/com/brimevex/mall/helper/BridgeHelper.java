package com.brimevex.mall.helper;

/**
 * Callbacks of requests started from the H5/RN bridges.
 */
public class BridgeHelper {

    public interface BridgeCallback<T> extends RequestHelper.Callback<T> {
    }
}
