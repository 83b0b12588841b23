package com.brimevex.mall.utils;

/**
 * Drops repeated clicks that come within the given time frame (ms).
 */
public class ClickFilter {

    public static boolean isFastClick(long timeFrame) {
        return ClickThrottleUtils.isFastClick(timeFrame);
    }

    public static boolean isFiltered(long timeFrame) {
        return ClickThrottleUtils.isFastClick(timeFrame);
    }
}
