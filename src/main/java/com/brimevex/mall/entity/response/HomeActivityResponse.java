/*
 * Wraps a HomeActivityEntity payload in data, on top of the fields it inherits from BaseResponse.
 */
package com.brimevex.mall.entity.response;

import com.brimevex.mall.entity.HomeActivityEntity;

public class HomeActivityResponse extends BaseResponse {
    private HomeActivityEntity data;

    public HomeActivityEntity getData() {
        return data;
    }

    public void setData(HomeActivityEntity data) {
        this.data = data;
    }
}
