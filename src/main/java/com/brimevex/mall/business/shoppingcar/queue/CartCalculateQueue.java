/*
 * Queue of cart calculation parameters. init starts a CartCalculateExecutor that consumes it,
 * passing on the listener and page map given to the constructor; each init call adds another
 * consumer. reboot does nothing here.
 */
package com.brimevex.mall.business.shoppingcar.queue;

import com.github.galnobex.libs.basic.queue.RateConsumerQueue;
import com.github.galnobex.libs.basic.executor.ExecutorManager;
import com.brimevex.mall.business.shoppingcar.ShoppingCarPresenter;

import java.util.HashMap;

public class CartCalculateQueue extends RateConsumerQueue<ShoppingCarPresenter.Param> {
    private final OnCalculateResult listener;
    private final HashMap<String, String> page;

    public CartCalculateQueue(OnCalculateResult listener, HashMap<String, String> page) {
        this.listener = listener;
        this.page = page;
    }

    public void init() {
        ExecutorManager.getInstance().executeAlive(new CartCalculateExecutor(this, listener, page));
    }

    @Override
    public void reboot() {

    }
}
