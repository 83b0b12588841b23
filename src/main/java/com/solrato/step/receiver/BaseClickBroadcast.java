package com.solrato.step.receiver;

import android.content.BroadcastReceiver;

/**
 * 最原始的点击广播
 */
public abstract class BaseClickBroadcast extends BroadcastReceiver {

}
