/*
 * Singleton front for the location service registered under the "LOCATION_CORE" route. It reads
 * the current location, builds a string key from it, pushes a new update interval into the held
 * core, and runs a location request once coarse-location permission is obtained. Every call looks
 * the service up again through RouterManager instead of keeping a reference.
 */
package com.obvelia.helper;

import android.content.Context;

import com.github.galnobex.libs.basic.router.service.RouterManager;
import com.github.galnobex.libs.basic.net.error.ErrorInfo2;
import com.solrato.protocol.location.LocationCore;
import com.solrato.protocol.location.LocationService;
import com.solrato.protocol.location.LocationVO;
import com.brimevex.mall.permission.PermissionHelper;

import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import org.jetbrains.annotations.NotNull;

public class LocationHelper {

    private static class InstanceHolder {
        private static final LocationHelper INSTANCE = new LocationHelper();
    }

    public static LocationHelper getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Core handed back to the service when the interval changes; updateInterval acts only while
     * this is non-null.
     */
    private LocationCore locationCore;

    /**
     * 如果有定位服务，则强制更新内部保存的时间间隔
     */
    public void updateInterval(long interval) {
        // Zero or negative intervals are ignored.
        if (interval <= 0) {
            return;
        }
        if (locationCore != null) {
            locationCore.setInterval(interval);
            // After its interval changes, the core is passed back to the service with setCore.
            RouterManager.getInstance().getRouterService("LOCATION_CORE", LocationService.class).setCore(locationCore);
        }
    }

    public LocationVO getLocation() {
        return RouterManager.getInstance().getRouterService("LOCATION_CORE", LocationService.class).getLocation();
    }

    public LocationVO getLastLocation() {
        return getLocation();
    }

    public String getLocationKey(){
        LocationVO locationVO = getLocation();
        // No location gives an empty key instead of null.
        if (locationVO == null) {
            return "";
        }
        // Joins latitude, longitude and time divided by 1000 with underscores.
        String key = locationVO.getLatitude() + "_" + locationVO.getLongitude() + "_" + locationVO.getTime() / 1000;
        return key;
    }

    public void requestLocation(@NotNull final Context context, @io.reactivex.annotations.NonNull final Consumer<LocationVO> locationConsumer,
                                final Action finishAction, final Consumer<ErrorInfo2> errorConsumer, final String scene) {
        // The service request runs only after the coarse-location permission is granted;
        // finishAction is handed to PermissionHelper as well as to the service.
        PermissionHelper.request(context, new Action() {
            @Override
            public void run() throws Exception {
                RouterManager.getInstance().getRouterService("LOCATION_CORE", LocationService.class).requestLocation(context, locationConsumer,
                        finishAction, errorConsumer, scene);
            }
        }, finishAction, android.Manifest.permission.ACCESS_COARSE_LOCATION);
    }
}
