/*
 * Keeps a long-lived chat connection open for as long as this started service exists: onCreate
 * opens it and onDestroy closes it. onCreate also registers HeartbeatReceiver for a refresh action
 * unique to this package and schedules the heartbeat alarm.
 */
package com.brinotia.innotechchat;

import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.brinotia.innotechchat.core.IMReport;
import com.brinotia.innotechchat.heartbeat.HeartbeatReceiver;
import com.brinotia.innotechchat.utils.AlarmManagerUtils;
import com.brinotia.innotechchat.utils.LogUtils;

public class ChatClientService extends Service {

    private HeartbeatReceiver heartbeatReceiver;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind; the service only runs when started.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        LogUtils.e("socket服务开始启动");
        //建立长连接
        ChatManager.getInstance().createConnect();
        // Held in a field so onDestroy can unregister this same instance.
        heartbeatReceiver = new HeartbeatReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.brinotia.innotechchat.refresh" + getPackageName());
        // From API 33 a runtime receiver states whether other apps may reach it; the alarm's
        // broadcast comes from this app.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(heartbeatReceiver, filter, RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(heartbeatReceiver, filter);
        }
        // Scheduled after registration, so a broadcast arriving at once already has a receiver.
        AlarmManagerUtils.setHeartAlarm(this);

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // If the system kills the service, it is not recreated, and the connection stays closed
        // until the service is started again.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != heartbeatReceiver)
            unregisterReceiver(heartbeatReceiver);
        //断开长连接
        ChatManager.getInstance().disConnect();

        // Reported after the disconnect call.
        IMReport.getInstance().report("socket服务关闭");
    }
}
