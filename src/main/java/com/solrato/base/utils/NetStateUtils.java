package com.solrato.base.utils;

/**
 * Another name of {@link NetworkUtils#isConnected()}.
 */
public class NetStateUtils {

    public static boolean isConnected() {
        return NetworkUtils.isConnected();
    }
}
