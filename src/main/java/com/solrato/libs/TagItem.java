package com.solrato.libs;

import android.graphics.Bitmap;
import android.support.annotation.NonNull;

import java.util.List;

/**
 * Public data holder read directly by TagLayout. rightImgRatio is a width-to-height number held as a
 * string. rightImgHeight and rightImgLeftMargin are used as pixel sizes.
 */
public class TagItem {
    public double ratio = 1d;
    public int imgResourceId; // image resource id
    public int extraOffset;
    public String imgUrl; // image url
    public String leftImgUrl; // bk image url
    public String rightImgUrl; // fr image url
    public String rightImgRatio; // fr image ratio
    public int rightImgHeight; // fr image height
    public int rightImgLeftMargin; // fr margin left
    public List<TagItem> children;
    public Bitmap bitmap; // custom draw bitmap

    public TagItem(String url, int resourceId, double ratio) {
        this.imgResourceId = resourceId;
        this.imgUrl = url;
        this.ratio = ratio;
    }

    @NonNull
    @Override
    public String toString() {
        return " imgResourceId=" + imgResourceId + " imgUrl=" + imgUrl + " ratio=" + ratio + " bitmap=" + bitmap;
    }
}
