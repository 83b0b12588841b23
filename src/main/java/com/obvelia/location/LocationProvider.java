/*
 * Singleton that forwards to LocationManager, so the location it returns is null whenever no
 * location service is registered.
 */
package com.obvelia.location;

import com.solrato.protocol.location.LocationVO;

/**
 * The last known device location ({@link LocationManager}).
 */
public class LocationProvider {

    private static final LocationProvider instance = new LocationProvider();

    public static LocationProvider getInstance() {
        return instance;
    }

    public LocationVO getLocation() {
        return LocationManager.getInstance().getLocation();
    }
}
