package com.solrato.middle;

import android.support.annotation.Nullable;

import com.github.galnobex.libs.basic.router.service.RouterManager;
import com.github.galnobex.libs.basic.router.service.RouterService;
import com.github.galnobex.libs.basic.router.service.RouterServiceBuilder;
import com.solrato.core.location.LocationServiceImpl;
import com.solrato.middle.dynamic.resource.DynamicResourceProtocolImpl;
import com.solrato.middleware.shake.common.ShakeCommon;

/**
 * Resolves the module services the app looks up by name through RouterManager: "SHAKE-SUPPORT",
 * "DYNAMIC_RESOURCES" and "LOCATION_CORE". Each service is created on its first lookup.
 */
public class ModuleRouterServiceBuilder implements RouterServiceBuilder {

    /**
     * Registers this builder; RouterManager keeps the first builder it is given.
     */
    public static void register() {
        RouterManager.getInstance().register(new ModuleRouterServiceBuilder());
    }

    @Nullable
    @Override
    public RouterService findService(String key) {
        if ("SHAKE-SUPPORT".equals(key)) {
            return ShakeCommon.getInstant();
        } else if ("DYNAMIC_RESOURCES".equals(key)) {
            return DynamicResourceProtocolImpl.getInstance();
        } else if ("LOCATION_CORE".equals(key)) {
            return LocationServiceImpl.getInstance();
        }
        return null;
    }
}
