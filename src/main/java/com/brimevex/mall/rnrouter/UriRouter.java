/*
 * Singleton that passes a URI through each registered interceptor in list order, feeding each
 * result to the next. A null URI returns null and null interceptors are skipped.
 */
package com.brimevex.mall.rnrouter;

import android.net.Uri;

import com.solrato.base.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

public class UriRouter {

    private static class UriRouterHolder {

        static UriRouter INSTANCE = new UriRouter();
    }

    public static UriRouter getInstance() {
        return UriRouterHolder.INSTANCE;
    }

    /**
     * Static and filled with a single RnUriRouter when the class loads, so that router registers
     * for config events at that point.
     */
    private static List<UriInterceptor> interceptors = new ArrayList<>();

    static {
        interceptors.add(new RnUriRouter());
    }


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
            uri = interceptor.rewrite(uri);
        }
        return uri;
    }

    private UriRouter() {
    }

    public void refresh() {
    }
}
