/*
 * Answers a location query from LocationManager's cached fix. When there is no cached fix, or a
 * coordinate is zero, it requests a new fix and answers from that callback. The map is filled from
 * the cache first and shared with the callback. So a cached city stays in the map while lat, lon
 * and time are overwritten.
 */
package com.solrato.rn.bridge.info;

import android.content.Context;
import android.text.TextUtils;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.WritableMap;
import com.github.galnobex.libs.basic.net.error.ErrorInfo2;
import com.solrato.protocol.location.LocationVO;
import com.obvelia.location.LocationManager;

import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.util.Map;

public class LocationHandler implements InfoHandler {

    public String getInfoName() {
        return "location";
    }

    @Override
    public void handle(Context context, Map<String, Object> params, Promise promise) {
        LocationVO locationVO = LocationManager.getInstance().getLocation();
        final WritableMap map = Arguments.createMap();
        if (locationVO != null) {
            map.putDouble("lat", locationVO.getLatitude());
            map.putDouble("lon", locationVO.getLongitude());
            // Integer division drops the remainder before the cast. For example, a time of 12345
            // is sent as 12.0.
            map.putDouble("time", (double) (locationVO.getTime() / 1000));
            Map<String, String> poi = locationVO.getPoi();
            if (poi != null && !poi.isEmpty()) {
                String city = poi.get("city");
                if (!TextUtils.isEmpty(city)) {
                    map.putString("city", city);
                }
            }
        }
        // A coordinate of exactly 0 counts as no fix, so a cached fix with latitude 0 still
        // triggers a new request.
        if (locationVO == null || locationVO.getLatitude() == 0 || locationVO.getLongitude() == 0) {
            LocationManager.getInstance().requestLocation(context, new Consumer<LocationVO>() {
                @Override
                public void accept(LocationVO locationVO) throws Exception {
                    // Only lat, lon and time are written here; city is not taken from the new fix.
                    if (locationVO != null) {
                        map.putDouble("lat", locationVO.getLatitude());
                        map.putDouble("lon", locationVO.getLongitude());
                        map.putDouble("time", (double) (locationVO.getTime() / 1000));
                    }
                    if (promise != null) {
                        promise.resolve(map);
                    }
                }
            }, new Action() {
                // Completion resolves with a new empty map, not with the map built above.
                @Override
                public void run() throws Exception {
                    if (promise != null) {
                        promise.resolve(Arguments.createMap());
                    }
                }
            }, new Consumer<ErrorInfo2>() {
                // Errors resolve with an empty map instead of rejecting, so JS sees missing keys
                // rather than a failure.
                @Override
                public void accept(ErrorInfo2 errorInfo2) throws Exception {
                    if (promise != null) {
                        promise.resolve(Arguments.createMap());
                    }
                }
            }, "");
        } else {
            // A cached fix with both coordinates non-zero is answered at once, without a new
            // request.
            if (promise != null) {
                promise.resolve(map);
            }
        }
    }

}
