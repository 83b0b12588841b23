package com.report;

import com.brimevex.mall.utils.ReportDataUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Reports an event that web or React Native code sends as JSON, e.g.
 * {"event":"click","pos_id":"a"}. Text that is no JSON object is dropped.
 */
public class DataTracker {

    public static void track(String json) {
        if (json == null) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        try {
            JSONObject object = new JSONObject(json);
            Iterator<String> keys = object.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                params.put(key, object.optString(key));
            }
        } catch (JSONException e) {
            return;
        }
        String event = params.remove("event");
        ReportDataUtils.reportEvent(event == null ? "data_tracker" : event, params);
    }
}
