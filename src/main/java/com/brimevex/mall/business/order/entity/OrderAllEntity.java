/*
 * Holds the offset string and order_items list of an order response; OrderListPresenter.loadBanner
 * checks the list for emptiness, and both fields stay null until set.
 */
package com.brimevex.mall.business.order.entity;

import java.io.Serializable;
import java.util.List;

public class OrderAllEntity implements Serializable {
    private String offset;
    private List<OrderListChildEntity> order_items;

    public String getOffset() {
        return offset;
    }

    public void setOffset(String offset) {
        this.offset = offset;
    }

    public List<OrderListChildEntity> getOrder_items() {
        return order_items;
    }

    public void setOrder_items(List<OrderListChildEntity> order_items) {
        this.order_items = order_items;
    }
}
