package com.brimevex.mall.entity;

import com.brimevex.mall.entity.response.BaseResponse;

/**
 * The result of adding, changing or deleting an address: the address.
 */
public class AddrEntity extends BaseResponse {
    private AddressListEntity.DataBean.AddrsBean data;

    public AddressListEntity.DataBean.AddrsBean getData() {
        return data;
    }
}
