/*
 * Builds a RemindEntity from the page's params and passes it to AlarmHelper as an alarm or a
 * remind, with one callback that forwards the helper's result type to the page as code. Before
 * calling the helper it registers an activity-result handler for RemindManager.REQUEST_OVERLAY on
 * the web view, so when the overlay permission screen returns the alarm is tried again or the page
 * gets code 1.
 */
package com.brimevex.mall.webview.process.action;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.util.ArrayMap;

import com.brimevex.mall.alarm.AlarmHelper;
import com.brimevex.mall.alarm.RemindManager;
import com.brimevex.mall.business.goods.entity.remind.RemindEntity;
import com.brimevex.mall.business.home.view.MTWebView;
import com.brimevex.mall.utils.ToastUtils;
import com.report.AppIdResolver;
import com.report.ReportPage;

import java.util.Map;

/**
 * Action "seckillRemind": a flash-sale reminder from key, title, icon, link, action_type (0 alarm, other
 * remind) and ts; answers {code: the helper's result type}. When the overlay permission screen (request 100)
 * comes back, the alarm is set again, or {code: 1} when the permission is still missing.
 */
public class SeckillRemindProcessor implements ActionProcess {
    private static final int TYPE_ALARM = 0;

    @Override
    public void process(final MTWebView mtWebView, Map<String, String> params, final String callBack) {
        // Missing params show an error toast and send no callback to the page.
        if (params == null) {
            ToastUtils.showErrorToast("哎呀，出错了");
            return;
        }
        // The helper is given an Activity, so a web view hosted by any other context is dropped
        // without an answer.
        if (mtWebView == null || !(mtWebView.getRealContext() instanceof Activity)) return;
        final Activity activity = (Activity) mtWebView.getRealContext();
        final ReportPage reportPage = AppIdResolver.resolve(params);
        final RemindEntity remindEntity = new RemindEntity();
        remindEntity.key = params.get("key");
        remindEntity.title = params.get("title");
        remindEntity.icon = params.get("icon");
        remindEntity.link = params.get("link");
        try {
            // A missing or non-numeric action_type leaves type as the new entity set it; ts below
            // is handled the same way.
            remindEntity.type = Integer.parseInt(params.get("action_type"));
        } catch (Exception ignored) {
        }
        try {
            remindEntity.ts = Integer.parseInt(params.get("ts"));
        } catch (Exception ignored) {
        }
        final AlarmHelper.AlarmCallback callback = new AlarmHelper.AlarmCallback() {
            @Override
            public void onSuccessed(int type, int ts) {
                sendResult(mtWebView, callBack, type);
            }

            @Override
            public void onFailed(int type) {
                sendResult(mtWebView, callBack, type);
            }
        };
        // The handler is registered before the helper runs, so it is already in place when a
        // result for that request comes back.
        mtWebView.registerActivityResult(RemindManager.REQUEST_OVERLAY, new MTWebView.ActivityResultCallBack() {
            @Override
            public void onActivityResult(MTWebView webView, Intent intent, int resultCode) {
                // Below API 23 there is no overlay check and the alarm is retried; from 23 on the
                // permission must now be granted. The retry always calls addAlarm, whatever
                // action_type was.
                if (Build.VERSION.SDK_INT >= 23 && !Settings.canDrawOverlays(activity)) {
                    ToastUtils.showErrorToast("提醒设置失败,请重新设置");
                    sendResult(mtWebView, callBack, 1);
                } else {
                    AlarmHelper.getInstance().addAlarm(activity, reportPage, remindEntity, callback);
                }
            }
        });
        // TYPE_ALARM is 0, so action_type "0" sets an alarm and any other parsed value a remind.
        if (remindEntity.type == TYPE_ALARM) {
            AlarmHelper.getInstance().addAlarm(activity, reportPage, remindEntity, callback);
        } else {
            AlarmHelper.getInstance().addRemind(activity, reportPage, remindEntity, callback);
        }
    }

    private void sendResult(MTWebView mtWebView, String callBack, int code) {
        Map<String, Object> map = new ArrayMap<>();
        map.put("code", code);
        mtWebView.doCallback(callBack, map);
    }

    @Override
    public String action() {
        return "seckillRemind";
    }
}
