/*
 * Delegates to DeviceIdHelper, whose getOaid returns DeviceInfo's Android id. No state is held
 * here.
 */
package com.brimevex.mall.helper;

/**
 * The advertising id, by {@link DeviceIdHelper}.
 */
public class OaidHelper {
    private static final OaidHelper INSTANCE = new OaidHelper();

    public static OaidHelper getInstance() {
        return INSTANCE;
    }

    public String getOaid() {
        return DeviceIdHelper.getInstance().getOaid();
    }
}
