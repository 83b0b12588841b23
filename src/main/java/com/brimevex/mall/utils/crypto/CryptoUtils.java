/*
 * Wraps android.util.Base64; flags such as DEFAULT or NO_WRAP pass through unchanged.
 */
package com.brimevex.mall.utils.crypto;

import android.util.Base64;

/**
 * Base64 coding of encrypted request/response bodies.
 */
public class CryptoUtils {

    public static byte[] decode(String text, int flags) {
        return Base64.decode(text, flags);
    }

    public static String encodeToString(byte[] bytes, int flags) {
        return Base64.encodeToString(bytes, flags);
    }
}
