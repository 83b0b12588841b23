/*
 * Tracks connectivity so the chat connection can be re-established when a network returns after a
 * disconnect marked as caused by network loss. Before N, init registers a connectivity broadcast
 * receiver; from N on, it registers a default-network callback. Both paths reconnect through
 * ChatManager only when isNetworkLostDisconnect is true, and clear it first. isNetworkConnected
 * reads the ConnectivityManager that init stores, so init must run before it can report real
 * state.
 */
package com.brinotia.innotechchat.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.os.Build;

import com.brinotia.innotechchat.ChatManager;

import java.util.concurrent.atomic.AtomicBoolean;

public class NetworkUtils {

    private static ConnectivityManager connectivityManager;
    /**
     * This public flag is shared with callers. Setting it true arms one reconnect on the next
     * network-available event, and the flag is reset before reconnecting so repeated events do not
     * reconnect again.
     */
    public static AtomicBoolean isNetworkLostDisconnect = new AtomicBoolean(false);

    private static BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public final void onReceive(Context context, Intent intent) {
            LogUtils.eDebug("network status:" + isNetworkConnected());
            // CONNECTIVITY_ACTION is broadcast on both gaining and losing a network, so the
            // connected check keeps a loss from triggering a reconnect.
            if (isNetworkConnected() && isNetworkLostDisconnect.get()) {
                isNetworkLostDisconnect.set(false);
                ChatManager.getInstance().reconnect();
            }
        }
    };

    public static void init(Context context) {
        try {
            connectivityManager = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                IntentFilter filter = new IntentFilter();
                filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
                context.getApplicationContext().registerReceiver(broadcastReceiver, filter);
            } else {
                // onLost only logs. onLosing sends a track event with n_code 10201 and no s_code.
                connectivityManager.registerDefaultNetworkCallback(new ConnectivityManager.NetworkCallback() {
                    @Override
                    public final void onAvailable(Network network) {
                        super.onAvailable(network);
                        LogUtils.eDebug("network on available");
                        if (isNetworkLostDisconnect.get()) {
                            isNetworkLostDisconnect.set(false);
                            ChatManager.getInstance().reconnect();
                        }

                    }

                    @Override
                    public final void onLost(Network network) {
                        super.onLost(network);
                        LogUtils.eDebug("network on lost");

                    }

                    @Override
                    public final void onLosing(Network network, int maxMsToLive) {
                        super.onLosing(network, maxMsToLive);
                        TrackUtils.uploadTrack("socket", "socket_dis_connect", null, 10201, "network onlosing");
                    }
                });
            }
        } catch (Exception e) {
            LogUtils.e("get ConnectivityManager error:" + e.getMessage());
        }


    }

    /**
     * Returns true whenever the state cannot be read, either before init or when the query throws.
     * It returns false only when there is no active network or that network is not connected.
     */
    public static boolean isNetworkConnected() {
        try {
            if (connectivityManager != null) {
                NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
                return networkInfo != null ? networkInfo.isConnected() : false;
            }
        } catch (Exception e) {
            return true;
        }
        return true;
    }

    public static ConnectivityManager getConnectivityManager() {
        return connectivityManager;
    }

}
