package com.brimevex.mall.business.my.helper;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The user-centre data the "My" page keeps between visits. Logging out and the crash reset clear it.
 */
public class UserCenterDataHelper {

    private static final Map<String, Object> CACHE = new ConcurrentHashMap<>();

    public static void clearCache() {
        CACHE.clear();
    }
}
