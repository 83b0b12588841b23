/*
 * Version check: support(10000f) is true because 10001 ≥ 10000.
 */
package com.base.reactview;

public class ReactPlatform {
    public static int version = 10001;

    public static boolean support(float minVersion) {
        return version >= minVersion;
    }
}
