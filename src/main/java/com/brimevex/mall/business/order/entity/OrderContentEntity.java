/*
 * Order list row of item type 1 that can carry a ListBean, an OrderListChildEntity and an
 * OrderGoodsEntity; each field is null until its setter runs.
 */
package com.brimevex.mall.business.order.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.brimevex.mall.entity.OrderListEntity;

public class OrderContentEntity implements MultiItemEntity {
    private OrderListEntity.DataBean.ListBean listBean;
    private OrderListChildEntity orderListChildEntity;
    private OrderGoodsEntity orderGoodsEntity;

    public OrderListEntity.DataBean.ListBean getListBean() {
        return listBean;
    }

    public void setListBean(OrderListEntity.DataBean.ListBean listBean) {
        this.listBean = listBean;
    }

    public OrderListChildEntity getOrderListChildEntity() {
        return orderListChildEntity;
    }

    public void setOrderListChildEntity(OrderListChildEntity orderListChildEntity) {
        this.orderListChildEntity = orderListChildEntity;
    }

    public OrderGoodsEntity getOrderGoodsEntity() {
        return orderGoodsEntity;
    }

    public void setOrderGoodsEntity(OrderGoodsEntity orderGoodsEntity) {
        this.orderGoodsEntity = orderGoodsEntity;
    }

    /**
     * The 1 must differ from the other row types (0, 2 to 8 and -1), since a multi-item adapter
     * picks the view type from getItemType.
     */
    @Override
    public int getItemType() {
        return 1;
    }
}
