package com.brimevex.mall.url;

import android.net.Uri;
import android.text.TextUtils;

/**
 * Whether two links open the same page: same scheme, host and path, and (when asked) the same query.
 */
public class UrlMatcher {

    public static boolean isSameUrl(String a, String b, boolean compareQuery) {
        if (TextUtils.isEmpty(a) || TextUtils.isEmpty(b)) {
            return false;
        }
        Uri ua = Uri.parse(a);
        Uri ub = Uri.parse(b);
        if (!TextUtils.equals(ua.getScheme(), ub.getScheme()) || !TextUtils.equals(ua.getHost(), ub.getHost())
                || !TextUtils.equals(ua.getPath(), ub.getPath())) {
            return false;
        }
        return !compareQuery || TextUtils.equals(ua.getQuery(), ub.getQuery());
    }
}
