/*
 * Reads and writes strings in the private web_sp_data preferences of the application context.
 * Writes go through SharedPreferencesCompat.apply, which finds Editor.apply by reflection once
 * and, if invoking it throws, commits on a background thread instead; clear commits synchronously
 * and returns whether that succeeded.
 */
package com.brimevex.mall.webview;

import android.content.Context;
import android.content.SharedPreferences;

import com.solrato.base.app.AppContextHolder;

import java.lang.reflect.Method;
import java.util.concurrent.Executors;

public class WebSPUtil {

    public static final String FILE_NAME = "web_sp_data";

    private static SharedPreferences getSharedPreferences() {
        return AppContextHolder.getContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    private static SharedPreferences.Editor getEditor() {
        return getSharedPreferences().edit();
    }

    public static void putString(String key, String value) {
        SharedPreferences.Editor editor = getEditor();
        editor.putString(key, value);
        SharedPreferencesCompat.apply(editor);
    }

    /**
     * Takes alternating keys and values in one edit, e.g. (a, 1, b, 2) stores a=1 and b=2; an
     * empty or odd-length argument list writes nothing. A call with exactly two strings binds to
     * the fixed-arity overload above.
     */
    public static void putString(String... args) {
        if (args == null || args.length == 0) {
            return;
        }
        if (args.length % 2 == 1) {
            return;
        }
        SharedPreferences.Editor editor = getEditor();
        int len = args.length;
        for (int i = 0; i < len; i = i + 2) {
            editor.putString(args[i], args[i + 1]);
        }
        SharedPreferencesCompat.apply(editor);
    }

    public static String getString(String key, String defValue) {
        return getSharedPreferences().getString(key, defValue);
    }

    public static boolean clear() {
        SharedPreferences sharedPreferences = getSharedPreferences();
        return sharedPreferences.edit().clear().commit();
    }

    private static class SharedPreferencesCompat {
        /**
         * Resolved once, when the nested class is first used; null if the method is absent.
         */
        private static final Method sApplyMethod = findApplyMethod();

        private static Method findApplyMethod() {
            try {
                Class clazz = SharedPreferences.Editor.class;
                return clazz.getMethod("apply");
            } catch (NoSuchMethodException e) {
            }

            return null;
        }

        public static void apply(final SharedPreferences.Editor editor) {
            try {
                if (sApplyMethod != null) {
                    sApplyMethod.invoke(editor);
                    return;
                }
            } catch (Exception e) {
                // apply 调用失败时在后台线程中 commit
                Executors.newSingleThreadExecutor().execute(new Runnable() {
                    @Override
                    public void run() {
                        editor.commit();
                    }
                });
            }
        }
    }
}
