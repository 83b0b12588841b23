package com.sylelix.innocommon.utils;

import java.nio.charset.Charset;

/**
 * Stand-in for the native signing library (JNI), which can't be had. It neither encrypts nor
 * signs: {@link #a} hands back the text's UTF-8 bytes in either mode and {@link #signData} gives
 * an empty signature, so the tracking upload runs with a plain payload.
 */
public final class NativeUtils {

    private NativeUtils() {
    }

    public static byte[] a(String source, int mode) {
        return source == null ? null : source.getBytes(Charset.forName("UTF-8"));
    }

    public static String signData(byte[] payload, String time, String token) {
        return "";
    }
}
