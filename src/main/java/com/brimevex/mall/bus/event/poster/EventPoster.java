/*
 * Posts events to the default greenrobot EventBus through one eagerly created instance. Each
 * method creates a new event from EventMessages, copies any argument into its public field and
 * posts it, so subscribers receive a fresh object on every call.
 */
package com.brimevex.mall.bus.event.poster;

import com.brimevex.mall.bus.event.EventMessages;
import com.brimevex.mall.entity.GroupOrdersEntity;
import com.brimevex.mall.entity.ShopInfoEntity;

import org.greenrobot.eventbus.EventBus;

public class EventPoster {


    private static EventPoster instance = new EventPoster();

    private EventPoster() {
    }

    public static EventPoster getInstance() {
        return instance;
    }

    public void post(GroupOrdersEntity.GroupOrdersItem groupOrders) {
        EventMessages.GroupOrdersEvent event = new EventMessages.GroupOrdersEvent();
        event.groupOrder = groupOrders;
        EventBus.getDefault().post(event);
    }

    public void postPlainEvent() {
        EventBus.getDefault().post(new EventMessages.PlainEvent());
    }

    public void postShopInfo(ShopInfoEntity shopInfo) {
        EventMessages.ShopInfoEvent event = new EventMessages.ShopInfoEvent();
        event.shopInfo = shopInfo;
        EventBus.getDefault().post(event);
    }

    /**
     * The collect state travels as a FlagEvent, so subscribers get only the boolean.
     */
    public void postCollectState(boolean isCollect) {
        EventMessages.FlagEvent event = new EventMessages.FlagEvent();
        event.flag = isCollect;
        EventBus.getDefault().post(event);
    }
}
