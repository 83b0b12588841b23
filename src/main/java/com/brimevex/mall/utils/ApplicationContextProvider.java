package com.brimevex.mall.utils;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obvelia.base.provider.IApplicationContextProvider;

/**
 * The application context for the code that looks it up through the router
 * ({@link StorageConfig}, {@link MTNotificationUtil}); the router hands it over in init.
 */
@Route(path = "/app/ApplicationContextProvider")
public class ApplicationContextProvider implements IApplicationContextProvider {
    private Context context;

    @Override
    public void init(Context context) {
        this.context = context;
    }

    @Override
    public Context getContext() {
        return context;
    }
}
