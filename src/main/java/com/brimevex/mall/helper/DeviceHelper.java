package com.brimevex.mall.helper;

/**
 * The install's device id, the token of {@link LoginHelper}.
 */
public class DeviceHelper {
    private static final DeviceHelper INSTANCE = new DeviceHelper();

    public static DeviceHelper getInstance() {
        return INSTANCE;
    }

    public String getDeviceId() {
        LoginHelper.getInstance().fetchToken(null);
        return LoginHelper.getInstance().getToken();
    }
}
