/*
 * Holds one lazily created instance whose Retrofit service is built once, when that instance is
 * made. fetchFeatureMap forwards the channel as a query parameter and returns Retrofit's cold
 * Observable, so nothing is sent until the caller subscribes.
 */
package com.brimevex.mall.api;

import android.support.v4.util.ArrayMap;

import com.brimevex.mall.http.HttpServiceFactory;
import com.obvelia.base.net.Response;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Config requests made through one Retrofit service.
 */
public class ApiHolder {
    private static ApiHolder instance;

    interface FeatureService {
        @GET("v1/config/features")
        Observable<Response<ArrayMap<String, Integer>>> fetchFeatureMap(@Query("channel") String channel);
    }

    private final FeatureService service = HttpServiceFactory.create(FeatureService.class);

    /**
     * Synchronized so two threads cannot each build an instance.
     */
    public static synchronized ApiHolder getInstance() {
        if (instance == null) {
            instance = new ApiHolder();
        }
        return instance;
    }

    /** Feature switches (name → value) for the app channel. */
    public Observable<Response<ArrayMap<String, Integer>>> fetchFeatureMap(String channel) {
        return service.fetchFeatureMap(channel);
    }
}
