/*
 * Wraps an AllEntity payload in data, on top of the fields it inherits from BaseResponse.
 */
package com.brimevex.mall.entity.response;

import com.brimevex.mall.entity.AllEntity;

public class AllResponse extends BaseResponse {
    private AllEntity data;

    public AllEntity getData() {
        return data;
    }

    public void setData(AllEntity data) {
        this.data = data;
    }
}
