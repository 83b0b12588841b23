/*
 * Resolves hostnames for OkHttp, sending a fixed list of hosts through the HTTPDNS service and
 * every other host to the system resolver. hostCache is both the host list and the IP cache: its
 * keys are the hosts to resolve, and its values start empty and are filled with the first IP the
 * service returns. The first lookup of a listed host builds the service lazily, which also
 * registers the network callback and sets ready. Later lookups of that host then query the
 * service. init fills the list, onNetworkChanged empties every cached IP, and nothing resolves
 * while the remote switch is off.
 */
package com.solrato.base.dns;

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
import com.github.galnobex.libs.utils.app.AppContextHolder;
import com.manager.ConfigManager;
import com.solrato.base.common.DeviceUtils;
import com.solrato.base.network.NetworkChangeCallback;
import com.brimevex.mall.utils.LogUtils;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.Dns;

import org.jetbrains.annotations.NotNull;

/**
 * Single shared instance through InstanceHolder, so getInstance never creates a second object.
 */
public class HttpDnsManager implements Dns {

    /**
     * Null until the first lookup of a listed host calls initService; init treats a non-null value
     * as setup already done.
     */
    private HttpDnsService httpDnsService=null;

    /**
     * Keys are only added by resetHostCache, and lookup only writes to keys already present, so an
     * unlisted host always goes to the system resolver.
     */
    private ArrayMap<String,String> hostCache = new ArrayMap<>();

    private boolean ready = false;

    public static HttpDnsManager getInstance(){
        return  InstanceHolder.instance;
    }

    /**
     * 初始化需要解析的Host
     */
    synchronized public HttpDnsManager init(){
        // Once the service exists, calling init again leaves the cached IPs in place.
        if(httpDnsService != null){
            return this;
        }
        resetHostCache();
        return this;
    }

    synchronized private void initService(){
        httpDnsService = HttpDns.getService(AppContextHolder.getInstance().getContext(), "YOUR_HTTPDNS_ACCOUNT_ID");

        //设置预解析域名（可选）
        httpDnsService.setPreResolveHosts(new ArrayList<String>(hostCache.keySet()));

        // 添加 Filter (可选)
        DegradationFilter filter = new DegradationFilter() {
            @Override
            public boolean shouldDegradeHttpDNS(String s) {

                boolean b = isProxyEnabled();

                LogUtils.debug("HttpDNSManager", "==> DNS命中降级Filter条件["+s+","+b+"]");

                // An empty host always degrades; otherwise the proxy check decides, e.g.
                // http.proxyHost set with http.proxyPort 8888 degrades to the local resolver.
                if(TextUtils.isEmpty(s)){
                    return true;
                }

                // 走降级策略：当系统代理存在时走降级策略
                return b;
            }
        };
        httpDnsService.setDegradationFilter(filter);

        // 开启调试日志方便本地调试
        httpDnsService.setLogEnabled(true);

        // This is what sets ready; the lookup that triggered setup still falls back to the system
        // resolver because its ip stays empty.
        registerNetworkCallback();
    }

    /**
     * 命中的host优先使用httpdns解析的IP，否则走系统DNS
     */
    @Override
    @NotNull
    public List<InetAddress> lookup(@NotNull String hostname) throws UnknownHostException {

        // A cached non-empty IP is reused without asking the service; an empty value leads either
        // to setup or to an async query.
        if(shouldUseHttpDns(hostname)){
            //阿里云
            String ip = hostCache.get(hostname);
            if(TextUtils.isEmpty(ip)){
                if( httpDnsService == null){
                    initService();
                }else{
                    // The async query can return empty while resolution is still pending; then
                    // nothing is cached, this lookup uses the system resolver and the next lookup
                    // asks again.
                    ip = httpDnsService.getIpByHostAsync(hostname);
                    if(!TextUtils.isEmpty(ip)){
                        hostCache.put(hostname,ip);
                        LogUtils.debug("HttpDNSManager", "==> http dns域名成功解析["+hostname+" to "+ip+"]");
                    }else{
                        LogUtils.error("HttpDNSManager", "==> http dns域名解析失败["+hostname+" to "+ip+"]");
                    }
                }

            }else{
                LogUtils.error("HttpDNSManager", "==> http dns域名解析命中缓存策略["+hostname+" to "+ip+","+hostCache.toString()+"]");
            }
            if(!TextUtils.isEmpty(ip)){
                // ip is an address literal, so getAllByName only parses it and needs no DNS query.
                List<InetAddress>addresses = Arrays.asList(InetAddress.getAllByName(ip));
                LogUtils.debug("HttpDNSManager", "==> 有效DNS域名转换:["+hostname+" to "+ip+" to "+addresses+" ]");
                return addresses;
            }

        }


        //We use default system dns service
        return Dns.SYSTEM.lookup(hostname);
    }


