/*
 * Carries an UnreadEntity payload in data on top of the common response fields.
 */
package com.brimevex.mall.entity.response;

import com.brimevex.mall.entity.UnreadEntity;

public class UnreadResponse extends BaseResponse {

    private UnreadEntity data;

    public UnreadEntity getData() {
        return data;
    }

    public void setData(UnreadEntity data) {
        this.data = data;
    }
}
