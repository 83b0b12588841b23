/*
 * Resizes itself in proportion to a consumed percent.
 */
package com.brimevex.mall.store.ui;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

/**
 * 直接根据滑动比例缩放显示的高度
 */
public class SimpleVerticalConsumeView extends BaseConsumerView {

    public SimpleVerticalConsumeView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int offset() {
        return 0;
    }

    @Override
    public void onConsumed(int offset, float percent) {
        // Percent 0.25 with maxSize 400 gives movedSize -100 and a forced height of 300.
        this.movedSize = (int) (-percent * maxSize);
        triggerViewChange();
    }
}