    /**
     * 是否采用httpDns，只有开启了且命中的host才用httpdns，其他走系统
     */
    private boolean shouldUseHttpDns(@NonNull final String hostname){
        if(!isHttpDnsOpen()){
            LogUtils.debug("HttpDNSManager", "==> http dns 未命中实验，功能关闭");
            return false;
        }
        // ready turns true only after the network callback is registered; until then a service
        // that exists is not asked, and the first miss builds it.
        if(hostCache == null || hostCache.isEmpty() || (httpDnsService != null && !ready)){
            // If registerNetworkCallback returned early, ready stays false and every later lookup
            // of a listed host uses the system resolver.
            return false;
        }
        return hostCache.containsKey(hostname);
    }

    /**
     * 在线参数控制是否开启httpDns允许
     */
    private boolean isHttpDnsOpen() {
        Boolean b = ConfigManager.getInstance().getValue("http_dns_config", "android_is_open", Boolean.class);
        // A missing config value counts as switched off.
        return b == null ? false : b;
    }

    /**
     * 重置需要解析的Host
     */
    private void resetHostCache(){
        if(!hostCache.isEmpty()){
            hostCache.clear();
        }
        // An empty value marks a host as listed but not yet resolved.
        hostCache.put("api.shop.example","");

        if(DeviceUtils.isDebug()){
            hostCache.put("api.shop.example","");
            hostCache.put("api.shop.example","");
        }

    }

    /**
     * 网络变化回调，重置DNS域名IP的缓存
     */
    public void onNetworkChanged(){
        // Clearing and re-adding keeps the host list but drops every resolved IP, so the next
        // lookup queries the service again.
        resetHostCache();
        LogUtils.debug("HttpDNSManager", "==> DNS缓存更新策略，命中网络状态变更");
    }

    /**
     * 系统是否开启了代理的相关参数，开启了代理的情况下，httpdns就需要降级到localdns
     */
    private boolean isProxyEnabled() {

        final String proxyHost = System.getProperty("http.proxyHost");
        String strProxyPort   = System.getProperty("http.proxyPort");

        int proxyPort = -1;
        // A port that does not parse leaves -1, so a set host with port "abc" reports no proxy.
        if (strProxyPort != null && !TextUtils.isEmpty(strProxyPort)) {
            try {
                proxyPort = Integer.parseInt(strProxyPort);
            } catch (NumberFormatException e) {}
        }

        return (proxyHost != null && proxyPort != -1);
    }


    /**
     * 注册网络变化事件，来重置DNS解析缓存策略
     */
    private void registerNetworkCallback(){
        Context context = AppContextHolder.getInstance().getContext();
        if (context == null) {
            return;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return;
        }
        final NetworkRequest.Builder builder = new NetworkRequest.Builder();
        //只关注可联网的Wi-Fi和移动网络
        builder.addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        // Two transport types together match any internet-capable network on Wi-Fi or on cellular.
        builder.addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        builder.addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR);

        cm.registerNetworkCallback(builder.build(), new NetworkChangeCallback());
        ready = true;
    }

    private static class InstanceHolder {
        static HttpDnsManager instance = new HttpDnsManager();
    }
}
