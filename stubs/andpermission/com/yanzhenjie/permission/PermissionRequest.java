/*
 * Stand-in for AndPermission 2.x (not served by Maven Central). u_() checks the permissions: when
 * all are granted the granted callback gets them, otherwise the system is asked for the missing
 * ones (from an Activity) and the denied callback gets the ones not granted at this moment.
 */
package com.yanzhenjie.permission;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PermissionRequest {

    private final Context context;
    private final String[] permissions;
    private Action<List<String>> granted;
    private Action<List<String>> denied;

    PermissionRequest(Context context, String[] permissions) {
        this.context = context;
        this.permissions = permissions == null ? new String[0] : permissions;
    }

    /** Called with the permissions when all are granted. */
    public PermissionRequest a(Action<List<String>> granted) {
        this.granted = granted;
        return this;
    }

    /** Called with the permissions that are not granted. */
    public PermissionRequest b(Action<List<String>> denied) {
        this.denied = denied;
        return this;
    }

    /** Kept for the caller's chain; the system dialog explains nothing more here. */
    public PermissionRequest a(Rationale<List<String>> rationale) {
        return this;
    }

    /** Starts the request. */
    public void u_() {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            if (granted != null) {
                granted.a(Arrays.asList(permissions));
            }
            return;
        }
        if (context instanceof Activity) {
            ActivityCompat.requestPermissions((Activity) context, missing.toArray(new String[0]), 100);
        }
        if (denied != null) {
            denied.a(missing);
        }
    }
}
