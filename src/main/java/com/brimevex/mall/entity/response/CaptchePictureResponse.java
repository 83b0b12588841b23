/*
 * Wraps a CaptchePictureEntity payload in data, on top of the fields it inherits from
 * BaseResponse.
 */
package com.brimevex.mall.entity.response;

import com.brimevex.mall.entity.CaptchePictureEntity;

public class CaptchePictureResponse extends BaseResponse {

    private CaptchePictureEntity data;

    public CaptchePictureEntity getData() {
        return data;
    }

    public void setData(CaptchePictureEntity data) {
        this.data = data;
    }
}
