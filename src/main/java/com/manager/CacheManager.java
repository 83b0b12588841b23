package com.manager;

import java.io.Serializable;

/**
 * Key-value disk cache under its other name: the same store as {@link SimpleCacheManager}.
 */
public class CacheManager {

    private static final CacheManager instance = new CacheManager();

    public static CacheManager getInstance() {
        return instance;
    }

    public Object get(String key) {
        return SimpleCacheManager.getInstance().loadSync(key);
    }

    public void put(String key, Serializable value) {
        SimpleCacheManager.getInstance().save(key, value);
    }
}
