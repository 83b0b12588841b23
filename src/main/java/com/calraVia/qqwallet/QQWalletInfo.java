package com.calraVia.qqwallet;

import com.tencent.mobileqq.openpay.data.pay.PayApi;

/** QQ Wallet order: the app id and the pay request for mobile QQ. */
public class QQWalletInfo {
    private String appId;
    private PayApi payApi;

    public String getAppId() {
        return appId;
    }

    public PayApi getPayApi() {
        return payApi;
    }
}
