package com.brimevex.mall.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * The price range bar of the gradient price item: its segments are its child views.
 */
public class MultiItemProgress extends LinearLayout {

    public MultiItemProgress(Context context) {
        super(context);
    }

    public MultiItemProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
