package com.brimevex.mall.helper;

import android.content.Context;

/**
 * Marks the app-wide preloaded resources ready once the app is initialised; refresh marks them
 * ready again after the attribution SDK starts.
 */
public class ResourcePreloadHelper {
    private static final ResourcePreloadHelper INSTANCE = new ResourcePreloadHelper();
    private Context context;
    private volatile boolean ready;

    public static ResourcePreloadHelper getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
        ready = true;
    }

    public void refresh() {
        ready = context != null;
    }

    public boolean isReady() {
        return ready;
    }
}
