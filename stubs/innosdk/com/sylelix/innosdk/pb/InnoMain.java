/*
 * The app's values are kept in static fields that this stub never reads. startInno calls back at
 * once, on the caller's thread, with empty strings and 0, and each getter gives empty strings.
 */
package com.sylelix.innosdk.pb;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the device-token SDK entry point, which can't be had. It keeps the values the app
 * hands it, issues no token (empty strings) and answers startInno once with an empty open id.
 */
public final class InnoMain {

    public interface Callback {
        void onResult(String openid, int isnew, String emark);
    }

    public interface JSReturnCallback {
        void onReturn(String deeplink);
    }

    public interface JSPasteBoardCallback {
        String onPaste(String content);
    }

    private static final Map<String, Object> valueMap = new HashMap<>();
    private static JSReturnCallback jsReturnCallback;
    private static JSPasteBoardCallback pasteBoardCallback;

    private InnoMain() {
    }

    public static void startInno(Context context, String appId, Option option, Callback callback,
                                 InnoCustomController controller) {
        if (callback != null) {
            callback.onResult("", 0, "");
        }
    }

    public static String loadInfo(Context context) {
        return "";
    }

    public static String checkInfo(Context context) {
        return "";
    }

    public static InnoValue getInnoValue(Context context) {
        return new InnoValue("", "");
    }

    public static void requestJsString() {
    }

    public static synchronized void setValueMap(String key, Object value) {
        valueMap.put(key, value);
    }

    public static synchronized void changeValueMap(Map<String, Object> map) {
        if (map != null) {
            valueMap.putAll(map);
        }
    }

    public static void setJSReturnCallback(JSReturnCallback callback) {
        jsReturnCallback = callback;
    }

    public static void setJSPasteBoardCallback(JSPasteBoardCallback callback) {
        pasteBoardCallback = callback;
    }
}
