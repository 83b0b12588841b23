package com.solrato.base.device;

import android.os.Build;

/**
 * Device checks under the device-utils name.
 */
public class DeviceUtils {

    /**
     * True on an emulator, told by its build fingerprint, model or product.
     */
    public static boolean isSimulator() {
        String fingerprint = String.valueOf(Build.FINGERPRINT);
        String model = String.valueOf(Build.MODEL);
        return fingerprint.startsWith("generic") || fingerprint.startsWith("unknown")
                || fingerprint.contains("robolectric") || model.contains("Emulator")
                || model.contains("Android SDK built for") || String.valueOf(Build.PRODUCT).contains("sdk");
    }
}
