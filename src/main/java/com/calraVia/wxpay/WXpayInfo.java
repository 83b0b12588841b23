package com.calraVia.wxpay;

import com.google.gson.annotations.SerializedName;

/** WeChat Pay order as the page hands it: the fields of WeChat's PayReq. */
public class WXpayInfo {
    public String appid;
    public String partnerid;
    public String prepayid;
    public String noncestr;
    public String timestamp;
    @SerializedName("package")
    public String packageValue;
    public String sign;

    @Override
    public String toString() {
        return "WXpayInfo{appid='" + appid + "', partnerid='" + partnerid + "', prepayid='" + prepayid + "'}";
    }
}
