/*
 * Builds random strings of lowercase ASCII letters and digits from one shared SecureRandom.
 */
package com.solrato.base.utils;

import java.security.SecureRandom;

/**
 * Random letters and digits, e.g. for item ids.
 */
public class RandomUtils {
    private static final String CHARS = "abcdefghijklmnopqrstuvwxyz0123456789";
    private static final SecureRandom RANDOM = new SecureRandom();

    public static String randomString() {
        return randomString(8);
    }

    /**
     * Each of the length characters is picked uniformly from the 36 in CHARS. A length of 0 gives
     * "", and a negative length throws from the StringBuilder capacity.
     */
    public static String randomString(int length) {
        StringBuilder builder = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            builder.append(CHARS.charAt(RANDOM.nextInt(CHARS.length())));
        }
        return builder.toString();
    }
}
