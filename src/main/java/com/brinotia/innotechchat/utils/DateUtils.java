package com.brinotia.innotechchat.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Time helpers for messages. A message's created time is in nanoseconds.
 */
public class DateUtils {

    public static String getDateToString(long milliseconds, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(milliseconds));
    }

    /** Whether more than 5 s have passed since a created time given in nanoseconds. */
    public static boolean moreThan5s(long createdNanos) {
        return System.currentTimeMillis() - createdNanos / 1000000 > 5000;
    }
}
