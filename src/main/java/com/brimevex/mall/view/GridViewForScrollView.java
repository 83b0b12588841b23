/*
 * A GridView that measures its height with an AT_MOST spec at a very large size. It therefore
 * reports the full height of all its rows and can sit inside a scrolling parent.
 */
package com.brimevex.mall.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;


public class GridViewForScrollView extends GridView {

    public GridViewForScrollView(Context context,
                                 AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec + 30);
    }
}
