/*
 * Eagerly created singleton that wraps event construction. Each post method builds a new message
 * object from EventMessages, sets its one field when it has one, and posts it to the default
 * EventBus. EventBus then delivers the message to the subscribers registered for that class.
 */
package com.brimevex.mall.event.model.bus;

import com.brimevex.mall.entity.GroupOrdersEntity;
import com.brimevex.mall.entity.ShopInfoEntity;
import com.brimevex.mall.event.model.EventMessages;

import org.greenrobot.eventbus.EventBus;

public class EventPoster {

    /**
     * Created when the class loads, so getInstance needs no lock and always returns the same
     * object.
     */
    private static EventPoster instance = new EventPoster();

    private EventPoster() {
    }

    public static EventPoster getInstance() {
        return instance;
    }

    public void postGroupOrder(GroupOrdersEntity.GroupOrdersItem item) {
        EventMessages.GroupOrderEvent event = new EventMessages.GroupOrderEvent();
        event.item = item;
        EventBus.getDefault().post(event);
    }

    public void postNotice() {
        EventBus.getDefault().post(new EventMessages.NoticeEvent());
    }

    public void postShopInfo(ShopInfoEntity shopInfo) {
        EventMessages.ShopInfoEvent event = new EventMessages.ShopInfoEvent();
        event.shopInfo = shopInfo;
        EventBus.getDefault().post(event);
    }

    public void postToggle(boolean enable) {
        EventMessages.ToggleEvent event = new EventMessages.ToggleEvent();
        event.enabled = enable;
        EventBus.getDefault().post(event);
    }
}
