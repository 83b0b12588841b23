/*
 * On each heartbeat broadcast, reschedules the next alarm, then sends message code 19 with an
 * empty body over the chat connection and records that a heartbeat was sent.
 */
package com.brinotia.innotechchat.heartbeat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.brinotia.innotechchat.ChatManager;
import com.brinotia.innotechchat.core.IMReport;
import com.brinotia.innotechchat.utils.AlarmManagerUtils;

/**
 * 心跳广播
 */

public final class HeartbeatReceiver extends BroadcastReceiver {

    @Override
    public final void onReceive(Context context, Intent intent) {
        // Rescheduling comes first, so the alarm chain survives even if sending fails.
        AlarmManagerUtils.setHeartAlarm(context);
        ChatManager.getInstance().sendMessage(19, "");
        IMReport.getInstance().report("心跳发送");

    }
}
