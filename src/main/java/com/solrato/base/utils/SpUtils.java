/*
 * Reads and writes the private "utils_shared" preferences file through the app context held by
 * MainApp, looking the file up again on every call. Writes use apply(), so readers in this process
 * see them at once and they reach disk in the background. Lists become JSON through one shared
 * Gson and are stored as strings. getInstance hands out the library's own preferences wrapper
 * after initialising it with the same context.
 */
package com.solrato.base.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.brimevex.mall.app.MainApp;
import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.List;

/**
 * Static access to the app's "utils_shared" preferences, the same file the instance API of
 * {@link com.github.galnobex.libs.utils.SpUtils} keeps. Lists are stored as JSON.
 */
public class SpUtils {
    private static final String FILE = "utils_shared";
    private static final Gson GSON = new Gson();

    private static SharedPreferences prefs() {
        return MainApp.getContext().getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    public static com.github.galnobex.libs.utils.SpUtils getInstance() {
        // init runs on every call, and the wrapper is fetched afterwards.
        com.github.galnobex.libs.utils.SpUtils.init(MainApp.getContext());
        return com.github.galnobex.libs.utils.SpUtils.getInstance();
    }

    public static String getString(String key, String defaultValue) {
        return prefs().getString(key, defaultValue);
    }

    public static void putString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    public static int getInt(String key, int defaultValue) {
        return prefs().getInt(key, defaultValue);
    }

    public static void putInt(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }

    public static long getLong(String key, long defaultValue) {
        return prefs().getLong(key, defaultValue);
    }

    public static void putLong(String key, long value) {
        prefs().edit().putLong(key, value).apply();
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        return prefs().getBoolean(key, defaultValue);
    }

    public static void putBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    /**
     * Stores an Integer, Long, Boolean or Float as itself, anything else as its text.
     */
    public static void put(String key, Object value) {
        // A single editor collects the one write, so a single apply() commits it.
        SharedPreferences.Editor editor = prefs().edit();
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            // Writing a null string through the editor is treated by SharedPreferences as removing
            // the key.
            editor.putString(key, value == null ? null : String.valueOf(value));
        }
        editor.apply();
    }

    /**
     * The stored list, or null when none is stored or it does not parse.
     */
    public static <T> List<T> getList(String key, Type type) {
        String json = prefs().getString(key, null);
        if (json == null) {
            return null;
        }
        try {
            // type must be the full generic list type, for example from a Gson TypeToken, so that
            // elements come back as T rather than as Gson's default maps.
            return GSON.fromJson(json, type);
        } catch (RuntimeException e) {
            return null;
        }
    }

    public static void putList(String key, List<?> list) {
        // A null list is written as the JSON text "null", and getList parses that back to null.
        putString(key, GSON.toJson(list));
    }

    public static void remove(String key) {
        prefs().edit().remove(key).apply();
    }

    public static void clear() {
        prefs().edit().clear().apply();
    }
}
