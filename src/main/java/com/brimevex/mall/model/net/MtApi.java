/*
 * Binds the review, order, goods and channel endpoints to the shared API host through one lazily
 * created service.
 */
package com.brimevex.mall.model.net;

import com.solrato.base.model.request.BaseNetModel;
import com.brimevex.mall.utils.HostConfig;

public class MtApi extends BaseNetModel<MtApiService> {
    @Override
    public String baseUrl() {
        return HostConfig.getApiHost();
    }

    @Override
    public Class<MtApiService> serviceClass() {
        return MtApiService.class;
    }

    /**
     * Initialized once, on first use, by the JVM, so the model is built before its service is
     * taken from it.
     */
    private static final class SingletonHolder {
        static final MtApi API = new MtApi();
        static final MtApiService SERVICE = API.getService();
    }

    private MtApi() {
    }

    public static MtApiService service() {
        return SingletonHolder.SERVICE;
    }

    public static MtApi getInstance() {
        return SingletonHolder.API;
    }
}
