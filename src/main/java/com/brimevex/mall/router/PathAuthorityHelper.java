/*
 * Rewrites a Uri whose path passes the check below: its "path" query value becomes the authority,
 * the path is dropped, and all other query parameters are copied back. Any other input is returned
 * unchanged, and null gives null.
 */
package com.brimevex.mall.router;

import android.net.Uri;
import android.text.TextUtils;

import java.util.Set;

public class PathAuthorityHelper {
    public static Uri applyPathAuthority(Uri refUri) {
        if (refUri == null) return null;
        boolean empty = "".equalsIgnoreCase(refUri.getPath())
                || "".equalsIgnoreCase(refUri.getPath());
        if (!empty) {
            return refUri;
        }
        String queryPath = refUri.getQueryParameter("path");
        if (TextUtils.isEmpty(queryPath)) {
            return refUri;
        }
        Uri.Builder builder = refUri.buildUpon();
        builder.authority(queryPath);
        builder.path(null);
        builder.clearQuery();

        Set<String> queryNames = refUri.getQueryParameterNames();
        String value;
        for (String name : queryNames) {
            // The match ignores case, so a "PATH" parameter is dropped along with "path".
            if ("path".equalsIgnoreCase(name)) continue;
            value = refUri.getQueryParameter(name);
            builder.appendQueryParameter(name, value);
        }
        return builder.build();
    }
}
