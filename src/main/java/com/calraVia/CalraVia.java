package com.calraVia;

import android.app.Activity;

import com.calraVia.alipay.AlipayInfo;
import com.calraVia.alipay.ZFAlipay;
import com.calraVia.listener.IZFPay;
import com.calraVia.listener.Pay;
import com.calraVia.qqwallet.QQWalletInfo;
import com.calraVia.qqwallet.ZFQQWallet;
import com.calraVia.wxpay.WXpayInfo;
import com.calraVia.wxpay.ZFWXpay;

/**
 * 支付入口: picks the payment way by the info given and starts it; the result comes back through
 * the Pay listener.
 */
public class CalraVia {

    public static void pay(AlipayInfo info, Activity activity, Pay listener) {
        start(new ZFAlipay(activity, info), listener);
    }

    public static void pay(WXpayInfo info, Activity activity, Pay listener) {
        start(new ZFWXpay(activity, info), listener);
    }

    public static void pay(QQWalletInfo info, Activity activity, Pay listener) {
        start(new ZFQQWallet(activity, info), listener);
    }

    private static void start(IZFPay pay, Pay listener) {
        pay.setPayListener(listener);
        pay.pay();
    }
}
