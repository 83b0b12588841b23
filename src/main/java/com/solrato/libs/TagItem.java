package com.solrato.libs;

import android.graphics.Bitmap;
import android.support.annotation.NonNull;

import java.util.List;

/**
 * Public data holder read directly by TagLayout. frImgRatio is a width-to-height number held as a
 * string. frImgHeight and frMarginLeft are used as pixel sizes.
 */
public class TagItem {
    public double ratio = 1d;
    public int imgResourceId; // image resource id
    public int reserved;
    public String imgUrl; // image url
    public String bkImgUrl; // bk image url
    public String frImgUrl; // fr image url
    public String frImgRatio; // fr image ratio
    public int frImgHeight; // fr image height
    public int frMarginLeft; // fr margin left
    public List<TagItem> subItems;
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
