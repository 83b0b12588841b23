package com.brimevex.mall.utils;

/**
 * Older name of the log helper; logs through {@link LogUtils2}.
 */
public class LogUtils {

    public static void d(String msg) {
        LogUtils2.debug(msg);
    }

    public static void d(String tag, String msg) {
        LogUtils2.debug(tag, msg);
    }

    public static void debug(String msg) {
        LogUtils2.debug(msg);
    }

    public static void debug(String tag, String msg) {
        LogUtils2.debug(tag, msg);
    }

    public static void debugLog(String msg) {
        LogUtils2.debug(msg);
    }

    public static void error(String tag, String msg) {
        LogUtils2.error(tag, msg);
    }

    public static void i(String tag, String msg) {
        LogUtils2.info(tag, msg);
    }

    public static void info(String tag, String msg) {
        LogUtils2.info(tag, msg);
    }

    public static void log(String msg) {
        LogUtils2.log(msg);
    }

    public static void logTag(String tag, String msg) {
        LogUtils2.log(tag, msg);
    }

    public static void print(String msg) {
        LogUtils2.log(msg);
    }
}
