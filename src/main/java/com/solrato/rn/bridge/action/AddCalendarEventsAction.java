/*
 * Adds calendar events requested from JavaScript. The "events" entry of the data map is parsed as
 * a JSON list of MTCalendarEntity, the read and write calendar permissions are requested, and once
 * they are granted each event is written through CalendarHelper. The promise is resolved with
 * {code: 0} when at least one insert returned 0, and with {code: 1} otherwise. The parsed list and
 * the result code are instance fields that the permission callback reads.
 */
package com.solrato.rn.bridge.action;

import android.Manifest;
import android.app.Activity;
import android.content.Context;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.WritableMap;
import com.google.gson.reflect.TypeToken;
import com.solrato.base.utils.CollectionUtils;
import com.brimevex.mall.entity.calendar.MTCalendarEntity;
import com.brimevex.mall.helper.calendar.CalendarEvent;
import com.brimevex.mall.helper.calendar.CalendarHelper;
import com.brimevex.mall.permission.PermissionRunner;
import com.brimevex.mall.utils.DateUtil;
import com.brimevex.mall.utils.JsonUtils;
import com.brimevex.mall.utils.PermissionRequest;

import io.reactivex.functions.Action;

import java.util.Collections;
import java.util.List;
import java.util.Map;

public class AddCalendarEventsAction implements ActionHandler {
    private final int successCode = 0;
    private final int failureCode = 1;
    /**
     * Starts at failureCode, and the grant callback sets it to 0 when an insert returns 0.
     */
    private int resultCode = failureCode;
    private List<MTCalendarEntity> events;
    @Override
    public void process(final Context context, Map<String, String> data, final Promise promise) {
        // A non-Activity context returns before anything runs, leaving the promise unsettled.
        if(!(context instanceof Activity)){
            return;
        }
        String eventJson=data.get("events");
        // A parse failure is caught and printed, and the emptiness check below then decides
        // whether to continue.
        try {
             events=JsonUtils.gson.fromJson(eventJson, new TypeToken<List<MTCalendarEntity>>(){}.getType());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // A null or empty list does nothing and never settles the promise.
        if (!CollectionUtils.isEmpty(events)) {
            PermissionRunner.runWithPermission(context, new Action() {
                @Override
                public void run() throws Exception {
                    // A runtime request for calendar access with a rationale, in which only the
                    // granted callback produces a result.
                    PermissionRequest.getInstance().with(context)
                            .runtime()
                            .showRationale(true)
                            .permission(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR)
                            .onGranted(new PermissionRequest.PermissionResultCallback() {
                                @Override
                                public void onResult(List<String> permissions) {
                                    for (MTCalendarEntity event : events) {
                                        // 添加日历
                                        CalendarEvent calendarEvent = new CalendarEvent();
                                        // Event start and end are passed through
                                        // DateUtil.secondsToMillis before going to the calendar.
                                        calendarEvent.startMillis = DateUtil.secondsToMillis(event.start);
                                        calendarEvent.endMillis = DateUtil.secondsToMillis(event.end);
                                        calendarEvent.title = event.title;
                                        calendarEvent.description = event.note;
                                        int result = CalendarHelper.addEvent(context, calendarEvent);
                                        // One success is enough. With three events whose inserts
                                        // return 0, -1 and -1, resultCode ends at 0 and code 0 is
                                        // sent.
                                        if (result == 0) {
                                            resultCode = result;
                                        }
                                    }
                                    // Keeps the reported code to exactly 0 or 1.
                                    if (resultCode != successCode) {
                                        resultCode = failureCode;
                                    }
                                    sendResult(promise, resultCode);
                                }
                            })
                            .onDenied(new PermissionRequest.PermissionResultCallback() {
                                // Denied and never-ask-again do nothing, so the promise is left
                                // unsettled in those cases.
                                @Override
                                public void onResult(List<String> permissions) {
                                }
                            })
                            .onNeverAskAgain(new PermissionRequest.PermissionResultCallback() {
                                @Override
                                public void onResult(List<String> permissions) {

                                }
                            })
                            .rationale(new PermissionRequest.PermissionRationale() {
                                @Override
                                public String reasonForPermission() {
                                    // The rationale text is empty.
                                    return "";
                                }
                            })
                            .start();

                }
            }, Collections.emptyMap(), Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);


        }

    }
    /**
     * Resolves {code: resultCode}. A null promise, or any exception from resolve, is caught and
     * printed.
     */
    private void sendResult(Promise promise, int resultCode) {
        try {
            WritableMap writableMap = Arguments.createMap();
            writableMap.putInt("code", resultCode);
            promise.resolve(writableMap);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String getActionName(){
        return "addCalendarEvents";
    }
}
