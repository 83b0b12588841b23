/*
 * Classifies the active connection through ConnectivityManager into the codes listed on the
 * one-argument overload, optionally showing a short toast when no network is active or it is
 * unavailable.
 */
package com.brimevex.mall.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

public class NetworkUtils {
    public static int getNetworkType(Context context,boolean showUnavailableToast) {
        int netType = 0;
        ConnectivityManager connectivityManager = null;
        NetworkInfo activeNetInfo = null;
        try {
            // Any exception, including one from a null context or manager, is swallowed and the
            // method returns 0 with no toast.
            connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            activeNetInfo = connectivityManager.getActiveNetworkInfo();
            if(activeNetInfo == null){
                if(showUnavailableToast) {
                    ToastUtils.showShort("网络未连接");
                }
                return netType;
            }
            if(!activeNetInfo.isAvailable()){
                if(showUnavailableToast) {
                    ToastUtils.showShort("无效的网络链接");
                }
                return netType;
            }
            int nType = activeNetInfo.getType();
            // A mobile network with empty extra info stays 0, as do connection types other than
            // mobile and Wi-Fi.
            if (nType == ConnectivityManager.TYPE_MOBILE) {
                String extraInfo = activeNetInfo.getExtraInfo();
                if (!TextUtils.isEmpty(extraInfo)) {
                    // Lower-casing makes the match case-insensitive, so "CMNET" also gives 3; any
                    // other non-empty extra info gives 2.
                    if (extraInfo.toLowerCase().equals("cmnet")) {
                        netType = 3;
                    } else {
                        netType = 2;
                    }
                }
            } else if (nType == ConnectivityManager.TYPE_WIFI) {
                netType = 1;
            }
        } catch(Exception e) {

        }
        return netType;
    }

    /**
     * 获取当前的网络类型：没有网络-0，WIFI网络-1，其它移动网络-2，cmnet移动网络-3
     */
    public static int getNetworkType(Context context) {
        return getNetworkType(context,false);
    }

}
