package com.solrato.base.env;

import com.solrato.base.config.BuildConfigs;

/**
 * Environment check under the device-utils name.
 */
public class DeviceUtils {

    public static boolean isProduction() {
        return BuildConfigs.isProduction();
    }
}
