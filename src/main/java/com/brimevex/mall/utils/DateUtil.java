/*
 * Formats epoch times into display strings and compares times by day and hour. Most formatters
 * multiply their argument by 1000, so they take seconds, while formatWithPattern, daysBetween,
 * isBeyondInterval and formatRelativeTime work in milliseconds. Each formatter builds a new
 * SimpleDateFormat per call in the default time zone, so no formatter instance is shared between
 * callers. formatSmartTime and formatRelativeTime compare calendar fields of the given time
 * against the device clock, not against serverTime. dayStart and padTwoDigits are private helpers
 * for the interval and relative formats.
 */
package com.brimevex.mall.utils;

import com.brimevex.mall.model.CommonModel;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

public class DateUtil {

    public static long serverTime() {
        // Delegates to the shared CommonModel instance; the unit is whatever currentSvrTime
        // returns.
        return CommonModel.getInstance().currentSvrTime();
    }

    public static String formatDateTimeShort(long timeMillis) {
        SimpleDateFormat sdf = new SimpleDateFormat("MM.dd HH:mm:ss");
        // The argument is treated as seconds and scaled to milliseconds, as in every formatter
        // here except formatWithPattern.
        Date date = new Date(timeMillis * 1000);
        return sdf.format(date);
    }

    public static String formatDate(long timeMillis) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date date = new Date(timeMillis * 1000);
        return sdf.format(date);
    }

    public static String formatDotDate(long timeMillis) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd");
        Date date = new Date(timeMillis * 1000);
        return sdf.format(date);
    }

    public static String formatMonthDay(long timeMillis) {
        SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat("MM.dd",
                Locale.getDefault());
        Date mDate = new Date(timeMillis * 1000);

        return mSimpleDateFormat.format(mDate);
    }

    public static String formatWithPattern(long timeMillis, String pattern) {
        SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat(pattern,
                Locale.getDefault());
        // Unlike the other formatters, the value is used as milliseconds without scaling, so
        // passing seconds here, such as 1700000000, prints a date in January 1970.
        Date mDate = new Date(timeMillis);

        return mSimpleDateFormat.format(mDate);
    }


    public static String formatDay(long timeMillis) {
        SimpleDateFormat sdf = new SimpleDateFormat("dd");
        Date date = new Date(timeMillis * 1000);
        return sdf.format(date);
    }

    public static String formatHourMinute(long timeMillis) {
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
        Date date = new Date(timeMillis * 1000);
        return sdf.format(date);
    }

    /**
     * Takes seconds and returns HH:mm for today, the same with the tomorrow label for tomorrow,
     * day-of-month plus HH:mm for other dates this year, and yyyy/MM/dd HH:mm for other years.
     */
    public static String formatSmartTime(long time) {
        final long mis = time * 1000;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
        Date date = new Date(mis);
        String format = simpleDateFormat.format(date);
        final Calendar mCurrentCalendar = Calendar.getInstance();
        final Calendar mNextDayCalendar = Calendar.getInstance();
        // Tomorrow is derived from the current instant, so month and day roll over correctly at
        // month ends; only month and day are compared below, inside the same-year check.
        mNextDayCalendar.add(Calendar.DAY_OF_MONTH, 1);
        final Calendar temp = Calendar.getInstance();
        temp.setTime(new Date(mis));
        // Years are compared first, so a time on January 1 viewed on December 31 takes the
        // full-date branch rather than the tomorrow one.
        if (mCurrentCalendar.get(Calendar.YEAR) == temp.get(Calendar.YEAR)) {
            if (mCurrentCalendar.get(Calendar.MONTH) == temp.get(Calendar.MONTH) && mCurrentCalendar.get(Calendar.DAY_OF_MONTH) == temp.get(Calendar.DAY_OF_MONTH)) {
                //同一天
                return format;
            } else if (mNextDayCalendar.get(Calendar.MONTH) == temp.get(Calendar.MONTH) && mNextDayCalendar.get(Calendar.DAY_OF_MONTH) == temp.get(Calendar.DAY_OF_MONTH)) {
                //明日
                return "明日" + format;
            } else {
                //其他
                return new SimpleDateFormat("dd日HH:mm", Locale.getDefault()).format(new Date(mis));
            }
        } else {
            return new SimpleDateFormat("yyyy/MM/dd HH:mm", Locale.getDefault()).format(new Date(mis));
        }
    }

    /**
     * Inputs are milliseconds; the long division truncates toward zero, so 1.9 days gives 1 and an
     * end before the start gives a negative count.
     */
    public static int daysBetween(long startTime, long endTime) {
        return (int) ((endTime - startTime) / (24 * 60 * 60 * 1000l));
    }

    /**
     * 判断两个时间相差的天数. 参数s为毫秒级,dayCount表示相差的天数,hourCount表示相差的小时数.
     * <p>
     * 返回值表示是否大于规定的时间间隔,dayCount为最小天数间隔(dayCount大于等于该值),hourCount为最小的小时数间隔(hourCount大于等于该值)
     */
    public static boolean isBeyondInterval(long s, long e, int dayCount, int hourCount) {
        Calendar start = new GregorianCalendar();
        start.setTimeInMillis(s);
        Calendar end = new GregorianCalendar();
        end.setTimeInMillis(e);
        // Days are counted between the two local midnights and rounded, so a 23- or 25-hour day
        // across a daylight-saving change still counts as one; the result is made non-negative.
        final int diff = (int) Math.abs(Math.round((dayStart(end) - dayStart(start)) / (24 * 60 * 60 * 1000d)));
        // Only hour-of-day plus whole days are compared, and minutes are ignored: a start on day 1
        // at 22:40 and an end on day 3 at 01:05 give diff 2 and diffHour |1 + 48 - 22| = 27.
        final int diffHour = Math.abs(end.get(Calendar.HOUR_OF_DAY) + diff * 24 - start.get(Calendar.HOUR_OF_DAY));
        // Both thresholds must be met; with dayCount 1 and hourCount 24, the example above returns
        // true.
        return diff >= dayCount && diffHour >= hourCount;
    }

    /**
     * Works on a clone so the caller's calendar keeps its time of day; returns that day's local
     * midnight in milliseconds.
     */
    private static long dayStart(Calendar c) {
        Calendar d = (Calendar) c.clone();
        d.set(Calendar.HOUR_OF_DAY, 0);
        d.set(Calendar.MINUTE, 0);
        d.set(Calendar.SECOND, 0);
        d.set(Calendar.MILLISECOND, 0);
        return d.getTimeInMillis();
    }


    //    小于10分钟  刚刚、马上
