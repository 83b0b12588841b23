/*
 * Reads and writes strings and booleans in a private SharedPreferences file named solrato_im_data,
 * using the context of the IIMProvider found through ARouter.
 */
package com.brinotia.im.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.android.arouter.launcher.ARouter;
import com.provider.IIMProvider;

public class IMPreferenceUtil {
    public static final String FILE_NAME = "solrato_im_data";

    private static SharedPreferences getSharedPreferences() {
        return ARouter.getInstance().navigation(IIMProvider.class).getContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Each put opens its own editor and commits just one key.
     */
    private static SharedPreferences.Editor getEditor() {
        return getSharedPreferences().edit();
    }

    //存字符串
    public static void putString(String key, String value) {
        SharedPreferences.Editor editor = getEditor();
        editor.putString(key, value);
        // commit writes to disk synchronously and blocks the calling thread until done, so the
        // value is persisted when this returns.
        editor.commit();
    }

    //取字符串
    public static String getString(String key, String defaultStr) {
        return getSharedPreferences().getString(key, defaultStr);
    }

    //存布尔值
    public static void putBoolean(String key, boolean value) {
        SharedPreferences.Editor editor = getEditor();
        editor.putBoolean(key, value);
        editor.commit();
    }

    //取布尔值
    public static boolean getBoolean(String key, boolean defaultBool) {
        return getSharedPreferences().getBoolean(key, defaultBool);
    }

}
