/*
 * Turns the result of the overlay-permission settings screen into a success or failure callback.
 */
package com.brimevex.mall.alarm;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;

public class OverlayPermissionHelper {
    public interface OverlayPermissionCallback {
        void onSuccess();
        void onFailure();
    }

    /**
     * The result code and intent are ignored; the outcome is read from Settings.canDrawOverlays.
     * Below API 23 success is always reported, and a null callback is allowed.
     */
    public static void handleResult(Activity activity, int requestCode, int resultCode, Intent data,
                                    OverlayPermissionCallback callback) {
        // Only request code REQUEST_OVERLAY is handled, so the settings screen must be launched
        // with that code.
        if (requestCode != RemindManager.REQUEST_OVERLAY) return;

        if (Build.VERSION.SDK_INT >= 23 && !Settings.canDrawOverlays(activity)) {
            if (callback != null) {
                callback.onFailure();
            }
        } else {
            if (callback != null) {
                callback.onSuccess();
            }
        }
    }
}
