/*
 * Handles "deleteOrder" by posting a new Payload.Tag on the default EventBus; parameters and
 * callback are ignored, so the page gets no reply.
 */
package com.brimevex.mall.webview.process.action;

import com.brimevex.mall.business.home.view.MTWebView;
import com.brimevex.mall.bus.event.Payload;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 删除订单
 */

public class DeleteOrderActionProcessor implements ActionProcess {

    @Override
    public void process(MTWebView webView, Map<String, String> parameters, String callback) {
        Payload.Tag payTag = new Payload.Tag();
        EventBus.getDefault().post(payTag);
    }

    @Override
    public String action() {
        return "deleteOrder";
    }
}
