/*
 * OkHttp interceptor that passes each request unchanged to the next link in the chain and returns
 * that response as it is, adding no behaviour of its own.
 */
package com.brimevex.mall.business.home.fragment;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import org.jetbrains.annotations.NotNull;

public class EmptyInterceptors implements Interceptor {

    @Override
    @NotNull
    public Response intercept(@NotNull Chain chain) throws IOException {
        Request request = chain.request();
        Response response = chain.proceed(request);
        return response;
    }
}
