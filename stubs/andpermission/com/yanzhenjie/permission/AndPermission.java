/*
 * Stand-in for AndPermission 2.x (com.yanzhenjie:permission, not served by Maven Central), with
 * the short member names the callers use: with(context).a() is the runtime option, whose a(perms)
 * builds a request and whose a() opens the app's settings screen.
 */
package com.yanzhenjie.permission;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.List;

public class AndPermission {

    private final Context context;

    private AndPermission(Context context) {
        this.context = context;
    }

    public static AndPermission with(Context context) {
        return new AndPermission(context);
    }

    /** The runtime-permission option. */
    public RuntimeOption a() {
        return new RuntimeOption(context);
    }

    /**
     * True when one of the permissions is denied and the system will no longer ask for it
     * (the user chose "don't ask again").
     */
    public static boolean hasAlwaysDeniedPermission(Context context, List<String> permissions) {
        if (!(context instanceof Activity) || permissions == null) {
            return false;
        }
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED
                    && !ActivityCompat.shouldShowRequestPermissionRationale((Activity) context, permission)) {
                return true;
            }
        }
        return false;
    }
}
