package com.github.galnobex.libs.basic.debug;

/**
 * Screen lifecycle lines for the debug log, written through {@link DebugCommon}.
 */
public class ActivityDebugTracker {

  private static final ActivityDebugTracker instance = new ActivityDebugTracker();

  public static ActivityDebugTracker getInstance() {
    return instance;
  }

  public void log(String data) {
    DebugCommon.getInstance2().logLog(data);
  }

  public void logCreate(Object target) {
    DebugCommon.getInstance2().logOnCreate(target);
  }

  public void onStarted(Object target) {
    DebugCommon.getInstance2().logOnStart(target);
  }

  public void onResumed(Object target) {
    DebugCommon.getInstance2().logOnResume(target);
  }

  public void onPaused(Object target) {
    DebugCommon.getInstance2().logOnPause(target);
  }

  public void onRestarted(Object target) {
    DebugCommon.getInstance2().logOnRestart(target);
  }

  public void onStopped(Object target) {
    DebugCommon.getInstance2().logOnStop(target);
  }

  public void onDestroyed(Object target) {
    DebugCommon.getInstance2().logOnDestroy(target);
  }
}
