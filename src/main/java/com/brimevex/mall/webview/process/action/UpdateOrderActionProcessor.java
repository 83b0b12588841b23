/*
 * Posts a new Payload.Tag on the default EventBus each time a web page reports an order update.
 * The view, params and callback are not read, so a null view does not stop the post.
 */
package com.brimevex.mall.webview.process.action;

import com.brimevex.mall.business.home.view.MTWebView;
import com.brimevex.mall.bus.event.Payload;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class UpdateOrderActionProcessor implements ActionProcess {
    @Override
    public void process(MTWebView mtWebView, Map<String,String> params, String callback) {
        Payload.Tag payload = new Payload.Tag();
        EventBus.getDefault().post(payload);
    }

    @Override
    public String action() {
        return "orderUpdated";
    }

}
