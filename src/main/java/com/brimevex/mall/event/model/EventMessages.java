/*
 * Groups EventBus message types. Three carry one payload field each and three carry none, so
 * subscribers match on the class alone.
 */
package com.brimevex.mall.event.model;

import com.brimevex.mall.entity.GroupOrdersEntity;
import com.brimevex.mall.entity.ShopInfoEntity;

public class EventMessages {

    public static class ToggleEvent {
        public boolean enabled;
    }

    public static class GroupOrderEvent {
        public GroupOrdersEntity.GroupOrdersItem item;
    }

    public static class ShopInfoEvent {
        public ShopInfoEntity shopInfo;
    }

    public static class NoticeEvent {
    }

    public static class DismissEvent {
    }

    public static class ReloadEvent {
    }
}
