/*
 * Binds the live-room endpoints to the shared API host and exposes a single lazily created service
 * for them.
 */
package com.brimevex.mall.model.net;

import com.solrato.base.model.request.BaseNetModel;
import com.brimevex.mall.utils.HostConfig;

public class LiveApi extends BaseNetModel<LiveService> {
    @Override
    public String baseUrl() {
        return HostConfig.getApiHost();
    }

    @Override
    public Class<LiveService> serviceClass() {
        return LiveService.class;
    }

    /**
     * First access initializes this holder once, building the model and then its service from it.
     */
    private static final class SingletonHolder {
        static final LiveApi API = new LiveApi();
        static final LiveService SERVICE = API.getService();
    }

    private LiveApi() {
    }

    public static LiveService service() {
        return SingletonHolder.SERVICE;
    }

    public static LiveApi getInstance() {
        return SingletonHolder.API;
    }
}
