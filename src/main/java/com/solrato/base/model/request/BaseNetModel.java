package com.solrato.base.model.request;

import com.brimevex.mall.http.RetrofitClient;

/**
 * A Retrofit service on its own base url, made once on first use with the app's client.
 *
 * @param <S> the service interface
 */
public abstract class BaseNetModel<S> {
    private S service;

    public abstract String baseUrl();

    public abstract Class<S> serviceClass();

    public synchronized S getService() {
        if (service == null) {
            service = RetrofitClient.getInstance().getRetrofit().newBuilder().baseUrl(baseUrl()).build()
                    .create(serviceClass());
        }
        return service;
    }
}
