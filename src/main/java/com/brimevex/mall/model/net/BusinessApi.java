/*
 * Points the business endpoints at the shared API host and hands out a single service instance for
 * them.
 */
package com.brimevex.mall.model.net;

import com.solrato.base.model.request.BaseNetModel;
import com.brimevex.mall.utils.HostConfig;

public class BusinessApi extends BaseNetModel<BusinessService> {

    @Override
    public String baseUrl() {
        return HostConfig.getApiHost();
    }

    @Override
    public Class<BusinessService> serviceClass() {
        return BusinessService.class;
    }

    /**
     * The JVM initializes this holder only on first access, under its class-initialization lock,
     * so the model and then its service are built exactly once.
     */
    private static final class SingletonHolder {
        static final BusinessApi API = new BusinessApi();
        static final BusinessService SERVICE = API.getService();
    }

    private BusinessApi() {
    }

    public static BusinessService service() {
        return SingletonHolder.SERVICE;
    }

    public static BusinessApi getInstance() {
        return SingletonHolder.API;
    }
}
