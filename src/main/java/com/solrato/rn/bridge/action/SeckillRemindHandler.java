/*
 * Builds a RemindEntity from the bridge params and registers it through AlarmHelper, either as an
 * alarm or as a remind, then answers JS with {"code": type} from AlarmHelper's callback. When the
 * host is a BaseRnActivity, it also registers a listener for the RemindManager.REQUEST_OVERLAY
 * result. When that result arrives, the listener waits 400 ms, moves to the main thread and checks
 * the overlay permission. It then either answers code 1 or calls addAlarm again with the stored
 * entity. The remindEntity field is shared between process and that later listener, so a newer
 * process call replaces the entity an older listener will use.
 */
package com.solrato.rn.bridge.action;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.WritableMap;
import com.solrato.rn.BaseRnActivity;
import com.brimevex.mall.alarm.AlarmHelper;
import com.brimevex.mall.alarm.RemindManager;
import com.brimevex.mall.business.goods.entity.remind.RemindEntity;
import com.brimevex.mall.utils.LogUtils2;
import com.brimevex.mall.utils.ToastUtils;
import com.report.ReportPage;
import com.report.AppIdResolver;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;
import java.util.concurrent.TimeUnit;

public class SeckillRemindHandler implements ActionHandler {

    /**
     * The action_type value that selects addAlarm. Every other value, including typeRemind's 1,
     * takes the addRemind path.
     */
    private final int typeAlarm = 0;
    private final int typeRemind = 1;
    /**
     * Kept as a field rather than a local because the overlay-result callback reads it after
     * process has returned.
     */
    RemindEntity remindEntity;

    @Override
    public void process(Context context, Map<String, String> params, final Promise promise) {
        // A null map shows an error toast and resolves code 1 before any entity is built.
        if (params == null) {
            ToastUtils.showErrorToast("哎呀，出错了");
            sendResult(promise, 1);
            return;
        }
        final ReportPage reportPage = AppIdResolver.resolve(params);
        if (!(context instanceof Activity)) {
            return;
        }
        final Activity activity = (Activity) context;
        remindEntity = new RemindEntity();
        remindEntity.key = params.get("key");
        remindEntity.title = params.get("title");
        remindEntity.icon = params.get("icon");
        remindEntity.link = params.get("link");
        try {
            // If action_type is missing or not an integer, the error is logged and type keeps
            // RemindEntity's initial value.
            remindEntity.type = Integer.parseInt(params.get("action_type"));
        } catch (Exception e) {
            LogUtils2.logError(e.getMessage());
        }
        try {
            // ts is parsed the same way: a bad or missing value is logged, not thrown.
            remindEntity.ts = Integer.parseInt(params.get("ts"));
        } catch (Exception e) {
            LogUtils2.logError(e.getMessage());
        }
        // Only an exact 0 picks the alarm. For example, "1" or "7" both go to addRemind.
        if (remindEntity.type == typeAlarm){
            AlarmHelper.getInstance().addAlarm(activity, reportPage, remindEntity, new AlarmHelper.AlarmCallback() {
                @Override
                public void onSuccessed(int type, int ts) {
                    // Success and failure both resolve with the type AlarmHelper reports; the ts
                    // argument is not passed to JS.
                    sendResult(promise, type);
                }

                @Override
                public void onFailed(int type) {
                    sendResult(promise, type);
                }
            });
        } else {
            AlarmHelper.getInstance().addRemind(activity, reportPage, remindEntity, new AlarmHelper.AlarmCallback() {
                @Override
                public void onSuccessed(int type, int ts) {
                    sendResult(promise, type);
                }

                @Override
                public void onFailed(int type) {
                    sendResult(promise, type);
                }
            });
        }
        // Registered on every call that reaches this line with a BaseRnActivity, whichever of the
        // two paths ran above.
        if (context instanceof BaseRnActivity) {
            ((BaseRnActivity) context).addResultListener(RemindManager.REQUEST_OVERLAY, new BaseRnActivity.ActivityResultListener() {
                @Override
                public void onActivityResult(Context context, Intent data, int resultCode) {
                    // Waits 400 ms on the io scheduler and delivers on the main thread, where the
                    // permission check and the toast run.
                    Observable.timer(400, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Consumer<Long>() {
                                @Override
                                public void accept(Long aLong) throws Exception {
                                    // Settings.canDrawOverlays exists only from API 23, so older
                                    // devices skip the check and go straight to addAlarm.
                                    if (Build.VERSION.SDK_INT >= 23 && !Settings.canDrawOverlays(activity)) {
                                        ToastUtils.showErrorToast("提醒设置失败,请重新设置");
                                        sendResult(promise, 1);
                                    } else {
                                        if (remindEntity != null) {
                                            // The retry always uses addAlarm, even if the entity
                                            // first went through addRemind.
                                            AlarmHelper.getInstance().addAlarm(activity, reportPage, remindEntity, new AlarmHelper.AlarmCallback() {
                                                @Override
                                                public void onSuccessed(int type, int ts) {
                                                    sendResult(promise, type);
                                                }

                                                @Override
                                                public void onFailed(int type) {
                                                    sendResult(promise, type);
                                                }
                                            });
                                        }
                                    }
                                }
                            });
                }
            });
        }
    }

    /**
     * Wraps the code as {"code": n}. Any exception from building or resolving the map is printed
     * and swallowed, so the AlarmHelper callbacks never throw from here.
     */
    private void sendResult(Promise promise, int code) {
        try {
            WritableMap map = Arguments.createMap();
            map.putInt("code", code);
            promise.resolve(map);
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    public String getActionName() {
        return "seckillRemind";
    }

}
