/*
 * Hashes a string with MD5 and turns the 16-byte digest into lowercase hex, either all 32
 * characters or the middle 16.
 */
package com.base.reactview.util;

import java.security.MessageDigest;

public class MD5 {
    public final static char[] hexDigits = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};

    /**
     * 根据字符串生成md5，长度为32位
     */
    public static String m32(String message) {
        try {
            // getBytes with no argument uses the platform default charset, so the hash of
            // non-ASCII text depends on that charset.
            byte[] btInput = message.getBytes();
            // 获得MD5摘要算法的 MessageDigest 对象
            MessageDigest mdInst = MessageDigest.getInstance("MD5");
            // 使用指定的字节更新摘要
            mdInst.update(btInput);
            // 获得摘要
            byte[] md = mdInst.digest();
            // 把摘要转换成十六进制的字符串形式
            int j = md.length;
            char str[] = new char[j * 2];
            int k = 0;
            for (byte byte0 : md) {
                // Each digest byte gives two hex characters, high nibble first. The mask with 0xf
                // drops the sign bits that >>> keeps on a negative byte, so 16 bytes become 32
                // characters.
                str[k++] = hexDigits[byte0 >>> 4 & 0xf];
                str[k++] = hexDigits[byte0 & 0xf];
            }
            return new String(str).toLowerCase();
        } catch (Exception e) {
            e.printStackTrace();
            // Returns null when hashing fails, and m16 passes that null on.
            return null;
        }
    }

    /**
     * 根据字符串生成md5，长度为16位
     */
    public static String m16(String message) {
        String md5 = m32(message);
        if (md5 == null) {
            return null;
        }
        // Keeps hex characters 8 through 23, the middle 16 of the 32.
        return md5.substring(8, 24);
    }

}
