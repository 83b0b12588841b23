/*
 * Clock reads and conversions. The now-style methods read the device clock in milliseconds, the
 * server-time methods defer to DateUtil, and the helpers that take API seconds convert them
 * through DateUtil.secondsToMillis before formatting in the default locale and time zone.
 */
package com.brimevex.mall.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Time helpers: server times are taken from {@link DateUtil#serverTime()} (ms), API times are in
 * seconds and turned into ms by toMillis.
 */
public class TimeUtils {

    /**
     * now, currentTimeMillis, getCurrentMillis and currentLinuxTime all read the device clock, not
     * server time.
     */
    public static long now() {
        return System.currentTimeMillis();
    }

    public static long currentTimeMillis() {
        return System.currentTimeMillis();
    }

    public static long getCurrentMillis() {
        return System.currentTimeMillis();
    }

    public static long currentLinuxTime() {
        return System.currentTimeMillis();
    }

    public static long getServerTime() {
        return DateUtil.serverTime();
    }

    public static long getServerTimeMillis() {
        return DateUtil.serverTime();
    }

    public static long toMillis(long seconds) {
        return DateUtil.secondsToMillis(seconds);
    }

    public static long toLinuxTime(long seconds) {
        return DateUtil.secondsToMillis(seconds);
    }

    public static long toTimestamp(long seconds) {
        return DateUtil.secondsToMillis(seconds);
    }

    public static boolean exceedsCountdownRange(long millis) {
        return DateUtil.isOverOneDay(millis);
    }

    /**
     * A new SimpleDateFormat is built on each call, so no formatter instance is shared; an invalid
     * pattern throws IllegalArgumentException.
     */
    public static String formatTime(long millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }

    /**
     * The pattern ends with a space after the day, so the result can be joined directly to a clock
     * string.
     */
    public static String formatDate(long seconds) {
        return formatTime(toMillis(seconds), "MM月dd日 ");
    }

    public static String formatClock(long seconds) {
        return formatTime(toMillis(seconds), "HH:mm");
    }

    /**
     * Gives the day of the month, 1 to 31, in the device's default time zone.
     */
    public static int getDay(long seconds) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(toMillis(seconds));
        return c.get(Calendar.DAY_OF_MONTH);
    }

    public static int getDayOfMonth(long seconds) {
        return getDay(seconds);
    }

    public static String getHourMinute(long seconds) {
        return formatClock(seconds);
    }
}
