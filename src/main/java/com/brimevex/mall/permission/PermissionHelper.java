package com.brimevex.mall.permission;

import android.content.Context;
import android.text.TextUtils;

import com.brimevex.mall.utils.LogUtils2;
import com.brimevex.mall.utils.PermissionRequest;
import com.solrato.middleware.permission.PermissionRequester;

import java.util.Map;

import io.reactivex.functions.Action;

/**
 * Permission gates. request: asks for the permissions and runs onGranted or onDenied.
 * requestPermissions/runWithPermissions/requestWithReasons: tells the user why the missing
 * permissions are needed (the map's texts), then runs the action, which asks for them itself.
 */
public class PermissionHelper {

    public static void request(Context context, Action onGranted, Action onDenied, String... permissions) {
        PermissionRequest.getInstance().with(context).permissions(permissions)
                .onGranted(list -> run(onGranted))
                .onDenied(list -> run(onDenied))
                .request();
    }

    public static void requestPermissions(Context context, Action action, Map<String, String> reasons, String... permissions) {
        runWithPermissions(context, action, reasons, permissions);
    }

    public static void requestWithReasons(Context context, Action action, Map<String, String> reasons, String... permissions) {
        runWithPermissions(context, action, reasons, permissions);
    }

    public static void runWithPermissions(Context context, Action action, Map<String, String> reasons, String... permissions) {
        StringBuilder why = new StringBuilder();
        for (String p : permissions) {
            if (!PermissionRequest.hasPermission(context, p) && reasons != null && !TextUtils.isEmpty(reasons.get(p))) {
                if (why.length() > 0) {
                    why.append("、");
                }
                why.append(reasons.get(p));
            }
        }
        if (why.length() > 0) {
            // The reason dialog runs the action on OK; without an activity it runs at once.
            PermissionRequester.showReasonDialog(context, null, "需要权限以便" + why, null, action, null);
            return;
        }
        run(action);
    }

    static void run(Action action) {
        if (action == null) {
            return;
        }
        try {
            action.run();
        } catch (Exception e) {
            LogUtils2.error("PermissionHelper", "action failed", e);
        }
    }
}
