package com.brimevex.mall.view;

import android.graphics.drawable.Drawable;

/**
 * An image span centred on the text line (the name the chat and goods texts use for {@link DrawableCenterSpan}).
 */
public class CenterImageSpan extends DrawableCenterSpan {

    public CenterImageSpan(Drawable drawable) {
        super(drawable);
    }
}
