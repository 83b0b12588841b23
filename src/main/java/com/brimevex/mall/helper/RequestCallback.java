/*
 * Request result callback: onSuccess gets the typed response, onError a code and message.
 */
package com.brimevex.mall.helper;

/**
 * 请求回调接口
 *
 * @param <Response>响应体
 */
public interface RequestCallback<Response> {
    void onSuccess(Response response);

    void onError(int code, String msg);
}
