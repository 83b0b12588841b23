/*
 * Order list row of item type 0 holding a ListBean and an OrderListChildEntity, the same two
 * fields as OrderFooterEntity; both stay null until a setter runs.
 */
package com.brimevex.mall.business.order.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.brimevex.mall.entity.OrderListEntity;

public class OrderHeaderEntity implements MultiItemEntity {
    private OrderListEntity.DataBean.ListBean listBean;
    private OrderListChildEntity orderListChildEntity;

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


    /**
     * Sits with content's 1 and footer's 2 so a multi-item adapter can tell the parts of one order
     * apart.
     */
    @Override
    public int getItemType() {
        return 0;
    }
}
