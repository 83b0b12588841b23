/*
 * Wraps an HtmlResourceEntity payload in data, on top of the fields it inherits from BaseResponse.
 */
package com.brimevex.mall.entity.response;

import com.brimevex.mall.entity.HtmlResourceEntity;

public class HtmlResourceResponse extends BaseResponse {

    private HtmlResourceEntity data;

    public HtmlResourceEntity getData() {
        return data;
    }

    public void setData(HtmlResourceEntity data) {
        this.data = data;
    }
}
