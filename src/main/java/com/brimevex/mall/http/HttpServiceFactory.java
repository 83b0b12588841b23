package com.brimevex.mall.http;

/**
 * Retrofit service factory on the api host; builds through {@link ApiServiceFactory}.
 */
public class HttpServiceFactory {

    public static <T> T create(Class<T> service) {
        return ApiServiceFactory.createService(service);
    }
}
