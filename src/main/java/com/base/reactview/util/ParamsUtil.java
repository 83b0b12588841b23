/*
 * Converts loosely typed parameters into strings, numbers and booleans, taking them by index from
 * a list or by key from a map. Map lookups all go through get, which first evaluates String values
 * with ValExp.exp against a context map. An unsupported or missing value raises
 * IllegalArgumentException. The exceptions are isTrue, which falls back to false, and getString
 * with a non-empty default, which returns the default.
 */
package com.base.reactview.util;

import android.text.TextUtils;

import com.base.reactview.ValExp;
import com.google.gson.Gson;

import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class ParamsUtil {

    /**
     * Throws when the list is null or shorter than required, so callers can check once before
     * reading by index.
     */
    public static void verifySize(List<Object> params, int required) {
        if (params == null || params.size() < required)
            throw new IllegalArgumentException("参数长度不够");
    }

    /**
     * Strings pass through and numbers and chars use toString, so 3 gives "3" and 2.5 gives "2.5".
     * Booleans become "1" or "0", and anything else, including null, throws.
     */
    public static String getString(List<Object> params, int index) {
        Object value = params.get(index);
        if (value instanceof CharSequence) {
            return value.toString();
        }
        if (value instanceof Number || value instanceof Character) {
            return Objects.toString(value);
        }
        if (value instanceof Boolean) {
            return (boolean) value ? "1" : "0";
        }
        throw new IllegalArgumentException("类型异常");
    }

    /**
     * A String value is parsed as JSON text into a Map with Gson. A null value or any other type
     * throws.
     */
    public static Map getMap(List<Object> params, int index) {
        Object value = params.get(index);
        if (value instanceof Map) {
            return (Map) value;
        }
        if (value instanceof String) {
            return new Gson().fromJson((String) value, Map.class);
        }
        throw new IllegalArgumentException("类型异常");
    }

    /**
     * String values are parsed with Double.parseDouble, so "7" comes back as 7.0 and a non-numeric
     * string throws NumberFormatException. A null value throws IllegalArgumentException.
     */
    public static Number getNumber(List<Object> params, int index) {
        Object value = params.get(index);
        if (value instanceof Number) {
            return (Number) value;
        }
        if (value instanceof String) {
            return Double.parseDouble((String) value);
        }
        throw new IllegalArgumentException("类型异常");
    }

    /**
     * Narrows through Number.intValue, which truncates toward zero, so "3.9" gives 3.
     */
    public static int getInt(List<Object> params, int index) {
        return getNumber(params, index).intValue();
    }

    public static double getDouble(List<Object> params, int index) {
        return getNumber(params, index).doubleValue();
    }

    public static float getFloat(List<Object> params, int index) {
        return getNumber(params, index).floatValue();
    }

    public static short getShort(List<Object> params, int index) {
        return getNumber(params, index).shortValue();
    }

    public static long getLong(List<Object> params, int index) {
        return getNumber(params, index).longValue();
    }

    /**
     * True only for Boolean true, for the strings "1" or "true" after trimming and lowercasing, or
     * for a number whose int part is 1. So 1.7 counts but 2 does not, and null or other types give
     * false.
     */
    public static boolean isTrue(List<Object> params, int index) {
        Object value = params.get(index);
        if (value instanceof Boolean) {
            return (boolean) value;
        }
        if (value instanceof String) {
            String v = ((String) value).trim().toLowerCase();
            return Objects.equals(v, "1") || Objects.equals(v, "true");
        }
        if (value instanceof Number) {
            return ((Number) value).intValue() == 1;
        }
        return false;
    }

    /**
     * Applies the same rules as the list version, but to the value after get has evaluated it.
     */
    public static boolean isTrue(Map map, Map context, String key) {
        Object value = get(map, context, key);
        if (value instanceof Boolean) {
            return (boolean) value;
        }
        if (value instanceof String) {
            String v = ((String) value).trim().toLowerCase();
            return Objects.equals(v, "1") || Objects.equals(v, "true");
        }
        if (value instanceof Number) {
            return ((Number) value).intValue() == 1;
        }
        return false;
    }

    /**
     * Only String values are evaluated by ValExp.exp with the context. Maps, numbers and other
     * values come back as stored, and a null map or key yields null.
     */
    public static Object get(Map map, Map context, String key) {
        if (map != null && key != null) {
            Object value = map.get(key);
            if (value instanceof String) {
                value = ValExp.exp(value.toString(), context);
            }
            return value;
        }
        return null;
    }

    public static boolean isEmpty(Collection collection) {
        return collection == null || collection.size() == 0;
    }

    /**
     * An empty string is replaced by def when def is non-empty. A missing or unsupported value
     * also returns def, and throws only when def is null or empty.
     */
    public static String getString(Map map, Map context, String key, String def) {
        Object value = get(map, context, key);
        if (value instanceof CharSequence) {
            String temp = value.toString();
            if (TextUtils.isEmpty(temp) && !TextUtils.isEmpty(def)) {
                return def;
            } else {
                return temp;
            }
        }
        if (value instanceof Number || value instanceof Character) {
            return Objects.toString(value);
        }
        if (value instanceof Boolean) {
            return (boolean) value ? "1" : "0";
        }
        if (!TextUtils.isEmpty(def)) {
            return def;
        } else {
            throw new IllegalArgumentException("类型异常");
        }
    }

    public static String getString(Map map, Map context, String key) {
        // Because the default here is empty, a missing key throws instead of returning "".
        return getString(map, context, key, "");
    }

    /**
     * A missing key gives null from get, which ends in the IllegalArgumentException below.
     */
    public static Number getNumber(Map map, Map context, String key) {
        Object value = get(map, context, key);
        if (value instanceof Number) {
            return (Number) value;
        }
        if (value instanceof String) {
            return Double.parseDouble((String) value);
        }
        throw new IllegalArgumentException("类型异常");
    }

    public static int getInt(Map map, Map context, String key) {
        return getNumber(map, context, key).intValue();
    }

    public static long getLong(Map map, Map context, String key) {
        return getNumber(map, context, key).longValue();
    }

    /**
     * Narrows to short and widens back to int, so a stored 70000 comes back as 4464.
     */
    public static int getShort(Map map, Map context, String key) {
        return getNumber(map, context, key).shortValue();
    }

    public static float getFloat(Map map, Map context, String key) {
        return getNumber(map, context, key).floatValue();
    }

    public static double getDouble(Map map, Map context, String key) {
        return getNumber(map, context, key).doubleValue();
    }


}
