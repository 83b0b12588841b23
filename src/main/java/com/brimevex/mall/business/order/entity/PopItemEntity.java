/*
 * Popup row: a T payload, a StatusButton and the itemName PopListAdapter shows.
 */
package com.brimevex.mall.business.order.entity;

import com.brimevex.mall.business.order.adapter.OrderListMultiAdapter;

public class PopItemEntity<T> {
    public T dataInfo;
    public OrderListMultiAdapter.StatusButton statusButton;
    public String itemName;
}