//    10~20分钟    10分钟前、10分钟后
//    20~40分钟 半小时前、半小时后
    //    同年同月同日 09:20        (数字需要补零，例如01:03)
//    同年同月其他日期 01/03、02/14    (数字需要补零，例如)
//    昨天、明天   需要一个变量记录是前/后
//    其他日期    2014/01/08、18/01/02    前面的数字只保留两位，而不是四位
    public static String formatRelativeTime(long timeMillis) {
        // c holds the target time and c1 the current device time, both in the default time zone.
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(timeMillis);
        Calendar c1 = Calendar.getInstance();
        long l = Math.abs(timeMillis - c1.getTimeInMillis());
        // True when the target lies in the future; it picks the future-tense label in every branch
        // below.
        boolean before = timeMillis > c1.getTimeInMillis();
        int r_year = c.get(Calendar.YEAR);
        int s_year = c1.get(Calendar.YEAR);
        boolean year = r_year == s_year;
        int r_month = c.get(Calendar.MONTH) + 1;
        int s_month = c1.get(Calendar.MONTH) + 1;
        boolean month = r_month == s_month;
        int r_day = c.get(Calendar.DAY_OF_MONTH);
        int s_day = c1.get(Calendar.DAY_OF_MONTH);
        boolean day = r_day == s_day;
        int r_hour = c.get(Calendar.HOUR_OF_DAY);
        int s_hour = c1.get(Calendar.HOUR_OF_DAY);
        int r_minute = c.get(Calendar.MINUTE);
        int s_minute = c1.get(Calendar.MINUTE);
        int r_second = c.get(Calendar.SECOND);
        int s_second = c1.get(Calendar.SECOND);
        StringBuilder logTime = new StringBuilder();

        // The two dividers add up to the 30-minute bound of the second band, so the bands reach
        // 10, 30 and 40 minutes away with inclusive edges; a time 25 minutes ago lands in the
        // second band.
        long dividerTop = 10 * 60 * 1000;
        long dividerBottom = 20 * 60 * 1000;
        if (l <= 10 * 60 * 1000) {
            // 在10分钟内
            logTime.append(before ? "马上" : "刚刚");
        } else if (l <= dividerTop + dividerBottom) {
            // 10 ~ 20
            logTime.append(before ? "10分钟后" : "10分钟前");
        } else if (l <= 40 * 60 * 1000) {
            // 半小时
            logTime.append(before ? "半小时后" : "半小时前");
        } else {
            // Beyond 40 minutes, a same-day time shows padded hour and minute, such as 09:05.
            if (year && month && day) {
                logTime.append(padTwoDigits(r_hour)).append(":").append(padTwoDigits(r_minute));
            } else if (year && month) {
                // Within one month the day difference is compared by magnitude, and the future
                // flag gives the direction: 1 selects the next-day or previous-day label, and 2
                // the day-after or day-before label. Adjacent days in different months reach the
                // month/day branch instead.
                int i = (r_day - s_day);
                if (Math.abs(i) == 1) {
                    logTime.append(before ? "明天" : "昨天");
                } else if (Math.abs(i) == 2) {
                    logTime.append(before ? "后天" : "前天");
                } else {
                    logTime.append(padTwoDigits(r_month)).append("/").append(padTwoDigits(r_day));
                }
            } else if (year) {
                logTime.append(padTwoDigits(r_month)).append("/").append(padTwoDigits(r_day));
            } else {
                // Years from 2000 on show two digits by subtraction, so 2014 becomes 14 and 2005
                // becomes 05; earlier years such as 1999 print in full.
                if (r_year >= 2000) {
                    logTime.append(padTwoDigits(r_year - 2000));
                } else {
                    logTime.append(r_year);
                }

                logTime.append("/").append(padTwoDigits(r_month)).append("/").append(padTwoDigits(r_day));
            }
        }
        return logTime.toString();
    }

    /**
     * 0~9 的数字前补零成两位
     */
    private static String padTwoDigits(int num) {
        // Pads only 0 through 9: 7 becomes 07, while 12 and -3 are returned unchanged.
        return num < 10 && num >= 0 ? "0" + num : num + "";
    }

    /** Now, in seconds. */
    public static long currentTime() {
        // Integer division drops the millisecond remainder.
        return System.currentTimeMillis() / 1000;
    }

    /** "HH:mm" of a time in seconds. */
    public static String formatTime(long seconds) {
        return formatHourMinute(seconds);
    }

    public static long secondsToMillis(long seconds) {
        return seconds * 1000;
    }

    public static boolean isOverOneDay(long millis) {
        // The test is strictly greater than one day, so exactly 86,400,000 ms returns false; that
        // product fits in an int.
        return millis > 24 * 60 * 60 * 1000;
    }
}
