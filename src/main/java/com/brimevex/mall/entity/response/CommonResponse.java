/*
 * Wraps a CommonEntity payload in data, on top of the fields it inherits from BaseResponse.
 */
package com.brimevex.mall.entity.response;

import com.brimevex.mall.entity.CommonEntity;

public class CommonResponse extends BaseResponse {
    private CommonEntity data;

    public CommonEntity getData() {
        return data;
    }

    public void setData(CommonEntity data) {
        this.data = data;
    }
}
