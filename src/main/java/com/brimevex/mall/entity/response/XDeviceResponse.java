package com.brimevex.mall.entity.response;

/**
 * Extends the BaseResponse in com.solrato.base.response, not the one in this package.
 */
public class XDeviceResponse extends com.solrato.base.response.BaseResponse {
    public Data data;

    public static class Data {
        public int is_temp;
        public String x_device;
    }
}
