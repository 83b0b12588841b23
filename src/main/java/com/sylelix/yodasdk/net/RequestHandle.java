package com.sylelix.yodasdk.net;

/**
 * A scene's hold on its latest token request; a scene with none is not running.
 */
public class RequestHandle {
    private HttpRequest request;

    public void setRequest(HttpRequest request) {
        this.request = request;
    }

    public boolean isRunning() {
        return request != null && request.isRunning();
    }
}
