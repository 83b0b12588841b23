/*
 * An image view that shows one bitmap scaled to fit inside its bounds, keeping its aspect ratio
 * and centred.
 */
package com.brimevex.mall.view.title;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * One icon of the title bar's menu.
 */
public class MenuItemView extends ImageView {

    public MenuItemView(Context context) {
        super(context);
        setScaleType(ScaleType.FIT_CENTER);
    }

    public void setBitmap(Bitmap bitmap) {
        setImageBitmap(bitmap);
    }
}
