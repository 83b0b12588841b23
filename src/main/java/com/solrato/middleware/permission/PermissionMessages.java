/*
 * Holds one prompt text per runtime permission, built once when the class loads using the app name
 * from GlobalConfigManager.
 */
package com.solrato.middleware.permission;

import android.Manifest;
import android.text.TextUtils;

import com.github.galnobex.libs.utils.config.GlobalConfigManager;

import java.util.HashMap;

public class PermissionMessages {

    private static final HashMap<String, String> messages = new HashMap<>();

    static {
        // Read only once, so a later change to the app name is not reflected in these texts.
        String appName = GlobalConfigManager.getInstance().getAppName();
        messages.put(Manifest.permission.CAMERA, appName + "正在尝试使用相机，请授予" + appName + "\"拍照\"权限");
        messages.put(Manifest.permission.READ_CONTACTS, appName + "正在尝试读取手机通讯录，请授予" + appName + "\"读取联系人\"权限");
        // Paired permissions share one text: read and write contacts, read and write storage, and
        // both location levels.
        messages.put(Manifest.permission.WRITE_CONTACTS, appName + "正在尝试读取手机通讯录，请授予" + appName + "\"读取联系人\"权限");
        messages.put(Manifest.permission.RECORD_AUDIO, appName + "正在尝试使用录音功能，请授予" + appName + "相关权限");
        messages.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, appName + "正在尝试读写本地文件，请授予" + appName + "\"读写手机存储\"权限");
        messages.put(Manifest.permission.READ_EXTERNAL_STORAGE, appName + "正在尝试读写本地文件，请授予" + appName + "\"读写手机存储\"权限");
        messages.put(Manifest.permission.READ_PHONE_STATE, "为了获得更佳体验，" + appName + "正在获取手机必要信息，请授权");
        messages.put(Manifest.permission.ACCESS_COARSE_LOCATION, "获取手机所在位置");
        messages.put(Manifest.permission.ACCESS_FINE_LOCATION, "获取手机所在位置");
    }

    public static String getPermissionMessage(String permission) {
        // Null or empty input gives an empty string; a permission not in the map gives null.
        if (TextUtils.isEmpty(permission)) return "";
        return messages.get(permission);
    }

}
