/*
 * Maps the base library's resource names onto the app's generated R ids. Base code uses these
 * constants, and the nested classes mirror R's layout, id, style and drawable groups.
 */
package com.solrato.base.resources;

import com.brimevex.mall.app.R;

/**
 * The resources of the base library, from the app's R.
 */
public final class BaseResources {
    public static final class layout {
        public static final int view_loading_common = R.layout.view_loading_common;
    }

    public static final class id {
        public static final int loading_iv = R.id.loading_iv;
    }

    public static final class style {
        public static final int DialogStyle = R.style.DialogStyle;
    }

    public static final class drawable {
        public static final int ic_bear = R.drawable.ic_bear;
    }

    public static final class DrawableRes {
        public static final int icon_sale_out = R.drawable.icon_sale_out;
    }

    /**
     * RatioImageView_ratio and RatioImageView_base are indexes into the RatioImageView array, as
     * used when reading its obtained attributes.
     */
    public static final class StyleableRes {
        public static final int[] RatioImageView = R.styleable.RatioImageView;
        public static final int RatioImageView_ratio = R.styleable.RatioImageView_ratio;
        public static final int RatioImageView_base = R.styleable.RatioImageView_base;
    }
}
