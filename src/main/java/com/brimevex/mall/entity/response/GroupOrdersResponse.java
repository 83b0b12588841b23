/*
 * Wraps a GroupOrdersEntity payload in data, on top of the fields it inherits from BaseResponse.
 */
package com.brimevex.mall.entity.response;

import com.brimevex.mall.entity.GroupOrdersEntity;

public class GroupOrdersResponse extends BaseResponse {
    private GroupOrdersEntity data;

    public GroupOrdersEntity getData() {
        return data;
    }

    public void setData(GroupOrdersEntity data) {
        this.data = data;
    }
}
