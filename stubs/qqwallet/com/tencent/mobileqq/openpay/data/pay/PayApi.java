// Stand-in for QQ Wallet's pay request: valid when it names the app, the order token and a signature.
package com.tencent.mobileqq.openpay.data.pay;

public class PayApi {
    public String appId;
    public String tokenId;
    public String sig;

    public boolean checkParams() {
        return appId != null && tokenId != null && sig != null;
    }
}
