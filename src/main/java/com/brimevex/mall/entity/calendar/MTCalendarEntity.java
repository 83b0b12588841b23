package com.brimevex.mall.entity.calendar;

/**
 * A calendar event a page asks to add: title, note, and start and end in seconds.
 */
public class MTCalendarEntity {
    public String title;
    public String note;
    public long start;
    public long end;
}
