package com.solrato.base.utils;

/**
 * Network state on the event bus: subscribers of {@link NetStateEvent} react to a change of
 * connectivity and read the new state from {@link NetworkUtils#isConnected()}.
 */
public class NetWorkStateObserver {

    /** The network state changed. */
    public static class NetStateEvent {
    }
}
