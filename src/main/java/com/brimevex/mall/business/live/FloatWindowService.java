package com.brimevex.mall.business.live;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.brimevex.mall.helper.EventBusHelper;
import com.brimevex.mall.view.FullScreenBanner;
import com.solrato.entity.CommonEvents;

import org.greenrobot.eventbus.Subscribe;

/**
 * Keeps the live stream playing in a floating window after the room is left. Each start hands
 * over the stream (video_url, video_current_position, live_id); the window's close and tap stop
 * the service and release the window, as do a goods video starting and the app going to the background.
 */
public class FloatWindowService extends Service {
    private FloatVideoWindow floatWindow;

    @Override
    public void onCreate() {
        super.onCreate();
        EventBusHelper.register(this);
    }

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

    @Subscribe
    public void onPlayVideo(FullScreenBanner.BannerEvent event) {
        close();
    }

    @Subscribe
    public void onAppBackGround(CommonEvents.AppBackgroundEvent event) {
        close();
    }

    private void close() {
        if (floatWindow != null) {
            floatWindow.release();
            floatWindow = null;
        }
        stopSelf();
    }

    @Override
    public void onDestroy() {
        EventBusHelper.unregister(this);
        super.onDestroy();
    }
}
