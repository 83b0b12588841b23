package com.solrato.protocol.location;

/**
 * How the location service locates: the update interval in milliseconds and whether it resolves
 * the address.
 */
public class LocationOptions {
    public long interval;
    public boolean needAddress;
}
