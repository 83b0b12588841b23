/*
 * Hands each screen lifecycle callback to the matching DebugCommon method, one call per event, and
 * keeps no state of its own. Any screen can report through the one shared instance.
 */
package com.github.galnobex.libs.basic.debug;

/**
 * Screen lifecycle lines for the debug log, written through {@link DebugCommon}.
 */
public class ActivityDebugTracker {

  private static final ActivityDebugTracker instance = new ActivityDebugTracker();

  public static ActivityDebugTracker getInstance() {
    return instance;
  }

  /**
   * Plain lines go to the same log as DebugLogger.log, through DebugCommon.logLog.
   */
  public void log(String data) {
    DebugCommon.getInstance().logLog(data);
  }

  /**
   * Create is named logCreate and the other events are named onX. Each one takes the screen object
   * itself.
   */
  public void logCreate(Object target) {
    DebugCommon.getInstance().logOnCreate(target);
  }

  public void onStarted(Object target) {
    DebugCommon.getInstance().logOnStart(target);
  }

  public void onResumed(Object target) {
    DebugCommon.getInstance().logOnResume(target);
  }

  public void onPaused(Object target) {
    DebugCommon.getInstance().logOnPause(target);
  }

  public void onRestarted(Object target) {
    DebugCommon.getInstance().logOnRestart(target);
  }

  public void onStopped(Object target) {
    DebugCommon.getInstance().logOnStop(target);
  }

  public void onDestroyed(Object target) {
    DebugCommon.getInstance().logOnDestroy(target);
  }
}
