package com.brimevex.mall.utils;

import com.tencent.mm.opensdk.openapi.IWXAPI;

/**
 * The app's WeChat API object, {@link WxApiHelper#wxapi}.
 */
public class WXUtil {
    public static final IWXAPI wxApi = WxApiHelper.wxapi;
}
