package com.brimevex.mall.utils;

/**
 * Tagged logger used by the home dispatcher; logs through {@link LogUtils2}.
 */
public class Logger {

    public static void d(String tag, String msg) {
        LogUtils2.debug(tag, msg);
    }

    public static void debug(String tag, String msg) {
        LogUtils2.debug(tag, msg);
    }

    public static void info(String tag, String msg) {
        LogUtils2.info(tag, msg);
    }

    public static void log(String msg) {
        LogUtils2.log(msg);
    }
}
