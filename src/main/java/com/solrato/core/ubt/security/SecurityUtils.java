/*
 * Static helpers for an id format check, a permission lookup through the package manager, and a
 * wrapper that joins a string with an optional checksum and passes it to a native routine. Each
 * helper turns failure into false or null rather than throwing.
 */
package com.solrato.core.ubt.security;

import android.content.Context;
import android.content.pm.PackageManager;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.sylelix.innocommon.utils.NativeUtils;

import java.io.IOException;

public class SecurityUtils {

    public static boolean isValidId(String id) {
        if (id == null) {
            return false;
        }
        // Accepts 20 to 50 characters, each an ASCII letter, digit, hyphen or underscore; a
        // 19-character id, or one containing a dot, fails.
        if (id.length() > 50 || id.length() < 20) {
            return false;
        }
        for (int i = 0; i < id.length(); i++) {
            char c = id.charAt(i);
            if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z')
                    || (c >= '0' && c <= '9')
                    || c == '-' || c == '_') {
                continue;
            } else {
                return false;
            }
        }
        return true;
    }

    public static boolean hasPermission(Context context, String permission) {
        // Any exception, including one from a null context, yields false instead of propagating.
        try {
            PackageManager packageManager = context.getPackageManager();
            String packageName = context.getPackageName();
            return packageName == null ?
                    false :
                    (packageManager.checkPermission(permission, packageName) == PackageManager.PERMISSION_GRANTED);
        } catch (Exception e) {
            return false;
        }
    }

    @Nullable
    public static byte[] toNativeBytes(String source, String checksum, boolean encrypt) {
        // With a checksum, the two parts are joined by one separator character; an empty or null
        // checksum sends the source alone.
        String srcStr = TextUtils.isEmpty(checksum) ? source : source + ((char) 0x1D) + checksum;
        try {
            byte[] bytes = NativeUtils.a(srcStr, encrypt ? 1 : 0);
            // A null or empty result counts as failure and, like any Throwable from the native
            // call, becomes a null return.
            if (bytes == null || bytes.length == 0) {
                throw new IOException();
            }
            return bytes;
        } catch (Throwable tr) {
            tr.printStackTrace();
            return null;
        }
    }

}
