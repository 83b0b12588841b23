/*
 * A thin singleton that forwards to the TimeTracker singleton and logs under the TimeTracker tag;
 * it keeps no state of its own.
 */
package com.brimevex.mall.tracker;

import com.brimevex.mall.utils.LogUtils2;

import java.util.Map;

/**
 * Session and object events, kept by {@link TimeTracker}.
 */
public class EventTracker {
    private static final EventTracker INSTANCE = new EventTracker();

    public static EventTracker getInstance() {
        return INSTANCE;
    }

    public String getSessionId() {
        return TimeTracker.getInstance().getSessionId();
    }

    public void log(String message) {
        LogUtils2.logWithTag("TimeTracker", message);
    }

    public void registerPage(String event, Object page, Map<String, String> extras) {
        // The same object event as trackEvent, but sent through the duration call with -1 passed
        // as the duration.
        TimeTracker.getInstance().trackObjectEventWithDuration(event, page, extras, -1L);
    }

    public void trackEvent(String event, Object page, Map<String, String> extras) {
        TimeTracker.getInstance().trackObjectEvent(event, page, extras);
    }
}
