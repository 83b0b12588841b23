/*
 * Extends GoodsGallery with one int, lineEnd, behind a plain getter and setter.
 */
package com.brimevex.mall.business.goods.entity;

public class GoodsGalleryBrand extends GoodsGallery {
    private int lineEnd;

    public int getLineEnd() {
        return lineEnd;
    }

    public void setLineEnd(int lineEnd) {
        this.lineEnd = lineEnd;
    }
}
