package com.sylelix.yodasdk.pb;

import android.content.Context;

import com.sylelix.yodasdk.core.YodaSdk;

import java.util.Map;

/**
 * Stand-in for the risk-control (passport token) SDK entry point: it hands init and the scene
 * prefetch to the SDK core in the tree (YodaSdk), whose native signing is a stand-in too
 * (utils.NativeUtils) and whose token server can't be had.
 */
public final class Yoda {

    private static String cid;
    private static int region;

    private Yoda() {
    }

    public static void init(Context context, String cidParam, int regionParam, String key) {
        cid = cidParam;
        region = regionParam;
        YodaSdk.init(context, cidParam, regionParam, false);
    }

    public static void applyPassport(Context context, String scene, Map<String, Object> params) {
        YodaSdk.prefetchScene(context, scene, params);
    }
}
