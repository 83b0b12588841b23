package com.obvelia.base.status;

import android.net.Uri;
import android.text.TextUtils;

import com.obvelia.base.codec.HashUtils;

/**
 * Url helpers for downloads.
 */
public class UrlUtils {

    /**
     * The last path segment of the url ("a.apk" for "http://h/x/a.apk?v=1"); a url without one
     * gets the hash of the url.
     */
    public static String fileNameFromUrl(String url) {
        String name = TextUtils.isEmpty(url) ? null : Uri.parse(url).getLastPathSegment();
        return TextUtils.isEmpty(name) ? HashUtils.hash(url) : name;
    }
}
