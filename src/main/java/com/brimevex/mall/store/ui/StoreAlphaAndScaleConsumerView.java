/*
 * Scales its own size and its alpha together from a consumed percent.
 */
package com.brimevex.mall.store.ui;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

/**
 * 按照比例调整自身高度与透明度
 */
public class StoreAlphaAndScaleConsumerView extends BaseConsumerView {

    private float lastPercent;

    public StoreAlphaAndScaleConsumerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int offset() {
        return 0;
    }

    @Override
    public void onConsumed(int offset, float percent) {
        // lastPercent starts at 0, so a first call with percent 0 does nothing.
        boolean triggerChange = percent != lastPercent;
        if (!triggerChange) {
            return;
        }
        // Percent 1 gives movedSize 0, the full size; percent 0.5 with maxSize 200 gives -100 and
        // a size of 100.
        this.movedSize = (int)(percent * maxSize) - maxSize;
        triggerViewChange();
        // With offset 5 and percent 0.25, neither snap rule applies, so alpha is 0.25.
        if (offset < 0 && percent >= 0.2) {
            setAlpha(1f);
        } else if (offset > 0 && percent > 0.3){
            setAlpha(1f);
        } else {
            setAlpha(percent);
        }
        this.lastPercent = percent;
    }

}
