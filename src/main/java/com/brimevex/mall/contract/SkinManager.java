package com.brimevex.mall.contract;

import android.graphics.Bitmap;

/**
 * Skin loader contract (implemented by skin.SkinManager): the top bar and tab bar styles of the downloaded skin.
 * It also serves the home page's {@link com.brimevex.mall.core.SkinManager} view of the same skin.
 */
public interface SkinManager extends com.brimevex.mall.core.SkinManager {
    boolean isUseSkin();

    SkinInfo getTopNavStyle();

    String getMineBackground();

    @Override
    default boolean isEnabled() {
        return isUseSkin();
    }

    @Override
    default com.brimevex.mall.core.SkinManager.SkinInfo getSkinInfo() {
        SkinInfo top = getTopNavStyle();
        if (top == null) {
            return null;
        }
        com.brimevex.mall.core.SkinManager.SkinInfo info = new com.brimevex.mall.core.SkinManager.SkinInfo();
        info.headerBitmap = top.bgV2Bitmap != null ? top.bgV2Bitmap : top.bgBitmap;
        info.leftBitmap = top.iconBitmap;
        info.normalTextColor = top.fontColor;
        info.selectedTextColor = top.actFontColor;
        return info;
    }

    class SkinInfo {
        public String bgPath;
        public String bgV2Path;
        public String iconPath;
        public String actIconPath;
        public Bitmap bgBitmap;
        public Bitmap bgV2Bitmap;
        public Bitmap iconBitmap;
        public Bitmap actIconBitmap;
        public String fontColor;
        public String actFontColor;
    }
}
