/*
 * Stateless checks that normalise a link through UrlRouter.toUri, so bare names and "//" or "/"
 * links are classed the same way open treats them.
 */
package com.brimevex.mall.router;

import android.content.Context;
import android.net.Uri;

import com.github.mzule.activityrouter.router.Routers;

import java.util.Map;

/**
 * Kinds of links: app routes the router table can open, and H5 pages.
 */
public class LinkTypeChecker {

    public static boolean isNativeLink(String link) {
        Uri uri = UrlRouter.toUri(link);
        return uri != null && !UrlRouter.isH5(uri) && Routers.canOpen(uri);
    }

    public static boolean isH5Link(String link) {
        return UrlRouter.isH5(UrlRouter.toUri(link));
    }

    public static boolean handleLink(Context context, String link, Map<String, String> pageInfo) {
        // A null pageInfo matches none of the cases in from, so the link opens with no referring
        // page.
        return UrlRouter.build(link).from(pageInfo).open(context);
    }
}
