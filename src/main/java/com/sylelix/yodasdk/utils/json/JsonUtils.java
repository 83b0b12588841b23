/*
 * Converts between maps and JSON text with org.json, and URL-encodes single values. fromJson walks
 * the parsed object recursively through toMap and toValue, turning nested objects into HashMaps,
 * arrays into ArrayLists and JSON null into Java null. Failures never throw: parsing gives null
 * and encoding gives an empty string.
 */
package com.sylelix.yodasdk.utils.json;

import org.json.JSONArray;
import org.json.JSONObject;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Map to JSON text and back with org.json, and URL encoding of single values.
 */
public class JsonUtils {

    public static String toJson(Map<String, Object> map) {
        // A null map still yields the text of an empty object, so callers always get valid JSON.
        return map == null ? "{}" : new JSONObject(map).toString();
    }

    /**
     * Null when the text is no JSON object.
     */
    public static Map<String, Object> fromJson(String json) {
        try {
            // Any parse exception is caught, so text that is not a JSON object yields null instead
            // of an error.
            return toMap(new JSONObject(json));
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Empty for a null value or when the encoding fails.
     */
    public static String encode(String value) {
        try {
            // Form encoding in UTF-8, so "a b&c" becomes "a+b%26c".
            return value == null ? "" : URLEncoder.encode(value, "UTF-8");
        } catch (Exception e) {
            return "";
        }
    }

    private static Map<String, Object> toMap(JSONObject object) {
        // A HashMap, so the keys do not keep the order they had in the text.
        Map<String, Object> map = new HashMap<>();
        for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
            String key = keys.next();
            map.put(key, toValue(object.opt(key)));
        }
        return map;
    }

    private static Object toValue(Object value) {
        if (value instanceof JSONObject) {
            return toMap((JSONObject) value);
        }
        if (value instanceof JSONArray) {
            JSONArray array = (JSONArray) value;
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                list.add(toValue(array.opt(i)));
            }
            return list;
        }
        // JSONObject.NULL becomes plain null, and strings, numbers and booleans pass through
        // unchanged.
        return value == JSONObject.NULL ? null : value;
    }
}
