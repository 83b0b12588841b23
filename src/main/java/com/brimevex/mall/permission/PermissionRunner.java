/*
 * Two static aliases that forward their arguments unchanged to
 * PermissionHelper.runWithPermissions, where the reason lookup, the explanation dialog and the
 * error logging all live.
 */
package com.brimevex.mall.permission;

import android.content.Context;

import java.util.Map;

import io.reactivex.functions.Action;

/**
 * Runs an action behind the permission explanation of {@link PermissionHelper}.
 */
public class PermissionRunner {

    /**
     * The raw Map is handed on without a check as the String-to-String reasons map.
     */
    public static void runWithPermission(Context context, Action action, Map reasons, String... permissions) {
        PermissionHelper.runWithPermissions(context, action, reasons, permissions);
    }

    public static void runWithPermissions(Context context, Action action, Map reasons, String... permissions) {
        PermissionHelper.runWithPermissions(context, action, reasons, permissions);
    }
}
