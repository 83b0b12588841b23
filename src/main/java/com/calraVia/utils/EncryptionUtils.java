/*
 * XORs a string's bytes with the MD5 text of a key, cycling through the key, and returns the
 * result as unwrapped Base64, or null if UTF-8 is unsupported.
 */
package com.calraVia.utils;

import java.io.UnsupportedEncodingException;

/**
 * @ClassName: EncryptionUtils
 * @Description: 加密算法
 */
public class EncryptionUtils {
	public static final String HASH = "";

	public static String strCode(String strData) {
		return strCode(HASH, strData);
	}

	// =====================编码========================
	public static String strCode(String hash, String strData) {
		String hacheValue = PayUtils.getMD5(hash);
		byte[] bstrData = strData.getBytes();
		int lth = hacheValue.length();
		int lthData = bstrData.length;
		byte[] buff = new byte[bstrData.length];
		for (int i = 0; i < lthData; i++) {
			// The key position repeats every lth bytes: with lth 32, byte 33 uses key char 1. XOR
			// is its own inverse, so the same key restores the decoded bytes.
			int j = i % lth;
			byte b = (byte) bstrData[i];
			char c = hacheValue.charAt(j);
			b = (byte) (b ^ c);
			buff[i] = b;
		}
		try {
			String code = new String(android.util.Base64.encode(buff,
					android.util.Base64.NO_WRAP), "utf-8");
			return code;
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			return null;
		}
	}
}
