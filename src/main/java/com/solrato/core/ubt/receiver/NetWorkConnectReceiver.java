/*
 * Listens for connectivity broadcasts and, when a Wi-Fi or mobile network becomes connected and
 * available, posts an ErrorMessageVo with code -103 to the "CONSUMER_ERROR" queue. Other network
 * types, disconnects and a missing consumer produce nothing.
 */
package com.solrato.core.ubt.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.github.galnobex.libs.basic.queue.Consumer2;
import com.solrato.core.ubt.model.AMessageVo;
import com.solrato.core.ubt.model.ErrorMessageVo;
import com.solrato.core.ubt.service.queue.QueueScheduler;

public class NetWorkConnectReceiver extends BroadcastReceiver {

    /*network connection change*/
    @Override
    public void onReceive(Context context, Intent intent) {
        // Every exception is swallowed, so a failure here never propagates out of the broadcast
        // callback.
        try {
            if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
                // networkInfo is null when the broadcast carries no network extra; the null check
                // on the next line covers that case.
                NetworkInfo networkInfo = intent.getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);
                if (networkInfo != null && NetworkInfo.State.CONNECTED == networkInfo.getState() && networkInfo.isAvailable()) {
                    if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI
                            || networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {

                        Consumer2<AMessageVo> msgConsumer =
                                QueueScheduler.getInstance().getConsumer("CONSUMER_ERROR");
                        if (msgConsumer != null) {
                            msgConsumer.offer(new ErrorMessageVo(
                                    -103, "===> Net Status Changed <===")
                            );
                        }
                    }
                }
            }
        } catch (Exception e) {
        }
    }


}
