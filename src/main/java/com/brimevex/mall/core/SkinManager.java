package com.brimevex.mall.core;

import android.graphics.Bitmap;

/**
 * The home page's view of the skin: whether a skin is in use and its header and tab look.
 * contract.SkinManager (the skin loader) provides it.
 */
public interface SkinManager {
    boolean isEnabled();

    SkinInfo getSkinInfo();

    class SkinInfo {
        public Bitmap headerBitmap;
        public Bitmap leftBitmap;
        public String normalTextColor;
        public String selectedTextColor;
    }
}
