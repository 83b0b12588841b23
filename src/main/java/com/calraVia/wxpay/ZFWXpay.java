package com.calraVia.wxpay;

import android.app.Activity;

import com.calraVia.listener.IZFPay;
import com.calraVia.listener.ZFPay;
import com.calraVia.utils.PayCode;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * WeChat Pay: hands the PayReq to WeChat. The paid / unpaid answer comes later to the app's
 * WeChat pay callback, so here only a failure to start is reported (50001: WeChat missing).
 */
public class ZFWXpay extends ZFPay implements IZFPay {
    private final Activity mActivity;
    private final WXpayInfo mInfo;

    public ZFWXpay(Activity activity, WXpayInfo info) {
        this.mActivity = activity;
        this.mInfo = info;
    }

    @Override
    public String pay() {
        sendPayBefore();
        IWXAPI api = WXAPIFactory.createWXAPI(mActivity, mInfo.appid);
        PayReq req = new PayReq();
        req.appId = mInfo.appid;
        req.partnerId = mInfo.partnerid;
        req.prepayId = mInfo.prepayid;
        req.nonceStr = mInfo.noncestr;
        req.timeStamp = mInfo.timestamp;
        req.packageValue = mInfo.packageValue;
        req.sign = mInfo.sign;
        if (!api.isWXAppInstalled() || !api.sendReq(req)) {
            sendError(50001, PayCode.ResultStatus.get(50001));
        }
        return null;
    }
}
