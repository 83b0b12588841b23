/*
 * Stand-in for Alibaba Cloud HttpDNS (not served by Maven Central). Hosts are resolved in the
 * background through the system resolver; getIpByHostAsync answers from the results so far and
 * starts a lookup for a host it has not resolved yet, as the real service does with its server.
 */
package com.alibaba.sdk.android.httpdns;

import android.util.Log;

import java.net.InetAddress;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class HttpDnsService {

    private final Map<String, String> resolved = new ConcurrentHashMap<>();
    private final Map<String, Boolean> pending = new ConcurrentHashMap<>();
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private DegradationFilter filter;
    private boolean logEnabled;

    HttpDnsService() {
    }

    public void setPreResolveHosts(List<String> hosts) {
        if (hosts == null) {
            return;
        }
        for (String host : hosts) {
            resolveLater(host);
        }
    }

    public void setDegradationFilter(DegradationFilter filter) {
        this.filter = filter;
    }

    public void setLogEnabled(boolean enabled) {
        this.logEnabled = enabled;
    }

    /**
     * The host's IP if it is resolved already, else null (a lookup is started); null as well when
     * the filter says to skip HttpDNS for the host.
     */
    public String getIpByHostAsync(String host) {
        if (host == null || (filter != null && filter.shouldDegradeHttpDNS(host))) {
            return null;
        }
        String ip = resolved.get(host);
        if (ip == null) {
            resolveLater(host);
        }
        return ip;
    }

    private void resolveLater(final String host) {
        if (host == null || host.isEmpty() || pending.put(host, Boolean.TRUE) != null) {
            return;
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    resolved.put(host, InetAddress.getByName(host).getHostAddress());
                } catch (Exception e) {
                    if (logEnabled) {
                        Log.w("HttpDns", "resolve failed: " + host, e);
                    }
                } finally {
                    pending.remove(host);
                }
            }
        });
    }
}
