package com.brimevex.mall.contract;

import android.content.Context;

/**
 * Implemented by the Application: hands out the app-wide services by key ("UPDATE_MANAGER",
 * "ACTIVITY_FLOAT_MANAGER", ...). Returns null for an unknown key.
 */
public interface ObjectLocator {
    Object getInstance(Context context, String key);
}
