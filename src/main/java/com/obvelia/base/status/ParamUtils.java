/*
 * Static helpers for filling parameter maps and reading optional strings, returning false or null
 * on missing input rather than throwing.
 */
package com.obvelia.base.status;

import android.os.Bundle;
import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

public class ParamUtils {
    /**
     * 参数辅助类
     */
    public static  boolean putNonNull(Map map,  Object key, Object value) {
        // A null key, map or value leaves the map untouched and returns false.
        if (key == null || map == null || value == null) {
            return false;
        }
        map.put(key, value);
        return true;
    }


    /**
     * URL编码参数辅助类
     */
    public static  boolean putUrlEncoded(Map map,  Object paramKey, String value) {
        // Null and empty values are skipped; others are URL-encoded as UTF-8, so "a b" is stored
        // as "a+b".
        if (paramKey == null || map == null || TextUtils.isEmpty(value)) {
            return false;
        }
        try {
            value = URLEncoder.encode(value, "UTF-8");
            map.put(paramKey, value);
            return true;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 获取参数列表中第一个非空字符串
     */
    public static  String firstNonEmpty(String... paramStr) {
        // A null array gives null, while an array with no non-empty entry gives an empty string.
        if (paramStr == null) {
            return null;
        }

        for (String arg : paramStr) {
            if (!TextUtils.isEmpty(arg)) {
                return arg;
            }
        }

        return "";
    }

    /**
     * 从bundle中获取对应的String类型的数据
     */
    public static  String getBundleString(String key, Bundle bundle) {

        if (key == null || bundle == null) {
            return null;
        }
        Object value=bundle.get(key);
        if (value==null)
            return null;

        // Any stored type is converted with String.valueOf, so an Integer 5 comes back as "5".
        return String.valueOf(value);
    }
}
