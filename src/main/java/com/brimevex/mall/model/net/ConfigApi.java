/*
 * Binds the configuration endpoints to the shared API host and exposes one lazily created model
 * and service pair.
 */
package com.brimevex.mall.model.net;

import com.solrato.base.model.request.BaseNetModel;
import com.brimevex.mall.utils.HostConfig;

public class ConfigApi extends BaseNetModel<ConfigService> {

    @Override
    public String baseUrl() {
        return HostConfig.getApiHost();
    }

    @Override
    public Class<ConfigService> serviceClass() {
        return ConfigService.class;
    }

    /**
     * Loaded on the first call to service() or getInstance(); the JVM runs these initializers
     * once, so both fields stay singletons.
     */
    private static final class SingletonHolder {
        static final ConfigApi API = new ConfigApi();
        static final ConfigService SERVICE = API.getService();
    }

    private ConfigApi() {
    }

    public static ConfigService service() {
        return SingletonHolder.SERVICE;
    }

    public static ConfigApi getInstance() {
        return SingletonHolder.API;
    }
}
