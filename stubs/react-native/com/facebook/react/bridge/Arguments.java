/*
 * Stand-in for React Native (com.facebook.react; the served 0.20.1 lacks ReactActivityDelegate and needs its
 * native JS engine, which cannot run here). The host shows the module name and launch options in place of
 * the JS screen; the bridge modules of the ReactApplication's packages are created for each screen and take
 * calls as JS would make them. Only the members the app calls.
 */
package com.facebook.react.bridge;

import java.util.Map;

public class Arguments {
    public static WritableMap createMap() {
        return new JavaOnlyMap();
    }

    /** A JS object from a Java map: nested maps become nested objects, other values are kept. */
    public static WritableMap makeNativeMap(Map<String, Object> map) {
        JavaOnlyMap result = new JavaOnlyMap();
        if (map != null) {
            for (Map.Entry<String, Object> e : map.entrySet()) {
                Object v = e.getValue();
                if (v instanceof Map) {
                    result.putMap(e.getKey(), makeNativeMap((Map<String, Object>) v));
                } else if (v instanceof Boolean) {
                    result.putBoolean(e.getKey(), (Boolean) v);
                } else if (v instanceof Number) {
                    result.putDouble(e.getKey(), ((Number) v).doubleValue());
                } else {
                    result.putString(e.getKey(), v == null ? null : String.valueOf(v));
                }
            }
        }
        return result;
    }
}
