package com.brimevex.mall.utils;

/**
 * Tagged log, by {@link LogUtils2}.
 */
public class LogUtil {

    public static void log(String tag, String msg) {
        LogUtils2.log(tag, msg);
    }
}
