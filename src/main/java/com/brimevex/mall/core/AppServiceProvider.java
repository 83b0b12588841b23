package com.brimevex.mall.core;

import android.content.Context;

/**
 * Implemented by the Application: hands out app-wide services by name ("SKIN_MANAGER", ...); null when unknown.
 */
public interface AppServiceProvider {
    Object getService(Context context, String name);
}
