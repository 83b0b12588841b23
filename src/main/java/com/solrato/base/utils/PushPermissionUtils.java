package com.solrato.base.utils;

import android.content.Context;

/**
 * Whether the app may show push notifications.
 */
public class PushPermissionUtils {

    public static boolean isEnabled(Context context) {
        return AppUtils.isNotificationEnabled(context);
    }
}
