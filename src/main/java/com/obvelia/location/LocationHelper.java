package com.obvelia.location;

import com.solrato.protocol.location.LocationVO;

/**
 * The last known device location as request text: "latitude,longitude", or "" when there is none.
 */
public class LocationHelper {

    private static final LocationHelper instance = new LocationHelper();

    public static LocationHelper getInstance() {
        return instance;
    }

    public String getLocation() {
        LocationVO location = LocationManager.getInstance().getLocation();
        return location == null ? "" : location.getLatitude() + "," + location.getLongitude();
    }
}
