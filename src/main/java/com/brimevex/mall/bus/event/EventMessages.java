/*
 * Groups event classes as static nested types. Each carries either no data or one public field
 * that senders fill in before posting, as EventPoster does.
 */
package com.brimevex.mall.bus.event;

import com.brimevex.mall.entity.GroupOrdersEntity;
import com.brimevex.mall.entity.ShopInfoEntity;

public class EventMessages {
    public static class PlainEvent {
    }

    public static class FlagEvent {
        public boolean flag;
    }

    public static class GroupOrdersEvent {
        public GroupOrdersEntity.GroupOrdersItem groupOrder;
    }

    public static class ShopInfoEvent {
        public ShopInfoEntity shopInfo;
    }

    public static class EmptyEvent {

    }

    public static class MarkerEvent {

    }
}
