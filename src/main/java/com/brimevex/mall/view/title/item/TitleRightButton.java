package com.brimevex.mall.view.title.item;

import android.graphics.Bitmap;

import com.brimevex.mall.view.title.listener.TitleClickListener;

/**
 * A button on the right of the title bar: its id, its icon in light and in dark colour mode, and its action.
 */
public class TitleRightButton {
    public final String itemId;
    public final Bitmap iconInLight;
    public final Bitmap iconInDark;
    public final TitleClickListener clickListener;

    public TitleRightButton(String itemId, Bitmap iconInLight, Bitmap iconInDark, TitleClickListener clickListener) {
        this.itemId = itemId;
        this.iconInLight = iconInLight;
        this.iconInDark = iconInDark;
        this.clickListener = clickListener;
    }
}
