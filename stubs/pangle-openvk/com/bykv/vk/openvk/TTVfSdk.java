package com.bykv.vk.openvk;

import android.content.Context;

/**
 * Stand-in for the openvk ad SDK entry point, an ad service that can't be had: init only keeps
 * the config.
 */
public class TTVfSdk {

    private static TTVfConfig config;

    public static void init(Context context, TTVfConfig vfConfig) {
        config = vfConfig;
    }
}
