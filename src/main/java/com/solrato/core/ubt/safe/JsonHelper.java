package com.solrato.core.ubt.safe;

import com.github.galnobex.libs.utils.JsonUtils;

import java.util.Map;

/**
 * JSON for the tracking payload. A value that fails to serialise gives an empty string, so one
 * bad entry does not stop a report.
 */
public final class JsonHelper {

    private JsonHelper() {
    }

    public static String toJson(Object value) {
        if (value == null) {
            return "";
        }
        try {
            return JsonUtils.getGson().toJson(value);
        } catch (Exception e) {
            return "";
        }
    }

    public static String toJsonString(Object value) {
        return toJson(value);
    }

    /**
     * The custom parameters as one JSON object string, sent as a single value.
     */
    public static String encodeParams(Map<String, Object> params) {
        return params == null || params.isEmpty() ? "" : toJson(params);
    }
}
