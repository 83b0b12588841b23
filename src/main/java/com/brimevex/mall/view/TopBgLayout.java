package com.brimevex.mall.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The home page's header background area: holds the header image behind the search bar and tabs.
 */
public class TopBgLayout extends FrameLayout {

    public TopBgLayout(Context context) {
        super(context);
    }

    public TopBgLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
