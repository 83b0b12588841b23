/*
 * Logs each network callback and, on a change in link properties, tells HttpDnsResolver to drop
 * its resolved IPs. The resolver registers it for internet-capable Wi-Fi or cellular networks.
 */
package com.solrato.base.network;

import android.net.ConnectivityManager;
import android.net.LinkProperties;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.Build;
import android.support.annotation.RequiresApi;

import com.github.galnobex.libs.utils.log.LoggerKt;

import org.jetbrains.annotations.NotNull;

/**
 * 网络状态变化回调，链路属性变化时刷新DNS缓存
 */

@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
public class NetworkChangeCallback extends ConnectivityManager.NetworkCallback {
  @Override
  public void onAvailable(@NotNull Network network) {
    // Each override calls super first and then only logs, apart from the link-properties one.
    super.onAvailable(network);
    LoggerKt.i("==> network callback onAvailable[" + network + "]");
  }

  @Override
  public void onLosing(@NotNull Network network, int maxMsToLive) {
    super.onLosing(network, maxMsToLive);
    LoggerKt.i("==> network callback onLosing[" + network + "," + maxMsToLive + "]");
  }

  @Override
  public void onLost(@NotNull Network network) {
    super.onLost(network);
    LoggerKt.i("==> network callback onLost[" + network + "]");
  }

  @Override
  public void onUnavailable() {
    super.onUnavailable();
    LoggerKt.i("==> network callback onUnavailable");
  }

  @Override
  public void onCapabilitiesChanged(@NotNull Network network,
      @NotNull NetworkCapabilities capabilities) {
    super.onCapabilitiesChanged(network, capabilities);
    LoggerKt.i("==> network callback onCapabilitiesChanged[" + network + ","
        + capabilities + "]");
  }

  @Override
  public void onLinkPropertiesChanged(@NotNull Network network, @NotNull LinkProperties linkProperties) {
    // Link properties hold the network's addresses and DNS servers, so this is the one callback
    // that clears the DNS cache. Lost or newly available networks are only logged.
    super.onLinkPropertiesChanged(network, linkProperties);
    LoggerKt.i("==> network callback onLinkPropertiesChanged[" + network + ","
        + linkProperties + "]");
    HttpDnsResolver.getInstance().onNetworkChanged();
  }
}
