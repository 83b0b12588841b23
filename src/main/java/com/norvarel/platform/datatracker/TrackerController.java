package com.norvarel.platform.datatracker;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * Entry point of the data tracker: callers describe an event (page, event, platform, module and
 * extra params) and send it. The tracker's upload services are not part of this build, so a sent
 * event is written to the log; queueing is off.
 */
public class TrackerController {

    private static final String TAG = "DataTracker";
    private static final TrackerController instance = new TrackerController();

    public static TrackerController getInstance() {
        return instance;
    }

    public static boolean isQueueEnabled() {
        return false;
    }

    public Builder page(String page) {
        return new Builder().page(page);
    }

    void send(Map<String, Object> event) {
        Log.d(TAG, "track " + event);
    }

    public static class Builder {

        private final Map<String, Object> event = new HashMap<>();

        public Builder page(String page) {
            event.put("page", page);
            return this;
        }

        public Builder event(String name) {
            event.put("event", name);
            return this;
        }

        public Builder platform(String platform) {
            event.put("platform", platform);
            return this;
        }

        public Builder module(String module) {
            event.put("module", module);
            return this;
        }

        public Builder params(Map<String, Object> params) {
            if (params != null) {
                event.putAll(params);
            }
            return this;
        }

        public void send() {
            instance.send(event);
        }
    }
}
