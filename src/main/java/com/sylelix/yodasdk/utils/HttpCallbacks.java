package com.sylelix.yodasdk.utils;

/**
 * Callbacks of the SDK's HTTP requests.
 */
public class HttpCallbacks {

    public interface ResponseCallback {
        void onSuccess(String response);

        void onFailure(String failure);
    }
}
