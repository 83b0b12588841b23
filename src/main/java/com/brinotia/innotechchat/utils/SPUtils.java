/*
 * Thin wrappers over one private SharedPreferences file, so values written here, such as the uid
 * and API token, are read back from the same store.
 */
package com.brinotia.innotechchat.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SPUtils {
    public static final String KEY_UID = "uid";
    public static final String KEY_API_TOKEN = "api_token";
    private static final String FILE_NAME = "it_chat";

    public static void putString(Context context, String key, String data) {
        SharedPreferences.Editor sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit();
        sp.putString(key, data);
        // apply writes to disk asynchronously, so the call returns before persistence finishes,
        // though a following getString already sees the new value.
        sp.apply();
    }

    public static String getString(Context context, String key, String defaultData) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        return sp.getString(key, defaultData);
    }

    public static void remove(Context context, String key) {
        SharedPreferences.Editor sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit();
        sp.remove(key);
        sp.apply();
    }
}
