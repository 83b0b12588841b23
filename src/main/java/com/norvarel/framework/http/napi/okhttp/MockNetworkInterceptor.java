/*
 * Interceptor that simulates a slow, unreliable network: each call sleeps for delayMillis, then
 * fails at random.
 */
package com.norvarel.framework.http.napi.okhttp;

import java.io.IOException;
import java.util.Random;

import okhttp3.Interceptor;
import okhttp3.Response;

class MockNetworkInterceptor implements Interceptor {
    private static Random random = new Random();
    private int delayMillis;
    private float successRate;

    MockNetworkInterceptor(int delayMillis, float successRate) {
        this.delayMillis = delayMillis;
        this.successRate = successRate;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        try {
            // An interrupt only ends the sleep early, and the call then goes on.
            Thread.sleep(delayMillis);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        // nextFloat is in [0, 1), so with successRate 0.8 a draw above 0.8 fails about 20% of
        // calls, and a rate of 1 or more never fails.
        if (random.nextFloat() > successRate) {
            throw new IOException("Mock Internet Error! ");
        } else {
            return chain.proceed(chain.request());
        }
    }
}
