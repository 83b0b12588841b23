/*
 * Stand-in for the push SDK (com.brinotia.innotechpush), which can't be had: only the members the
 * app calls. Holds the push service's addresses; the stand-in never connects to them.
 */
package com.brinotia.innotechpush;

public final class PushHostConfig {

    private static PushHost pushHost;

    private PushHostConfig() {
    }

    public static void setPushHost(PushHost host) {
        pushHost = host;
    }

    public static PushHost getPushHost() {
        return pushHost;
    }
}
