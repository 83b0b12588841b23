package com.calraVia.utils;

import java.security.MessageDigest;

public class PayUtils {

    /** Lower-case hex MD5 of the UTF-8 text; "" when it can't be made. */
    public static String getMD5(String text) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"))) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
