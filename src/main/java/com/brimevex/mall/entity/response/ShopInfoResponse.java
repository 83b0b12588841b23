/*
 * Carries a ShopInfoEntity payload in data on top of the common response fields.
 */
package com.brimevex.mall.entity.response;

import com.brimevex.mall.entity.ShopInfoEntity;

public class ShopInfoResponse extends BaseResponse {

    private ShopInfoEntity data;

    public ShopInfoEntity getData() {
        return data;
    }

    public void setData(ShopInfoEntity data) {
        this.data = data;
    }
}
