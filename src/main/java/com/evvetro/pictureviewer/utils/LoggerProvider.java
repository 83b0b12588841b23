/*
 * Hands out one static Logger, a LogcatLogger created when the class loads.
 */
package com.evvetro.pictureviewer.utils;

public final class LoggerProvider {

  private static Logger sLogger = new LogcatLogger();

  public static Logger getLogger() {
    return sLogger;
  }

}
