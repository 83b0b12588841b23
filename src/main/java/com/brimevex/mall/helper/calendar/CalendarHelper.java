/*
 * Takes the id of the first row the Calendars provider returns, inserts the event there in the
 * device's default time zone, then adds a zero-minute alert reminder for the new event. Any
 * exception, such as a missing calendar permission, ends in ADD_FAIL.
 */
package com.brimevex.mall.helper.calendar;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CalendarContract;

import java.util.TimeZone;

/**
 * Writes an event into the first calendar of the device, with a reminder at its start.
 * Returns 0 when written, 1 otherwise.
 */
public class CalendarHelper {
    public static final int ADD_SUCCESS = 0;
    public static final int ADD_FAIL = 1;

    public static int addEvent(Context context, CalendarEvent event) {
        try {
            ContentResolver cr = context.getContentResolver();
            long calendarId = -1;
            try (Cursor c = cr.query(CalendarContract.Calendars.CONTENT_URI,
                    new String[]{CalendarContract.Calendars._ID}, null, null, null)) {
                if (c != null && c.moveToFirst()) {
                    calendarId = c.getLong(0);
                }
            }
            if (calendarId < 0) {
                return ADD_FAIL;
            }
            // The millisecond fields win when they are positive. Otherwise the bridge-named fields
            // are used, so either naming works.
            long start = event.startMillis > 0 ? event.startMillis : event.startTime;
            long end = event.endMillis > 0 ? event.endMillis : event.endTime;
            ContentValues v = new ContentValues();
            v.put(CalendarContract.Events.CALENDAR_ID, calendarId);
            v.put(CalendarContract.Events.TITLE, event.title);
            v.put(CalendarContract.Events.DESCRIPTION, event.description != null ? event.description : event.note);
            v.put(CalendarContract.Events.DTSTART, start);
            // An end that is not after the start is replaced by the start, giving a zero-length
            // event. Example: start 1000 and end 0 store DTEND 1000.
            v.put(CalendarContract.Events.DTEND, end > start ? end : start);
            v.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());
            Uri uri = cr.insert(CalendarContract.Events.CONTENT_URI, v);
            if (uri == null) {
                return ADD_FAIL;
            }
            ContentValues r = new ContentValues();
            // The event id is the last segment of the insert URI. A non-numeric segment throws and
            // returns ADD_FAIL even though the event was already written.
            r.put(CalendarContract.Reminders.EVENT_ID, Long.parseLong(uri.getLastPathSegment()));
            r.put(CalendarContract.Reminders.MINUTES, 0);
            r.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);
            // The reminder insert's result is not checked, so success is reported once the event
            // exists.
            cr.insert(CalendarContract.Reminders.CONTENT_URI, r);
            return ADD_SUCCESS;
        } catch (Exception e) {
            return ADD_FAIL;
        }
    }
}
