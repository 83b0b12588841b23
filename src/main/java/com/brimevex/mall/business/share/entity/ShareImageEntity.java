/*
 * Source of an image to share: a URL or local path, a bitmap, or both. Each constructor fills one
 * of them.
 */
package com.brimevex.mall.business.share.entity;

import android.graphics.Bitmap;

public class ShareImageEntity {

    /**
     * url 或 本地路径
     */
    public String pathOrUrl;

    /**
     * 位图数据
     */
    public Bitmap bitmap;

    public ShareImageEntity() {

    }

    public ShareImageEntity(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public ShareImageEntity(String pathOrUrl) {
        this.pathOrUrl = pathOrUrl;
    }
}
