/*
 * Schedules and cancels device reminders through AlarmManager and stores them in shared
 * preferences through SpUtils. A reminder's alarm id is derived from its key. The entity is saved
 * as a one-item list under that id, and the id is added once to a shared id list under
 * ALARM_IDS_KEY. addRemind saves first and then sets the alarm; cancelRemind cancels the alarm and
 * then removes both records; isReminded only checks the saved record.
 */
package com.brimevex.mall.alarm;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import com.google.gson.reflect.TypeToken;
import com.solrato.base.utils.SpUtils;
import com.brimevex.mall.business.goods.entity.remind.RemindEntity;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Flash-sale reminders kept on the device: a reminder is stored under its alarm id and an alarm
 * fires {@link RemindAlarmReceiver} at its start time (ts, seconds). The reminder window needs the
 * overlay permission; without it the settings screen is opened (request code 100) and the caller
 * retries from its result. Callbacks get the alarm id and the new reminder state (1 set, 0 not).
 */
public class RemindManager {
    public static final int REQUEST_OVERLAY = 100;
    static final String ALARM_IDS_KEY = "alarm_ids_key";
    private static final RemindManager INSTANCE = new RemindManager();

    public interface RemindCallback {
        void onSuccessed(int id, int type);

        void onFailed(int errType);
    }

    private final Type remindListType = new TypeToken<ArrayList<RemindEntity>>() {
    }.getType();
    private final Type idListType = new TypeToken<ArrayList<Integer>>() {
    }.getType();

    public static RemindManager getInstance() {
        return INSTANCE;
    }

    static int alarmId(RemindEntity entity) {
        // Clearing the sign bit keeps the id non-negative, so a hash of -5 becomes 2147483643. Two
        // keys with the same hash share one id, one stored record and one alarm.
        return (entity.key == null ? "" : entity.key).hashCode() & 0x7fffffff;
    }

    public static boolean canShowReminder(Context context) {
        // Drawing overlays needs no runtime grant below API 23, so only newer systems are checked.
        return Build.VERSION.SDK_INT < 23 || Settings.canDrawOverlays(context);
    }

    public void addRemind(Activity activity, Object page, RemindEntity entity, RemindCallback callback) {
        if (activity == null || entity == null) {
            if (callback != null) callback.onFailed(1);
            return;
        }
        if (!canShowReminder(activity)) {
            Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                    Uri.parse("package:" + activity.getPackageName()));
            // Starting the settings screen can throw when no activity handles it; either way this
            // call reports failure and schedules nothing.
            try {
                activity.startActivityForResult(intent, REQUEST_OVERLAY);
            } catch (Exception ignored) {
            }
            if (callback != null) callback.onFailed(1);
            return;
        }
        int id = alarmId(entity);
        List<RemindEntity> list = new ArrayList<>();
        list.add(entity);
        // Overwrites any earlier record under the same id, so adding the same reminder twice keeps
        // one entry.
        SpUtils.putList(String.valueOf(id), list);
        List<Integer> ids = SpUtils.getList(ALARM_IDS_KEY, idListType);
        if (ids == null) ids = new ArrayList<>();
        // Keeps the id list free of duplicates when the same reminder is added again.
        if (!ids.contains(id)) {
            ids.add(id);
            SpUtils.putList(ALARM_IDS_KEY, ids);
        }
        AlarmManager am = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
        // ts is in seconds. The long literal makes the product a long, because with int arithmetic
        // any ts above 2,147,483 times 1000 would overflow.
        am.set(AlarmManager.RTC_WAKEUP, entity.ts * 1000L, pendingIntent(activity, id));
        if (callback != null) callback.onSuccessed(id, 1);
    }

    public void cancelRemind(Activity activity, Object page, RemindEntity entity, RemindCallback callback) {
        if (activity == null || entity == null) {
            if (callback != null) callback.onFailed(1);
            return;
        }
        int id = alarmId(entity);
        AlarmManager am = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
        am.cancel(pendingIntent(activity, id));
        SpUtils.remove(String.valueOf(id));
        List<Integer> ids = SpUtils.getList(ALARM_IDS_KEY, idListType);
        // Integer.valueOf selects remove(Object); a plain int would select remove(int) and delete
        // by index.
        if (ids != null && ids.remove(Integer.valueOf(id))) {
            SpUtils.putList(ALARM_IDS_KEY, ids);
        }
        if (callback != null) callback.onSuccessed(id, 0);
    }

    public boolean isReminded(RemindEntity entity) {
        List<RemindEntity> list = SpUtils.getList(String.valueOf(alarmId(entity)), remindListType);
        return list != null && !list.isEmpty();
    }

    private static PendingIntent pendingIntent(Context context, int id) {
        // The request code is the alarm id, so each reminder gets its own PendingIntent and
        // cancelRemind rebuilds a matching one; extras are ignored when intents are matched.
        Intent intent = new Intent(context, RemindAlarmReceiver.class).putExtra("alarm_id", id);
        return PendingIntent.getBroadcast(context, id, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }
}
