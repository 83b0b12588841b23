/*
 * One call posts the channel as a small JSON body; the answer is not passed on.
 */
package com.brimevex.mall.model;

import com.brimevex.mall.app.MainApp;
import com.brimevex.mall.utils.JsonUtils;
import com.brimevex.mall.utils.StorageConfig;
import com.report.AppIdResolver;
import com.report.ReportPage;
import com.socks.okhttp.plus.b.a_2;
import com.socks.okhttp.plus.b_2;
import com.socks.okhttp.plus.c.c_2;

import java.util.HashMap;
import java.util.Map;

/**
 * 设备-model层: tells the server which channel (deep link source) the device came from (device/source).
 */
public class DeviceModel {

    /**
     * Built once when the class loads, from the v1 prefix.
     */
    private static final String DEVICE_SOURCE_URL = StorageConfig.ApiVersions.apiV1Prefix + "device/source";
    private static final DeviceModel INSTANCE = new DeviceModel();

    public static DeviceModel getInstance() {
        return INSTANCE;
    }

    public void upDeviceSource(ReportPage page, String channel) {
        // The body has a single field, so a channel of abc is sent as {"source_chl":"abc"}.
        Map<String, String> body = new HashMap<>();
        body.put("source_chl", channel);
        b_2.e()
                .a(AppIdResolver.resolve(null, page))
                .a(DEVICE_SOURCE_URL)
                .b(JsonUtils.toJson(body))
                .a(MainApp.getContext())
                .a(new a_2<String>(new c_2()) {
                    // Neither success nor failure reaches the caller, and a failed upload is not
                    // retried here.
                    @Override
                    public void onSuccess(int code, String s) {
                    }

                    @Override
                    public void onFailure(Throwable e) {
                    }
                });
    }
}
