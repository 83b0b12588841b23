/*
 * Handles the "addCalendarEvents" web action. It parses the "events" parameter as a JSON list of
 * calendar entries and asks for read and write calendar permissions. Once they are granted, it
 * adds each entry through CalendarHelper and sends {"code": result} to the page callback. The call
 * stops with no callback when the web view's context is not an Activity, when the list is empty,
 * or when permission is denied or permanently refused.
 */
package com.brimevex.mall.webview.process.action;

import android.Manifest;
import android.app.Activity;
import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.solrato.base.utils.CollectionUtils;
import com.brimevex.mall.business.home.view.MTWebView;
import com.brimevex.mall.entity.calendar.MTCalendarEntity;
import com.brimevex.mall.helper.calendar.CalendarEvent;
import com.brimevex.mall.helper.calendar.CalendarHelper;
import com.brimevex.mall.utils.JsonUtils;
import com.brimevex.mall.utils.PermissionRequest;
import com.brimevex.mall.utils.TimeUtils;
import com.brimevex.mall.permission.PermissionHelper;
import com.report.ReportUtils;

import io.reactivex.functions.Action;

import java.lang.reflect.Type;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AddCalendarEventProcessor implements ActionProcess {

    /**
     * Compared with CalendarHelper.addEvent's return value; in this processor 0 means success.
     */
    private final int ADD_SUCCESS = 0;
    private final int ADD_FAIL = 1;
    /**
     * Starts as ADD_FAIL and becomes ADD_SUCCESS as soon as any single event is added.
     */
    private int result = ADD_FAIL;
    private Context context;
    /**
     * Kept as a field so the permission-granted callback can read the parsed list.
     */
    private List<MTCalendarEntity> list;

    @Override
    public void process(final MTWebView webView, final Map<String, String> parameters, final String callback) {
        ReportUtils.report(parameters);
        context = webView.getRealContext();
        if (!(context instanceof Activity)) {
            return;
        }
        String events = parameters.get("events");
        // A parse failure is only printed; the emptiness check below decides whether to go on.
        try {
            Type type = new TypeToken<List<MTCalendarEntity>>() {
            }.getType();
            list = JsonUtils.gson.fromJson(events, type);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (CollectionUtils.isEmpty(list)) {
            return;
        }
        // Permissions are requested in two stages with the same two calendar permissions; the page
        // only hears back after both have passed.
        PermissionHelper.runWithPermissions(webView.getRealContext(), new Action() {
            @Override
            public void run() throws Exception {
                PermissionRequest.getInstance()
                        .with(context)
                        .enableRationale()
                        .setRationaleEnabled(true)
                        .permissions(
                                Manifest.permission.READ_CALENDAR,
                                Manifest.permission.WRITE_CALENDAR
                        )
                        .onGranted(new PermissionRequest.PermissionResultCallback() {
                            @Override
                            public void onResult(List<String> permissions) {
                                // One calendar event is made per entry, with start and end
                                // converted to timestamps. For example, codes 1, 0, 1 for three
                                // entries leave result at 0, which counts as success.
                                for (MTCalendarEntity entity : list) {
                                    CalendarEvent event = new CalendarEvent();
                                    event.startTime = TimeUtils.toTimestamp(entity.start);
                                    event.endTime = TimeUtils.toTimestamp(entity.end);
                                    event.title = entity.title;
                                    event.note = entity.note;
                                    int addCode = CalendarHelper.addEvent(context, event);
                                    if (addCode == ADD_SUCCESS) {
                                        result = addCode;
                                    }
                                }
                                if (result != ADD_SUCCESS) {
                                    result = ADD_FAIL;
                                }
                                handlerBackCode(webView, callback, result);
                            }
                        })
                        .onDenied(new PermissionRequest.PermissionResultCallback() {
                            @Override
                            public void onResult(List<String> permissions) {
                            }
                        })
                        .onNever(new PermissionRequest.PermissionResultCallback() {
                            @Override
                            public void onResult(List<String> permissions) {
                            }
                        })
                        .setReasonProvider(new PermissionRequest.PermissionReasonProvider() {
                            @Override
                            public String reasonForPermission() {
                                // An empty rationale text is supplied.
                                return "";
                            }
                        })
                        .start();
            }
        }, Collections.<String, String>emptyMap(), Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
    }

    /**
     * Sends a single-entry map {"code": result} to the page; a failure to call back is printed and
     * ignored.
     */
    private void handlerBackCode(MTWebView webView, String callback, int result) {
        try {
            Map<String, Integer> backMap = new HashMap<>();
            backMap.put("code", result);
            webView.doCallback(callback, backMap);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public String action() {
        return "addCalendarEvents";
    }
}
