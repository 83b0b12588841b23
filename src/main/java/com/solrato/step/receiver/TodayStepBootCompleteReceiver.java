/*
 * Receiver that restarts step counting with a config marked bootComplete, passing the context to
 * StepManager; any exception from the start is printed and swallowed.
 */
package com.solrato.step.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.solrato.step.StepManager;

public class TodayStepBootCompleteReceiver extends BroadcastReceiver {

  @Override
  public void onReceive(Context context, Intent intent) {
    try {
      StepManager.StepConfig config = new StepManager.StepConfig();
      config.bootComplete = true;
      StepManager.getInstance().start(context, config);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}
