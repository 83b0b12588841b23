/*
 * A singleton that forwards reminder requests to RemindManager and reshapes its callback: success
 * becomes code 0 with the entity's ts, and failure passes the error type through unchanged.
 */
package com.brimevex.mall.alarm;

import android.app.Activity;

import com.brimevex.mall.business.goods.entity.remind.RemindEntity;

/**
 * Reminders for the RN bridge, kept by {@link RemindManager}; callbacks get a result code
 * (0 done, 1 failed) and the reminder time.
 */
public class AlarmHelper {
    private static final AlarmHelper INSTANCE = new AlarmHelper();

    public interface AlarmCallback {
        void onSuccessed(int type, int ts);

        void onFailed(int type);
    }

    public static AlarmHelper getInstance() {
        return INSTANCE;
    }

    public void addAlarm(Activity activity, Object page, RemindEntity entity, AlarmCallback callback) {
        RemindManager.getInstance().addRemind(activity, page, entity, new RemindManager.RemindCallback() {
            @Override
            public void onSuccessed(int id, int type) {
                // The alarm id and the new state that RemindManager reports are dropped here; the
                // caller gets only 0 and the reminder time.
                if (callback != null) callback.onSuccessed(0, entity.ts);
            }

            @Override
            public void onFailed(int errType) {
                if (callback != null) callback.onFailed(errType);
            }
        });
    }

    /**
     * Same as addAlarm.
     */
    public void addRemind(Activity activity, Object page, RemindEntity entity, AlarmCallback callback) {
        addAlarm(activity, page, entity, callback);
    }
}
