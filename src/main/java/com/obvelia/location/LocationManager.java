/*
 * Singleton that routes location calls to a location service, but only when the router has a
 * service registered under "LOCATION_CORE". Both public methods check for the service on every
 * call, so registering it later takes effect at once.
 */
package com.obvelia.location;

import android.content.Context;

import com.github.galnobex.libs.basic.net.error.ErrorInfo2;
import com.github.galnobex.libs.basic.router.service.RouterManager;
import com.obvelia.helper.LocationHelper;
import com.solrato.protocol.location.LocationService;
import com.solrato.protocol.location.LocationVO;

import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

/**
 * The device location as the location service ({@link LocationHelper}) knows it; without a
 * registered location service there is no location and a request just finishes.
 */
public class LocationManager {

    private static final LocationManager instance = new LocationManager();

    public static LocationManager getInstance() {
        return instance;
    }

    /**
     * Looked up afresh on each call rather than cached.
     */
    boolean hasService() {
        return RouterManager.getInstance().getRouterService("LOCATION_CORE", LocationService.class) != null;
    }

    public LocationVO getLocation() {
        return hasService() ? LocationHelper.getInstance().getLocation() : null;
    }

    /**
     * Without the service, locationConsumer and errorConsumer are never called; only finishAction
     * runs. If finishAction is also null, nothing happens at all.
     */
    public void requestLocation(Context context, Consumer<LocationVO> locationConsumer, Action finishAction,
                                Consumer<ErrorInfo2> errorConsumer, String scene) {
        if (hasService()) {
            LocationHelper.getInstance().requestLocation(context, locationConsumer, finishAction, errorConsumer, scene);
        } else if (finishAction != null) {
            // Action.run may throw; the exception is printed and swallowed, so the caller still
            // returns normally.
            try {
                finishAction.run();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
