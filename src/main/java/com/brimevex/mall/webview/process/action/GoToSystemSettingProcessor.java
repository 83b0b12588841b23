package com.brimevex.mall.webview.process.action;

import android.content.Context;

import com.brimevex.mall.business.home.view.MTWebView;
import com.brimevex.mall.utils.PermissionRequest;
import com.brimevex.mall.utils.ToastUtils;
import com.solrato.base.utils.NotificationUtils;

import java.util.Map;

/**
 * Action "openSystemSetting": "type" NOTIFICATION opens the notification settings, any other the app's
 * settings, with a hint to go there by hand when they can't be opened.
 */
public class GoToSystemSettingProcessor implements ActionProcess {

    @Override
    public void process(MTWebView mtWebView, Map<String, String> params, String callBack) {
        if (mtWebView == null) return;
        Context context = mtWebView.getRealContext();
        String type = params == null ? null : params.get("type");
        if ("NOTIFICATION".equalsIgnoreCase(type)) {
            NotificationUtils.openNotificationSettings(context);
        } else if (!PermissionRequest.openAppSettings(context)) {
            ToastUtils.show("CONTACT".equalsIgnoreCase(type) ? "请去手机\"设置\"界面手动开启通讯录权限" : "请前往手机\"设置\"界面");
        }
    }

    @Override
    public String action() {
        return "openSystemSetting";
    }
}
