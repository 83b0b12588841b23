package com.brimevex.mall.utils;

/**
 * Named UI events, reported through {@link ReportDataUtils}.
 */
public class EventReporter {

    public static void onEvent(String event) {
        ReportDataUtils.reportEvent(event, null, null, null, null, null);
    }

    public static void reportTabSelected(String tab) {
        ReportDataUtils.reportEvent("home_tab_selected", tab, null, null, null, null);
    }
}
