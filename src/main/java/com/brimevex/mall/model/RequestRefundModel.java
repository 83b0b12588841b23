/*
 * Singleton that fills the refund endpoint with the order id, serialises the refund entity to JSON
 * as the request body, and passes either the parsed RequestRefundStateEntity or the failure to the
 * callback; it keeps no state between calls.
 */
package com.brimevex.mall.model;

import com.brimevex.mall.app.MainApp;
import com.socks.okhttp.plus.b.a_2;
import com.socks.okhttp.plus.b_2;
import com.socks.okhttp.plus.c.c_2;
import com.brimevex.mall.entity.RequestRefundEntity;
import com.brimevex.mall.entity.response.RequestRefundStateEntity;
import com.brimevex.mall.listener.HttpCallback;
import com.brimevex.mall.utils.JsonUtils;
import com.brimevex.mall.utils.StorageConfig;

/**
 * 申请退款-model层: sends a refund request for an order (order/{id}/refund).
 */
public class RequestRefundModel {

    private static final RequestRefundModel INSTANCE = new RequestRefundModel();

    public static RequestRefundModel getInstance() {
        return INSTANCE;
    }

    public void refund(final HttpCallback<RequestRefundStateEntity> callback, String orderId, RequestRefundEntity body) {
        // orderId is substituted into the orderRefundUrl pattern by String.format, so the
        // pattern's placeholders decide where and how the id appears.
        b_2.e()
                .a(String.format(StorageConfig.ApiEndpoints.orderRefundUrl, orderId))
                .b(JsonUtils.toJson(body))
                .a(MainApp.getContext())
                .a(new a_2<String>(new c_2()) {
                    @Override
                    public void onSuccess(int code, String s) {
                        // The callback may be null, in which case the parsed result is discarded.
                        if (callback != null) {
                            callback.onSuccess(code, JsonUtils.fromJson(s, RequestRefundStateEntity.class));
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        if (callback != null) {
                            callback.onFailure(e);
                        }
                    }
                });
    }
}
