/*
 * Sends debug and info messages to Android's Logcat through Log.d and Log.i, returning the int
 * each of those calls returns.
 */
package com.evvetro.pictureviewer.utils;

import android.util.Log;

public class LogcatLogger implements Logger {

  @Override public int debug(String tag, String msg) {
    return Log.d(tag, msg);
  }

  @Override public int info(String tag, String msg) {
    return Log.i(tag, msg);
  }
}
