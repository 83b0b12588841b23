/*
 * Tells JS whether a capability is available for a numeric type: 1 means yes, 0 means no. The
 * result is -1 when the type is missing, not a number, or not in 1 to 8. Type 1 checks network
 * connectivity, not a permission. Types 2 to 5, 7 and 8 check runtime permissions against the app
 * context. Type 6 checks through PermissionChecker with the passed context.
 */
package com.solrato.rn.bridge.info;

import android.Manifest;
import android.content.Context;
import android.support.v4.content.PermissionChecker;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.WritableMap;
import com.solrato.base.utils.NetworkUtils;
import com.brimevex.mall.app.MainApp;
import com.brimevex.mall.utils.PermissionRequest;

import java.util.Map;

public class PermissionHandler implements InfoHandler {

    public String getInfoName() {
        return "permission";
    }

    @Override
    public void handle(Context context, Map<String, Object> params, Promise promise) {
        WritableMap permissionResult = Arguments.createMap();
        // A null params map gives a null type, which skips the switch and leaves -1.
        Object typeObj = null == params ? null : params.get("type");
        int result = -1;
        // Any Number is accepted and intValue truncates it, so 2.9 selects case 2. A string such
        // as "2" is not a Number and yields -1.
        if (typeObj instanceof Number) {
            switch (((Number) typeObj).intValue()) {
                case 1://网络
                    result = NetworkUtils.isNetworkAvailable(MainApp.getContext()) ? 1 : 0;
                    break;
                case 2://地理位置
                    // Either the coarse or the fine location grant is enough for 1.
                    result = PermissionRequest.hasPermission(MainApp.getContext(), Manifest.permission.ACCESS_COARSE_LOCATION)
                            || PermissionRequest.hasPermission(MainApp.getContext(), Manifest.permission.ACCESS_FINE_LOCATION) ? 1 : 0;
                    break;
                case 3://照相
                    result = PermissionRequest.hasPermission(MainApp.getContext(), Manifest.permission.CAMERA) ? 1 : 0;
                    break;
                case 4://储存卡
                    // Only the read permission is checked for storage.
                    result = PermissionRequest.hasPermission(MainApp.getContext(), Manifest.permission.READ_EXTERNAL_STORAGE) ? 1 : 0;
                    break;
                case 5://日历
                    // Either the read or the write calendar grant is enough for 1.
                    result = PermissionRequest.hasPermission(MainApp.getContext(), Manifest.permission.READ_CALENDAR) ||
                            PermissionRequest.hasPermission(MainApp.getContext(), Manifest.permission.WRITE_CALENDAR) ? 1 : 0;
                    break;
                case 6://通讯录
                    // The only case that checks against the passed context rather than MainApp's
                    // context.
                    result = PermissionChecker.checkSelfPermission(context, Manifest.permission.READ_CONTACTS) == PermissionChecker.PERMISSION_GRANTED ? 1 : 0;
                    break;
                case 7://录音
                    result = PermissionRequest.hasPermission(MainApp.getContext(), Manifest.permission.RECORD_AUDIO) ? 1 : 0;
                    break;
                case 8://手机
                    result = PermissionRequest.hasPermission(MainApp.getContext(), Manifest.permission.READ_PHONE_STATE) ? 1 : 0;
                    break;
                default:
                    result = -1;
                    break;
            }
        }
        permissionResult.putInt("result", result);
        if (promise != null) {
            promise.resolve(permissionResult);
        }
    }

}
