/*
 * Formats a message timestamp relative to the device's current time: a different year gets the
 * full date, a different month gets month and day, and within the same month the day-of-year gap
 * picks the today, yesterday or day-before prefix, or month and day.
 */
package com.brinotia.im.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * @Description: 消息时间转换器
 */
public class MsgTimeConverter implements TimeConverter.ITimeConverter {
    private final static String TIME_FORMAT = "HH:mm";
    private final static String MONTH_DAY_TIME_FORMAT = "MM-dd HH:mm";
    private final static String FULL_DATE_TIME_FORMAT = "yyyy-MM-dd HH:mm";

    @Override
    public String convert(long timeMills) {
        Date now = new Date(timeMills);
        Calendar dealCalendar = Calendar.getInstance();
        dealCalendar.setTime(now);

        int dealYear = dealCalendar.get(Calendar.YEAR);
        int dealMonth = dealCalendar.get(Calendar.MONTH);
        int dealDayOfYear = dealCalendar.get(Calendar.DAY_OF_YEAR);

        Date current = new Date();
        dealCalendar.setTime(current);

        int currentYear = dealCalendar.get(Calendar.YEAR);
        int CurrentMonth = dealCalendar.get(Calendar.MONTH);
        int currentDayOfYear = dealCalendar.get(Calendar.DAY_OF_YEAR);

        if (currentYear != dealYear) {
            return format(now, FULL_DATE_TIME_FORMAT);
        }

        // Month is checked before the day gap, so a message from the last day of the previous
        // month shows as MM-dd HH:mm, not as yesterday.
        if (dealMonth != CurrentMonth) {
            return format(now, MONTH_DAY_TIME_FORMAT);
        }

        if (dealDayOfYear == currentDayOfYear) {
            return "今天 " + format(now, TIME_FORMAT);
        }

        if (currentDayOfYear - dealDayOfYear == 1) {
            return "昨天 " + format(now, TIME_FORMAT);
        }

        // Example: now on day 45 and a message on day 43 give a gap of 2 and the day-before
        // prefix; day 42 or a future day falls through to month and day.
        if (currentDayOfYear - dealDayOfYear == 2) {
            return "前天 " + format(now, TIME_FORMAT);
        }
        return format(now, MONTH_DAY_TIME_FORMAT);
    }

    public static String format(Date date, String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        return format.format(date);
    }
}
