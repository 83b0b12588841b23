/*
 * Sends the user to system settings for the "type" named in the data map, falling back to a toast
 * when the settings screen cannot be opened.
 */
package com.solrato.rn.bridge.action;

import android.content.Context;

import com.facebook.react.bridge.Promise;
import com.solrato.base.utils.CollectionUtils;
import com.solrato.base.utils.NotificationUtils;
import com.brimevex.mall.utils.PermissionRequest;
import com.brimevex.mall.utils.ToastUtils;

import java.util.Map;

public class OpenSystemSettingAction implements ActionHandler {
    @Override
    public void process(Context context, Map<String, String> data, Promise promise) {
        if (context == null) {
            return;
        }
        // Null or empty data takes the generic path with no permission type.
        if (CollectionUtils.isEmptyMap(data)) {
            showSettingsTip(context, null);
        } else {
            // Matched case-insensitively, so "notification" also opens notification settings.
            // Every other type goes to app settings.
            if ("NOTIFICATION".equalsIgnoreCase(data.get("type"))) {
                NotificationUtils.openNotificationSettings(context);
            } else {
                showSettingsTip(context, data.get("type"));
            }
        }


    }

    // 无法自动打开设置页时提示用户手动前往
    private void showSettingsTip(Context context, String permissionType) {
        if (!PermissionRequest.openAppSettings(context)) {
            // A toast appears only when openAppSettings returns false, and type "CONTACT" gets a
            // contacts-specific message.
            if ("CONTACT".equalsIgnoreCase(permissionType)) {
                ToastUtils.show("请去手机\"设置\"界面手动开启通讯录权限");
            } else {
                ToastUtils.show("请前往手机\"设置\"界面");
            }
        }
    }

    public String getActionName() {
        return "openSystemSetting";
    }
}
