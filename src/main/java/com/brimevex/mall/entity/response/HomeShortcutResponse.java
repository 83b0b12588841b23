/*
 * Wraps a HomeShortcutEntity payload in data, on top of the fields it inherits from BaseResponse.
 */
package com.brimevex.mall.entity.response;

import com.brimevex.mall.entity.HomeShortcutEntity;

public class HomeShortcutResponse extends BaseResponse {
    private HomeShortcutEntity data;

    public HomeShortcutEntity getData() {
        return data;
    }

    public void setData(HomeShortcutEntity data) {
        this.data = data;
    }
}
