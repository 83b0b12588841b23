/*
 * Stand-in for Alibaba Cloud HttpDNS (not served by Maven Central): hands out the one resolver
 * service, which resolves through the system resolver.
 */
package com.alibaba.sdk.android.httpdns;

import android.content.Context;

public class HttpDns {

    private static HttpDnsService service;

    public static synchronized HttpDnsService getService(Context context, String accountId) {
        if (service == null) {
            service = new HttpDnsService();
        }
        return service;
    }
}
