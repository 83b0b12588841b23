package com.sylelix.yodasdk.pb;

import android.content.Context;

import java.util.Map;

/**
 * Stand-in for the risk-control (passport token) SDK entry point, whose native signing can't be
 * had. It records the init arguments and requests no token.
 */
public final class Yoda {

    private static String cid;
    private static int region;

    private Yoda() {
    }

    public static void init(Context context, String cidParam, int regionParam, String key) {
        cid = cidParam;
        region = regionParam;
    }

    public static void applyPassport(Context context, String scene, Map<String, Object> params) {
    }
}
