/*
 * Extends the indicator library's text tab so its text turns fake-bold after a() and back to
 * normal after b(), each time after the library's own handling and followed by a redraw.
 */
package com.brimevex.mall.view;

import android.content.Context;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

/**
 * A text tab of the detail pages' indicator: bold while selected.
 */
public class TabTitleView extends SimplePagerTitleView {

    public TabTitleView(Context context) {
        super(context);
    }

    @Override
    public void a(int index, int totalCount) {
        super.a(index, totalCount);
        getPaint().setFakeBoldText(true);
        // setFakeBoldText only changes the paint, so invalidate is needed for the change to show.
        invalidate();
    }

    @Override
    public void b(int index, int totalCount) {
        super.b(index, totalCount);
        getPaint().setFakeBoldText(false);
        invalidate();
    }
}
