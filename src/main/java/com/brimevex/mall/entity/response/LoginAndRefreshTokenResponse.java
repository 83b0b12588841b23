/*
 * Wraps a LoginAndRefreshTokenEntity payload in data, on top of the fields it inherits from
 * BaseResponse.
 */
package com.brimevex.mall.entity.response;

import com.brimevex.mall.entity.LoginAndRefreshTokenEntity;

public class LoginAndRefreshTokenResponse extends BaseResponse {

    private LoginAndRefreshTokenEntity data;

    public LoginAndRefreshTokenEntity getData() {
        return data;
    }

    public void setData(LoginAndRefreshTokenEntity data) {
        this.data = data;
    }
}
