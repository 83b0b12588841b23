/*
 * Order response body; OrderListPresenter lists orders only when data is non-null and the
 * inherited code is 0.
 */
package com.brimevex.mall.business.order.entity;

import com.brimevex.mall.entity.response.BaseResponse;

public class OrderDataEntity extends BaseResponse {
    private OrderAllEntity data;

    public OrderAllEntity getData() {
        return data;
    }

    public void setData(OrderAllEntity data) {
        this.data = data;
    }

}
