package com.brimevex.mall.entity;

import java.io.Serializable;

/**
 * 图形验证码: the captcha image and the token that the answer is sent with.
 */
public class CaptchePictureEntity implements Serializable {
    private String token;
    private String image;

    public String getToken() {
        return token;
    }

    public String getImage() {
        return image;
    }
}
