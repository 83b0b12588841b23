// Stand-in for OkHttpPlus (com.socks.okhttp.plus, not served by Maven Central; the callers use its
// obfuscated names b_2 / b.a_2 / c.c_2). Holds the one shared OkHttpClient and the base URL that
// relative request paths are resolved against.
package com.socks.okhttp.plus;

import okhttp3.OkHttpClient;

public class OkHttpClientFactory {
    private static OkHttpClient client;
    private static String baseUrl;

    public static synchronized OkHttpClient getClient() {
        if (client == null) {
            client = new OkHttpClient();
        }
        return client;
    }

    public static synchronized void setClient(OkHttpClient okHttpClient) {
        client = okHttpClient;
    }

    public static synchronized void setBaseUrl(String url) {
        baseUrl = url;
    }

    public static synchronized String getBaseUrl() {
        return baseUrl;
    }
}
