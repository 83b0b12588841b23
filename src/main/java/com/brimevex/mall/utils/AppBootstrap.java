package com.brimevex.mall.utils;

import android.content.Context;

/**
 * Process start: reads the install channel and the device ids.
 */
public class AppBootstrap {

    public static void init(Context app) {
        ChannelUtils.initChannel(app);
        DeviceInfo.getInstance().init(app);
    }
}
