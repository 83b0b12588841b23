/*
 * Wraps the common response fields with a SendIdentifyingCodeEntity payload held in data, read and
 * written through plain accessors.
 */
package com.brimevex.mall.entity.response;

import com.brimevex.mall.entity.SendIdentifyingCodeEntity;

public class SendIdentifyingCodeResponse extends BaseResponse {
    private SendIdentifyingCodeEntity data;

    public SendIdentifyingCodeEntity getData() {
        return data;
    }

    public void setData(SendIdentifyingCodeEntity data) {
        this.data = data;
    }

}
