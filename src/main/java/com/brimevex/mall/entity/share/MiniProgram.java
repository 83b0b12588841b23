/*
 * Serializable share payload for a mini program: jump target, path, fallback webpage and display
 * texts.
 */
package com.brimevex.mall.entity.share;

import java.io.Serializable;

/**
 * 小程序对象实体
 */

public class MiniProgram implements Serializable {
    public String webpageUrl;//将不支持小程序的老版本分享为网页
    public String userName;//跳转小程序原始id
    public String path;//跳转小程序路径
    public String title;
    public String imgUrl;
    public String desc;

    /**
     * Left at 0 unless it is set.
     */
    public int miniProgramType;

    public MiniProgram() {
    }

}
