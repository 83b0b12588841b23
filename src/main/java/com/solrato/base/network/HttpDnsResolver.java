/*
 * Resolves a fixed set of app hostnames through the HttpDns SDK, and sends every other name, or
 * any failed attempt, to OkHttp's system DNS. hostCache lists the eligible hostnames and stores
 * the IP resolved for each, with an empty value meaning not yet resolved. init seeds that list.
 * The SDK service is created on the first eligible lookup, which still goes to system DNS; only
 * later lookups use the service. A network link change clears the stored IPs through
 * onNetworkChanged, and a remote switch can turn the whole path off.
 */
package com.solrato.base.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.support.annotation.NonNull;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import com.alibaba.sdk.android.httpdns.DegradationFilter;
import com.alibaba.sdk.android.httpdns.HttpDns;
import com.alibaba.sdk.android.httpdns.HttpDnsService;
import com.github.galnobex.libs.utils.config.GlobalConfigManager;
import com.manager.SwitchConfigManager;
import com.solrato.base.config.BuildConfigs;
import com.brimevex.mall.utils.LogUtils2;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.Dns;

import org.jetbrains.annotations.NotNull;

/**
 * 基于HttpDNS的域名解析，未命中时回退到系统DNS
 */
public class HttpDnsResolver implements Dns {

    private static class InstanceHolder {
        static HttpDnsResolver instance = new HttpDnsResolver();
    }

    public static HttpDnsResolver getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * 初始化策略
     */
    public synchronized HttpDnsResolver init() {
        // Once the service exists this returns at once, so a later call does not wipe stored IPs.
        if (dnsService != null) {
            return this;
        }
        initDefaultHosts();
        return this;
    }


    private HttpDnsService dnsService = null;
    /**
     * Keys are the hosts allowed on HttpDNS; values are the resolved IP, or an empty string until
     * one is known.
     */
    private ArrayMap<String, String> hostCache = new ArrayMap<>();
    /**
     * Set only at the end of a successful callback registration.
     */
    private boolean networkRegistered = false;

    private synchronized void initService() {
        dnsService = HttpDns.getService(GlobalConfigManager.getInstance().getContext(), "YOUR_HTTPDNS_ACCOUNT_ID");
        // The SDK is asked to pre-resolve every listed host.
        dnsService.setPreResolveHosts(new ArrayList<>(hostCache.keySet()));
        DegradationFilter filter = new DegradationFilter() {
            @Override
            public boolean shouldDegradeHttpDNS(String hostName) {
                boolean proxyConfigured = isProxyConfigured();
                LogUtils2.info("HttpDNSManager", "==> DNS命中降级Filter条件[" + hostName + "," + proxyConfigured + "]");
                // Degrading sends the name back to system resolution. This happens for an empty
                // name, or when an HTTP proxy is set in the system properties.
                return TextUtils.isEmpty(hostName) || proxyConfigured;
            }
        };
        dnsService.setDegradationFilter(filter);
        dnsService.setLogEnabled(true);
        registerNetworkCallback();
    }

    @NotNull
    @Override
    public List<InetAddress> lookup(@NotNull String hostname) throws UnknownHostException {
        // Cache reads, service creation and cache writes share the instance lock with init and
        // onNetworkChanged.
        synchronized (this) {
        if (shouldUseHttpDns(hostname)) {
            String ipByHostAsync = hostCache.get(hostname);
            if (TextUtils.isEmpty(ipByHostAsync)) {
                if (dnsService == null) {
                    // This first lookup only creates the service; its IP stays empty, so it falls
                    // through to system DNS.
                    initService();
                } else {
                    // An empty result also ends at system DNS. A non-empty one is stored, so later
                    // lookups skip the service.
                    ipByHostAsync = dnsService.getIpByHostAsync(hostname);
                    if (!TextUtils.isEmpty(ipByHostAsync)) {
                        hostCache.put(hostname, ipByHostAsync);
                        LogUtils2.info("HttpDNSManager", "==> http dns域名成功解析[" + hostname + " to " + ipByHostAsync + "]");
                    } else {
                        LogUtils2.e("HttpDNSManager", "==> http dns域名解析失败[" + hostname + " to " + ipByHostAsync + "]");
                    }
                }
            } else {
                LogUtils2.e("HttpDNSManager", "==> http dns域名解析命中缓存策略[" + hostname + " to " + ipByHostAsync + "," + hostCache.toString() + "]");
            }
            if (!TextUtils.isEmpty(ipByHostAsync)) {
                // The stored value is an IP literal, so getAllByName parses it without a DNS query
                // and returns one address.
                List<InetAddress> inetAddresses = Arrays.asList(InetAddress.getAllByName(ipByHostAsync));
                LogUtils2.info("HttpDNSManager", "==> 有效DNS域名转换:[" + hostname + " to " + ipByHostAsync + " to " + inetAddresses + " ]");
                return inetAddresses;
            }
        }
        }
        // Reached outside the lock, so a slow system lookup does not block other callers.
        return SYSTEM.lookup(hostname);
    }

    private boolean shouldUseHttpDns(@NonNull String hostname) {
        if (!isHttpDnsOpen()) {
            LogUtils2.info("HttpDNSManager", "==> http dns 未命中实验，功能关闭");
            return false;
        }
        // An empty host list means init has not run. Once the service exists without a registered
        // network callback, every lookup goes to system DNS.
        if (hostCache == null || hostCache.isEmpty() || (dnsService != null && !networkRegistered)) {
            return false;
        }
        return hostCache.containsKey(hostname);
    }

    private boolean isHttpDnsOpen() {
        Boolean enable = SwitchConfigManager.getInstance().getRule("http_dns_config", "android_is_open", Boolean.class);
        // A missing rule counts as off; the switch is read on every lookup.
        return enable == null ? false : enable.booleanValue();
    }

    private void initDefaultHosts() {
        // Resets each stored IP to empty, so each host is resolved again on its next lookup.
        if (!hostCache.isEmpty()) {
            hostCache.clear();
        }
        hostCache.put("api.shop.example", "");
        // Debug builds also allow the two test hosts.
        if (BuildConfigs.isDebug()) {
            hostCache.put("api-qa.shop.example", "");
            hostCache.put("dev.api.shop.example", "");
        }
    }


    /**
     * 网络变更更新dns域名缓存
     */
    public synchronized void onNetworkChanged() {
        initDefaultHosts();
        LogUtils2.info("HttpDNSManager", "==> DNS缓存更新策略，命中网络状态变更");
    }


    private boolean isProxyConfigured() {
        String proxyHost = System.getProperty("http.proxyHost");
        int proxyPort = -1;
        String proxyPortStr = System.getProperty("http.proxyPort");
        // A port that is not a number keeps -1, so no proxy is reported.
        if (proxyPortStr != null && !TextUtils.isEmpty(proxyPortStr)) {
            try {
                proxyPort = Integer.parseInt(proxyPortStr);
            } catch (NumberFormatException ignored) {
            }
        }
        return proxyHost != null && proxyPort != -1;
    }

    private void registerNetworkCallback() {
        Context context = GlobalConfigManager.getInstance().getContext();
        if (context == null) {
            return;
        }
        //注册网络变化回调
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            return;
        }
        NetworkRequest.Builder builder = new NetworkRequest.Builder();
        // Listens to internet-capable networks on Wi-Fi or cellular; a network needs one of the
        // two transports.
        builder.addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        builder.addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        builder.addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR);
        connectivityManager.registerNetworkCallback(builder.build(), new NetworkChangeCallback());
        networkRegistered = true;
    }

}
