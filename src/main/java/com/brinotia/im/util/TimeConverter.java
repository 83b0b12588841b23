/*
 * Holds one replaceable timestamp formatter in a static field shared by all callers; callers may
 * register their own, and getTimeConverter falls back to a default that formats through DateUtils
 * as year-month-day hour:minute.
 */
package com.brinotia.im.util;

import com.brinotia.innotechchat.utils.DateUtils;

/**
 * 时间戳的转换工具
 */

public class TimeConverter {
    public interface ITimeConverter {
        String convert(long timeStamp);
    }

    private static ITimeConverter iTimeConverter;

    public static void regiserTimeConverter(ITimeConverter converter) {
        iTimeConverter = converter;
    }

    public static ITimeConverter getTimeConverter() {
        // Registering null also brings back the default on the next get, because only a null field
        // triggers its creation.
        if (iTimeConverter == null) {
            iTimeConverter = new DefaultConverter();
        }
        return iTimeConverter;
    }

    private static class DefaultConverter implements ITimeConverter {
        @Override
        public String convert(long timeStamp) {
            return DateUtils.getDateToString(timeStamp, "yyyy-MM-dd HH:mm");
        }
    }
}
