package com.solrato.protocol.location;

/**
 * The locating engine's settings handed to the location service.
 */
public class LocationCore {
    private long interval;

    public long getInterval() {
        return interval;
    }

    public void setInterval(long interval) {
        this.interval = interval;
    }
}
