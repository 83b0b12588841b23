package com.brimevex.mall.helper;

import com.brimevex.mall.utils.DeviceInfo;

/**
 * The advertising id sent with the activation request; this build has no OAID provider, so the
 * Android id stands for it.
 */
public class DeviceIdHelper {
    private static final DeviceIdHelper INSTANCE = new DeviceIdHelper();

    public static DeviceIdHelper getInstance() {
        return INSTANCE;
    }

    public String getOaid() {
        return DeviceInfo.getInstance().getAndroidId();
    }
}
