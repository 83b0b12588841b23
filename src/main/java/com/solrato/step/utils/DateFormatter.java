/*
 * Formats the current time with a caller-given pattern, using one SimpleDateFormat per thread,
 * since SimpleDateFormat is not thread-safe.
 */
package com.solrato.step.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateFormatter {

  private static ThreadLocal<SimpleDateFormat> threadFormat = new ThreadLocal<SimpleDateFormat>();

  public static SimpleDateFormat getFormat() {
    SimpleDateFormat format = threadFormat.get();
    if (format == null) {
      format = new SimpleDateFormat();
      threadFormat.set(format);
    }

    return format;
  }

  public static String formatNow(String formatStr) {
    // The per-thread instance keeps the last applied pattern, so getFormat() callers see whichever
    // pattern was set most recently.
    getFormat().applyPattern(formatStr);

    Date today = new Date(System.currentTimeMillis());
    return getFormat().format(today);
  }
}
