package com.brimevex.mall.utils;

import android.content.Intent;
import android.net.Uri;

/**
 * Request paths with ids filled in, file names of links, and the app-store page of a package.
 */
public class UrlUtils {

    public static String buildUrl(String format, String id) {
        return String.format(format, id);
    }

    public static String fileNameFromUrl(String url) {
        String path = Uri.parse(url).getLastPathSegment();
        return path == null ? String.valueOf(url.hashCode()) : path;
    }

    public static Intent buildIntent(String packageName) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }
}
