/*
 * Binds the user endpoints to the shared API host and exposes one lazily created service instance.
 */
package com.brimevex.mall.model.net;

import com.solrato.base.model.request.BaseNetModel;
import com.brimevex.mall.utils.HostConfig;

public class UserApi extends BaseNetModel<UserService> {

    @Override
    public String baseUrl() {
        return HostConfig.getApiHost();
    }

    @Override
    public Class<UserService> serviceClass() {
        return UserService.class;
    }

    /**
     * The JVM initializes this holder on first access only, building the model once and then its
     * service.
     */
    private static final class SingletonHolder {
        static final UserApi API = new UserApi();
        static final UserService SERVICE = API.getService();
    }

    private UserApi() {
    }

    public static UserService service() {
        return SingletonHolder.SERVICE;
    }

    public static UserApi getInstance() {
        return SingletonHolder.API;
    }
}
