/*
 * Small text helper built on TextUtils.isEmpty.
 */
package com.solrato.base.text;

import android.text.TextUtils;

public class StringUtils {
    /**
     * Returns the first argument that is neither null nor empty, "" if there is none, or null for
     * a null array; firstNonEmpty(null, "", "a") gives "a".
     */
    public static String firstNonEmpty(String... strings) {
        if (strings == null) {
            return null;
        } else {
            String[] values = strings;
            int length = strings.length;
            for (int i = 0; i < length; ++i) {
                String s = values[i];
                if (!TextUtils.isEmpty(s)) {
                    return s;
                }
            }

            return "";
        }
    }
}
