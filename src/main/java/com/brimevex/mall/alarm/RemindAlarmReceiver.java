/*
 * Handles a reminder alarm broadcast. It reads the alarm id from the intent, loads the reminders
 * stored under that id through SpUtils, vibrates, and shows the first reminder in the floating
 * window. It then deletes that stored list and removes the id from the list under alarm_ids_key. A
 * repeat broadcast for the same id therefore finds nothing and returns early.
 */
package com.brimevex.mall.alarm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Vibrator;

import com.google.gson.reflect.TypeToken;
import com.solrato.base.utils.CollectionUtils;
import com.solrato.base.utils.SpUtils;
import com.brimevex.mall.business.goods.entity.remind.RemindEntity;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class RemindAlarmReceiver extends BroadcastReceiver {
    private int alarmId;

    private final int vibrateDurationMs = 3000;

    /**
     * Generic list types for SpUtils.getList; type erasure means a plain class literal could not
     * describe ArrayList<RemindEntity>.
     */
    private Type remindListType = new TypeToken<ArrayList<RemindEntity>>() {
    }.getType();
    private Type idListType = new TypeToken<ArrayList<Integer>>() {
    }.getType();

    @Override
    public void onReceive(Context context, Intent intent) {
        // -1 means the extra is absent, and such broadcasts are ignored.
        alarmId = intent.getIntExtra("alarm_id", -1);
        if (alarmId == -1) {
            return;
        }

        List<RemindEntity> entities = SpUtils.getList(String.valueOf(alarmId), remindListType);
        if (CollectionUtils.isEmpty(entities)) {
            return;
        }

        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        vibrator.vibrate(vibrateDurationMs);

        // Only the first stored reminder is displayed, even if several were saved under this id.
        RemindFloatWindow.getInstance().show(entities.get(0));

        SpUtils.remove(String.valueOf(alarmId));

        List<Integer> alarmIds = SpUtils.getList("alarm_ids_key", idListType);
        if (!CollectionUtils.isEmpty(alarmIds)) {
            if (alarmIds.contains(alarmId)) {
                // remove(Integer) removes the value; remove(int) would treat alarmId as a list
                // position instead.
                if (alarmIds.remove(Integer.valueOf(alarmId))) {
                    SpUtils.putList("alarm_ids_key", alarmIds);
                }
            }
        }
    }
}
