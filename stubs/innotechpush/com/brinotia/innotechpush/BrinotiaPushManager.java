/*
 * Stand-in for the push SDK (com.brinotia.innotechpush), which can't be had: only the members the
 * app calls. It opens no connection and shows no message.
 */
package com.brinotia.innotechpush;

import android.content.Context;

public final class BrinotiaPushManager {

    /** The notification icon of push messages. */
    public static int pushIcon;

    private static final BrinotiaPushManager INSTANCE = new BrinotiaPushManager();

    private BrinotiaPushManager() {
    }

    public static BrinotiaPushManager getInstance() {
        return INSTANCE;
    }

    public void initPushSDK(Context context) {
    }

    public void terminate() {
    }
}
