// Stand-in for ActivityRouter's Routers (com.github.mzule.activityrouter, not served by Maven Central).
// Route tables are read from the @Router methods of the registered classes (the real library
// generates them at build time). A link matches a route by its host ("scheme://host?query"), or
// by its whole address without the query for http(s) routes; the query becomes the Bundle.
package com.github.mzule.activityrouter.router;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import com.github.mzule.activityrouter.annotation.Router;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;

public class Routers {
    private static final Map<String, Method> routes = new HashMap<>();

    public static synchronized void register(Class<?> routerClass) {
        for (Method m : routerClass.getDeclaredMethods()) {
            Router r = m.getAnnotation(Router.class);
            if (r != null && Modifier.isStatic(m.getModifiers())) {
                for (String v : r.value()) {
                    routes.put(v, m);
                }
            }
        }
    }

    static String key(Uri uri) {
        String scheme = uri.getScheme();
        if ("http".equals(scheme) || "https".equals(scheme)) {
            return uri.buildUpon().clearQuery().fragment(null).build().toString();
        }
        String host = uri.getHost();
        if (host == null || host.isEmpty()) {
            String path = uri.getPath();
            host = path == null ? "" : path.replaceAll("^/+", "");
        }
        return host;
    }

    public static synchronized boolean canOpen(Uri uri) {
        return uri != null && routes.containsKey(key(uri));
    }

    public static boolean open(Context context, String url) {
        return url != null && open(context, Uri.parse(url));
    }

    public static boolean open(Context context, Uri uri) {
        Method m;
        synchronized (Routers.class) {
            m = uri == null ? null : routes.get(key(uri));
        }
        if (m == null) {
            return false;
        }
        Bundle bundle = new Bundle();
        for (String name : uri.getQueryParameterNames()) {
            bundle.putString(name, uri.getQueryParameter(name));
        }
        try {
            m.setAccessible(true);
            m.invoke(null, context, bundle);
            return true;
        } catch (Exception e) {
            throw new RuntimeException("route " + uri + " failed", e.getCause() != null ? e.getCause() : e);
        }
    }
}
