/*
 * Navigator adapter base with no tabs: the count is zero and the indicator and title views are
 * null until a subclass overrides them.
 */
package com.brimevex.mall.frgt.switcher;

import android.content.Context;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

@EDispatcher
public abstract class DispatcherNavigatorAdapter extends CommonNavigatorAdapter {

    @Override
    public int getCount() {
        return 0;
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        return null;
    }

    @Override
    public IPagerTitleView getTitleView(Context context, int index) {
        return null;
    }
}
