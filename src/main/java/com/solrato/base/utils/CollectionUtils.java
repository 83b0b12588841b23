package com.solrato.base.utils;

import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * Null-safe checks on collections, maps and arrays, and typed reads from loosely typed maps.
 */
public class CollectionUtils {

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean isEmpty(Map<?, ?> map) {
        return map == null || map.isEmpty();
    }

    public static <T> boolean isEmpty(T[] array) {
        return array == null || array.length == 0;
    }

    public static boolean isMapEmpty(Map<?, ?> map) {
        return isEmpty(map);
    }

    public static boolean isEmptyMap(Map<?, ?> map) {
        return isEmpty(map);
    }

    /**
     * Equal when both are null, or both hold equal elements in the same order.
     */
    public static boolean equalsList(List<?> a, List<?> b) {
        if (a == b) {
            return true;
        }
        if (a == null || b == null || a.size() != b.size()) {
            return false;
        }
        for (int i = 0; i < a.size(); i++) {
            Object x = a.get(i);
            Object y = b.get(i);
            if (x == null ? y != null : !x.equals(y)) {
                return false;
            }
        }
        return true;
    }

    public static boolean isSame(List<?> a, List<?> b) {
        return equalsList(a, b);
    }

    /**
     * The value's text, or null when the map or the value is missing.
     */
    public static String getString(Map<?, ?> map, String key) {
        if (map == null) {
            return null;
        }
        Object value = map.get(key);
        return value == null ? null : String.valueOf(value);
    }

    /**
     * A number's float value, a numeric text parsed, else 0.
     */
    public static float getFloat(Map<?, ?> map, String key) {
        if (map == null) {
            return 0f;
        }
        Object value = map.get(key);
        if (value instanceof Number) {
            return ((Number) value).floatValue();
        }
        if (value instanceof String) {
            try {
                return Float.parseFloat((String) value);
            } catch (NumberFormatException e) {
                return 0f;
            }
        }
        return 0f;
    }
}
