/*
 * Stand-in for AndPermission 2.x (not served by Maven Central): the runtime option.
 */
package com.yanzhenjie.permission;

import android.content.Context;

public class RuntimeOption {

    private final Context context;

    RuntimeOption(Context context) {
        this.context = context;
    }

    /** A request for these permissions. */
    public PermissionRequest a(String... permissions) {
        return new PermissionRequest(context, permissions);
    }

    /** The app's system settings screen. */
    public SettingRequest a() {
        return new SettingRequest(context);
    }
}
