/*
 * Writes debug and error messages to Android's log, but only while both static flags, initialized
 * and enabled, are true, and every public method checks them before it logs. Arguments become text
 * through toText, and the one-argument overloads use the shared tag. logException builds a single
 * line from a throwable before logging it, and logLong splits long text into pieces.
 */
package com.sylelix.innosdk.utils.log;

import android.text.TextUtils;
import android.util.Log;

public class Logger {

    private static String tag = "";
    private static boolean initialized = false;
    public static boolean enabled = false;

    public static void logDebug(Object msg) {
        logDebug(tag, msg);
    }

    public static void logDebug(Object prefix, Object msg) {
        if (initialized && enabled) {
            Log.d(toText(prefix), toText(msg));
        }
    }

    public static void logError(Object msg) {
        if (initialized && enabled) {
            logError(tag, msg);
        }
    }

    /**
     * Builds one comma-separated line from the exception's class, its message and then each stack
     * frame in order, and sends it through logError with the shared tag.
     */
    public static void logException(Throwable t) {
        if (initialized && enabled) {
            Exception e = (Exception) t;
            StringBuilder builder = new StringBuilder();
            builder.append("Exception:").append(e.getClass()).append(",");
            builder.append("Message:").append(e.getMessage()).append(",");
            builder.append("Trace:");
            StackTraceElement[] stackTraceElements = e.getStackTrace();
            for (StackTraceElement element : stackTraceElements) {
                builder.append(element.toString()).append(",");
            }
            logError(builder.toString());
        }
    }

    public static void logError(Object prefix, Object msg) {
        if (initialized && enabled) {
            Log.e(toText(prefix), toText(msg));
        }
    }


    /**
     * Null becomes "[null]", text that is blank after trimming becomes empty, and anything else
     * becomes its trimmed toString.
     */
    private static String toText(Object value) {
        String prefix = value == null ? "[null]" : value.toString().trim().length() == 0 ? "" : value.toString().trim();
        return String.valueOf(prefix);
    }


    // 分解长日志输出
    static final int MAX_LOG_LENGTH = 3072;

    public static void logLong(String msg) {
        if (initialized && enabled) {

            if (TextUtils.isEmpty(msg)) return;


            if (msg.length() <= MAX_LOG_LENGTH) {
                Log.d(tag, msg);
                return;
            }

            String m = msg;

            // Each pass logs the first MAX_LOG_LENGTH characters with a ">> " prefix and removes
            // that text from m; the shorter rest is logged last with the same prefix.
            while (m.length() > MAX_LOG_LENGTH) {
                String segment = m.substring(0, MAX_LOG_LENGTH);
                m = m.replace(segment, "");
                Log.d(tag, ">> " + segment);
            }
            Log.d(tag, ">> " + m);
        }
    }
}
