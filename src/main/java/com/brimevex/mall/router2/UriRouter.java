/*
 * Passes a URI through a static, ordered list of interceptors, each receiving the previous one's
 * output; the list holds one RnRouteRewriter, created when the class loads.
 */
package com.brimevex.mall.router2;

import android.net.Uri;

import com.solrato.base.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

public class UriRouter {
    private static List<UriInterceptor> interceptors = new ArrayList<>();
    static {
        interceptors.add(new RnRouteRewriter());
    }

    private static class InstanceHolder {
        static UriRouter instance = new UriRouter();
    }

    private UriRouter() {
    }

    public static UriRouter getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * A null input returns null, and with no interceptors the URI is returned as given.
     */
    public Uri route(Uri uri) {
        if (uri == null) {
            return null;
        }
        if (CollectionUtils.isEmpty(interceptors)) {
            return uri;
        }

        for (UriInterceptor interceptor : interceptors) {
            if (interceptor == null) {
                continue;
            }
            uri = interceptor.intercept(uri);
        }
        return uri;
    }

    public void release() {

    }
}
