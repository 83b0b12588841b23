package com.brimevex.mall.helper.css;

import java.util.HashMap;
import java.util.Map;

/**
 * ReactView style templates by kind and id, as put by the config that delivers them.
 */
public class ReactStyles {
    private static final Map<String, String> styles = new HashMap<>();

    static String key(ReactType type, String id) {
        return type.key + "_" + id;
    }

    public static void putStyle(ReactType type, String id, String style) {
        styles.put(key(type, id), style);
    }

    public static String getStyle(ReactType type, String id) {
        return styles.get(key(type, id));
    }
}
