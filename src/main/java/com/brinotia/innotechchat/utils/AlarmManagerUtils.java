/*
 * Schedules a one-shot wake-up broadcast a fixed interval ahead to drive a heartbeat. It uses the
 * most precise AlarmManager call the device's API level allows and reports the outcome through
 * IMReport.
 */
package com.brinotia.innotechchat.utils;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.brinotia.innotechchat.core.IMReport;

public class AlarmManagerUtils {
    //240秒
    private static final int HEART_INTERVAL = 1000*60*4;

    public static void setHeartAlarm(Context context){
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // The action joins a fixed prefix with the package name, so a receiver listening for this
        // alarm must register exactly the same string.
        Intent intent = new Intent("com.brinotia.innotechchat.refresh" + context.getPackageName());
        // Every call uses the same action and request code 0, so a later call replaces the pending
        // alarm instead of adding a second one.
        PendingIntent sender = PendingIntent.getBroadcast(context.getApplicationContext(), 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        // The trigger is wall-clock time to match RTC_WAKEUP; for example, a current time of
        // 1,000,000 ms gives a trigger at 1,240,000 ms.
        long triggerAtTime = System.currentTimeMillis() + HEART_INTERVAL;
        if(alarmManager != null){
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // Tries exact idle-allowed first, then exact, then inexact set. Each failure is
                // logged, and a failure report is sent only when all three calls throw.
                try {
                    alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, triggerAtTime, sender);
                    IMReport.getInstance().report("心跳设置");
                } catch (Exception e) {
                    LogUtils.e("setHeartAlarmError" + e);
                    try{
                        alarmManager.setExact(AlarmManager.RTC_WAKEUP, triggerAtTime, sender);
                        IMReport.getInstance().report("心跳设置");
                    }catch(Exception e1){
                        LogUtils.e("setHeartAlarmError" + e1);
                        try{
                            alarmManager.set(AlarmManager.RTC_WAKEUP, triggerAtTime, sender);
                            IMReport.getInstance().report("心跳设置");
                        }catch(Exception e2){
                            LogUtils.e("setHeartAlarmError" + e2);
                            IMReport.getInstance().report("心跳设置失败");
                        }
                    }
                }
            } else if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
                alarmManager.setExact(AlarmManager.RTC_WAKEUP, triggerAtTime, sender);
                IMReport.getInstance().report("心跳设置");
            } else {
                alarmManager.set(AlarmManager.RTC_WAKEUP, triggerAtTime, sender);
                IMReport.getInstance().report("心跳设置");
            }
        }
    }
}
