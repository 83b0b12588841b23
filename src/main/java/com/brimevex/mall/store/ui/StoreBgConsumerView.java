/*
 * Shifts its children up and shrinks its own size by a share of a consumed percent, capped at 7/12
 * of maxSize.
 */
package com.brimevex.mall.store.ui;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

/**
 * background view，按占比滑动效果
 */
public class StoreBgConsumerView extends BaseConsumerView {

    public StoreBgConsumerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int offset() {
        return 0;
    }

    @Override
    public void onConsumed(int offset, float percent) {
        // This uses integer maths: maxSize 600 gives 600*7/12 = 350, and percent 0.4 then gives
        // -140.
        int movedSize = (int) (-percent * (this.maxSize * 7 / 12));
        boolean triggerChange = this.movedSize != movedSize;
        if (!triggerChange) {
            return;
        }
        this.movedSize = movedSize;
        // A negative percent, such as the -1 sent by BaseConsumerView.consume, yields a positive
        // value that is clamped to 0, so the view never grows or moves down.
        if (this.movedSize > 0) {
            this.movedSize = 0;
        }
        triggerViewChange();
        // Children are translated by the same movedSize that shrinks the forced size.
        setChildrenTranslation(this.movedSize);
    }

    private void setChildrenTranslation(int offset) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child == null) {
                continue;
            }
            setViewTranslation(child, offset, maxSize);
        }
    }

    private void setViewTranslation(View view, int offset, int total) {
        if (view == null) {
            return;
        }

        view.setTranslationY(offset);
    }

    @Override
    public int getExpendStatus() {
        return 0;
    }
}
