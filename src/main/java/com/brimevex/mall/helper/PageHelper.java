package com.brimevex.mall.helper;

/**
 * Page-level state kept while a form is filled in; reset after it is sent.
 */
public class PageHelper {
    private static final PageHelper INSTANCE = new PageHelper();
    private final java.util.Map<String, String> state = new java.util.HashMap<>();

    public static PageHelper getInstance() {
        return INSTANCE;
    }

    public void put(String key, String value) {
        state.put(key, value);
    }

    public void reset() {
        state.clear();
    }
}
