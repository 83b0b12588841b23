package com.brimevex.mall.view.skin;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The layer behind a home page's list that holds the page's skin background.
 */
public class ScrollableBgLayout extends FrameLayout {

    public ScrollableBgLayout(Context context) {
        super(context);
    }

    public ScrollableBgLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
