/*
 * Checks app-wide state such as whether notifications are allowed.
 */
package com.solrato.base.utils;

import android.content.Context;
import android.support.v4.app.NotificationManagerCompat;

/**
 * App-level checks.
 */
public class AppUtils {

    /**
     * A null context counts as disabled and never reaches the notification manager.
     */
    public static boolean isNotificationEnabled(Context context) {
        return context != null && NotificationManagerCompat.from(context).areNotificationsEnabled();
    }
}
