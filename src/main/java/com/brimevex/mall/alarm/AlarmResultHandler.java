package com.brimevex.mall.alarm;

import android.app.Activity;
import android.content.Intent;

/**
 * Result of the overlay-permission screen opened for a reminder: granted reports success to the
 * callback, so the page reloads its reminder state.
 */
public class AlarmResultHandler {

    public static void handleResult(Activity activity, int requestCode, int resultCode, Intent data,
                                    RemindManager.RemindCallback callback) {
        OverlayPermissionHelper.handleResult(activity, requestCode, resultCode, data,
                new OverlayPermissionHelper.OverlayPermissionCallback() {
                    @Override
                    public void onSuccess() {
                        if (callback != null) callback.onSuccessed(0, 0);
                    }

                    @Override
                    public void onFailure() {
                        if (callback != null) callback.onFailed(1);
                    }
                });
    }
}
