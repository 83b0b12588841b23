/*
 * Holds one fix as plain fields: coordinates and time are set only through the constructor and
 * have no setters, while city and the place map can be set later. Being Serializable, the object
 * serializes only if the map given to setPoi is serializable too.
 */
package com.solrato.protocol.location;

import java.io.Serializable;
import java.util.Map;

/**
 * One location fix: coordinates, the fix time in milliseconds, the city and nearby place info.
 */
public class LocationVO implements Serializable {
    private double latitude;
    private double longitude;
    private long time;
    private String city;
    private Map<String, String> poi;

    /**
     * Leaves coordinates at 0.0, time at 0, and city and poi null.
     */
    public LocationVO() {
    }

    public LocationVO(double latitude, double longitude, long time) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.time = time;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public long getTime() {
        return time;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public Map<String, String> getPoi() {
        return poi;
    }

    public void setPoi(Map<String, String> poi) {
        // Keeps the caller's map itself, so later changes to that map show here.
        this.poi = poi;
    }
}
