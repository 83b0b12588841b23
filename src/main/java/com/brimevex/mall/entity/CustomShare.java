/*
 * Holds a single int shareId behind a getter and setter.
 */
package com.brimevex.mall.entity;

/**
 * 自定义分享
 */

public class CustomShare {
    private int shareId;

    public int getShareId() {
        return shareId;
    }

    public void setShareId(int shareId) {
        this.shareId = shareId;
    }
}
