/*
 * Stand-in for AndPermission 2.x (not served by Maven Central): opens the app's details screen in
 * the system settings.
 */
package com.yanzhenjie.permission;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

public class SettingRequest {

    private final Context context;

    SettingRequest(Context context) {
        this.context = context;
    }

    /** Opens the settings screen; an Activity gets the result under requestCode. */
    public void a(int requestCode) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.parse("package:" + context.getPackageName()));
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, requestCode);
        } else {
            context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }
}
