package com.solrato.base.common;

import com.solrato.base.config.BuildConfigs;

/**
 * Environment checks under the device-utils name.
 */
public class DeviceUtils {

    public static boolean isDebug() {
        return BuildConfigs.isDebug();
    }

    public static boolean isProductEnv() {
        return BuildConfigs.isProduction();
    }

    /**
     * Debug-only request checks run in debug builds only.
     */
    public static boolean isDebugCheckDisabled() {
        return BuildConfigs.isRelease();
    }
}
