package com.brimevex.mall.view.title.item;

import android.graphics.Bitmap;

/**
 * A title shown as an image, with its text for when there is none.
 */
public class TitleBitmapItem {
    public final String title;
    public Bitmap bitmap;

    public TitleBitmapItem(String title) {
        this.title = title;
    }
}
