package com.brimevex.mall.listener;

import android.os.Handler;

/**
 * WeChat pay result to the handler, as {@link WxPayListener}.
 */
public class PayCallbackListener extends WxPayListener {

    public PayCallbackListener(Handler handler) {
        super(handler);
    }
}
