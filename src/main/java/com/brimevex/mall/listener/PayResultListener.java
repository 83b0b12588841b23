package com.brimevex.mall.listener;

import android.os.Handler;

/**
 * Alipay result to the handler, as {@link AliPayListener}.
 */
public class PayResultListener extends AliPayListener {

    public PayResultListener(Handler handler) {
        super(handler);
    }
}
