/*
 * Gives ParamUtils' map and bundle helpers the names that map-building callers use, with no logic
 * of its own; each method forwards its arguments and returns the result unchanged.
 */
package com.obvelia.base.utils;

import android.os.Bundle;

import com.obvelia.base.status.ParamUtils;

import java.util.Map;

/**
 * The parameter helpers of {@link ParamUtils} under the names the map-building callers use.
 */
public class MapUtils extends ParamUtils {

    /**
     * `safePut` and `put` are the same call; both return what `putNonNull` returns.
     */
    public static boolean safePut(Map map, Object key, Object value) {
        return putNonNull(map, key, value);
    }

    public static boolean put(Map map, Object key, Object value) {
        return putNonNull(map, key, value);
    }

    public static String firstNotEmpty(String... paramStr) {
        return firstNonEmpty(paramStr);
    }

    public static String getStringFromBundle(String key, Bundle bundle) {
        return getBundleString(key, bundle);
    }
}
