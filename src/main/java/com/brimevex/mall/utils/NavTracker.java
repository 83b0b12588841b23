package com.brimevex.mall.utils;

/**
 * Records the home navigation tab the user picked, through {@link ReportDataUtils}.
 */
public class NavTracker {

    public static void recordValue(String value) {
        EventReporter.reportTabSelected(value);
    }
}
