package com.brimevex.mall.helper.calendar;

/**
 * An event to put in the phone's calendar; times in ms. startTime/endTime/note are the same
 * fields under the names the H5 bridge uses.
 */
public class CalendarEvent {
    public String title;
    public String description;
    public long startMillis;
    public long endMillis;
    public String note;
    public long startTime;
    public long endTime;
}
