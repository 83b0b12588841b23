package com.github.galnobex.libs.basic.debug;

/**
 * Writes a line to the debug log files kept by {@link DebugCommon}.
 */
public class DebugLogger {

  private static final DebugLogger instance = new DebugLogger();

  public static DebugLogger getInstance() {
    return instance;
  }

  public void log(String data) {
    DebugCommon.getInstance().logLog(data);
  }
}
