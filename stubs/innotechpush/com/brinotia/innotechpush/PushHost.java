/*
 * Stand-in for the push SDK (com.brinotia.innotechpush), which can't be had: only the members the
 * app calls. The push service's addresses the app hands in.
 */
package com.brinotia.innotechpush;

public interface PushHost {

    String getHost();

    String getSocketAddress();

    String getSocketTestAddress();

    String getTestHost();
}
