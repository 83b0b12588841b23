package cn.lotks.shell.proxy;

import android.content.Context;

/**
 * Stand-in for the lotks ad shell, an ad service that can't be had: it loads nothing.
 */
public class LotAdFactoryProxyImpl {

    public static Object getFactoryProxy(Context context, String versionName) {
        return null;
    }
}
