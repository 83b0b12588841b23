/*
 * Millisecond durations, each built from the unit before it: a day is 86,400,000.
 */
package com.brinotia.im.util;

public class Time {
    public static final long SEC = 1000;
    public static final long MIN = SEC * 60;
    public static final long HOUR = MIN * 60;
    public static final long DAY = HOUR * 24;
}
