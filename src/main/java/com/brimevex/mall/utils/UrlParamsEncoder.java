/*
 * Flattens a bean to a string map by writing it to JSON with the shared Gson and reading it back
 * as a map, then encode turns such a map into a query string through RequestParams.
 */
package com.brimevex.mall.utils;

import com.google.gson.reflect.TypeToken;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Turns a bean's fields into a "?k=v&..." query string.
 */
public class UrlParamsEncoder {

    public static Map<String, String> toParams(Object bean) {
        // The JSON round trip gives one entry per field that Gson writes, with numbers read back
        // as Double.
        Map<String, Object> raw = JsonUtils.gson.fromJson(JsonUtils.toJson(bean), new TypeToken<Map<String, Object>>() {
        }.getType());
        Map<String, String> params = new LinkedHashMap<>();
        if (raw != null) {
            for (Map.Entry<String, Object> e : raw.entrySet()) {
                Object v = e.getValue();
                // Whole doubles become long, so 3 gives "3" rather than "3.0"; 2.5 stays "2.5".
                if (v instanceof Double && (Double) v == Math.rint((Double) v)) {
                    v = ((Double) v).longValue();
                }
                params.put(e.getKey(), v == null ? null : String.valueOf(v));
            }
        }
        return params;
    }

    public static String encode(Map<String, String> params) {
        return RequestParams.buildQueryString(params);
    }
}
