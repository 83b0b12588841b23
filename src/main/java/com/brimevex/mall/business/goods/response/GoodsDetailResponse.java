/*
 * Adds a GoodsDetailsEntity payload, reached through its getter and setter, to BaseResponse.
 */
package com.brimevex.mall.business.goods.response;

import com.brimevex.mall.business.goods.entity.GoodsDetailsEntity;
import com.brimevex.mall.entity.response.BaseResponse;

public class GoodsDetailResponse extends BaseResponse {

    private GoodsDetailsEntity data;

    public GoodsDetailsEntity getData() {
        return data;
    }

    public void setData(GoodsDetailsEntity data) {
        this.data = data;
    }
}
