// Stand-in for the banner's pager (com.youth.banner): a ViewPager whose height follows its width
// by the ratio width/height when one is set.
package com.youth.banner;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.View;

public class RatioViewPager extends ViewPager {
    private float ratio;

    public RatioViewPager(Context context) {
        super(context);
    }

    public void setRatio(float ratio) {
        this.ratio = ratio;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (ratio > 0) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            heightMeasureSpec = MeasureSpec.makeMeasureSpec((int) (width / ratio), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public boolean canScrollHorizontally(int direction) {
        return getAdapter() != null && getAdapter().getCount() > 1 && super.canScrollHorizontally(direction);
    }
}
