package com.brimevex.mall.model;

/**
 * 首页-model层: when a channel's data counts as stale.
 */
public class HomeModel {

    /** Channel data older than this (ms) is loaded again when the channel shows. */
    private static final long CHANNEL_DATA_TTL = 30 * 60 * 1000L;

    private static final HomeModel INSTANCE = new HomeModel();

    public static HomeModel getInstance() {
        return INSTANCE;
    }

    /** @param loadTime when the channel's data was loaded (ms), 0 when never */
    public boolean hasCheckChannelDataUpdate(long loadTime) {
        return System.currentTimeMillis() - loadTime > CHANNEL_DATA_TTL;
    }
}
