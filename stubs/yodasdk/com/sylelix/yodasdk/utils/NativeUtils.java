package com.sylelix.yodasdk.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;

/**
 * Stand-in for the risk-control SDK's native signing library, which can't be had. It lays a request
 * out as the SDK expects (1 byte compress flag 0, a 48-byte SHA-384 of master, time and body, the
 * plain body, a 12-byte random nonce seed), passes the nonce seed through, joins a token from its
 * three answer parts, and builds no fallback token (empty string).
 */
public final class NativeUtils {

    private NativeUtils() {
    }

    public static byte[] bulwark(String infos, String master, String timestamp) throws Exception {
        byte[] body = infos.getBytes(StandardCharsets.UTF_8);
        MessageDigest digest = MessageDigest.getInstance("SHA-384");
        digest.update((master + timestamp).getBytes(StandardCharsets.UTF_8));
        byte[] signature = digest.digest(body);
        byte[] seed = new byte[12];
        new SecureRandom().nextBytes(seed);
        byte[] out = new byte[1 + signature.length + body.length + seed.length];
        System.arraycopy(signature, 0, out, 1, signature.length);
        System.arraycopy(body, 0, out, 1 + signature.length, body.length);
        System.arraycopy(seed, 0, out, 1 + signature.length + body.length, seed.length);
        return out;
    }

    public static byte[] xNonce(byte[] seed) {
        return seed.clone();
    }

    public static String extraction(String dooku, String mundi, String windu) {
        if (dooku == null || mundi == null || windu == null || dooku.isEmpty() || mundi.isEmpty() || windu.isEmpty()) {
            return "";
        }
        return dooku + "." + mundi + "." + windu;
    }

    public static String standUser(String encTk, String scene, String version, int errorCode) {
        return "";
    }
}
