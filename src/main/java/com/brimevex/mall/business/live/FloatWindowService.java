package com.brimevex.mall.business.live;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Keeps the live stream playing in a floating window after the room is left. Each start hands
 * over the stream (video_url, video_current_position, live_id); the window's close and tap stop
 * the service and release the window.
 */
public class FloatWindowService extends Service {
    private FloatVideoWindow floatWindow;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (floatWindow == null) {
            floatWindow = new FloatVideoWindow(this);
            floatWindow.createFloatView();
        }
        floatWindow.play(intent == null ? null : intent.getExtras());
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
