package com.brimevex.mall.utils;

import com.tencent.mm.opensdk.openapi.IWXAPI;

/**
 * The app's WeChat API object, {@link WxApiHelper#wxapi}.
 */
public class WeChatUtils {
    public static final IWXAPI INSTANCE = WxApiHelper.wxapi;
}
