/*
 * Absorbs vertical scroll by collapsing itself. consume moves movedSize between -maxSize and 0,
 * forces the size to maxSize + movedSize, and slides and fades the children of its id_content
 * group. It returns the part of the distance actually applied.
 */
package com.brimevex.mall.store.ui;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.brimevex.mall.app.R;
import com.brimevex.mall.store.constants.EConsumerStatus;

public class StoreTranslationView extends ConsumerNodeView {

    public StoreTranslationView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int offset() {
        return 0;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public int consume(int distance) {
        boolean isUp = distance < 0;

        int oldOff = movedSize;

        // Example with maxSize 200: movedSize -180 and distance -50 overshoot by 30, so distance
        // becomes -20 and movedSize -200. Going down, movedSize -30 and distance 50 give distance
        // 30 and movedSize 0.
        if (getExpendStatus() != EConsumerStatus.SHRINK && isUp) {
            boolean needSlide = movedSize + distance + maxSize <= 0;
            distance -= needSlide ? (movedSize + distance + maxSize) : 0;
            movedSize = needSlide ? (-maxSize) : (movedSize + distance);
        } else if (!isUp && getExpendStatus() != EConsumerStatus.EXPAND) {
            boolean needSlide = movedSize + distance >= 0;
            distance -= needSlide ? (movedSize + distance) : 0;
            movedSize = needSlide ? 0 : movedSize + distance;
        } else {
            distance = 0;
        }

        if (oldOff != movedSize) {
            needChangeMeasure = true;
            // Requires a ViewGroup with id id_content inside this view, because the cast and the
            // child loop depend on it.
            View content = findViewById(R.id.id_content);
            setGroupTranslation((ViewGroup) content, movedSize, maxSize);
            requestLayout();
        }

        return distance;
    }

    @Override
    public int getExpendStatus() {
        // Returns -1 when fully collapsed, which includes the moment before the first measure when
        // both values are 0. It returns 1 at full size and 0 in between.
        if (movedSize + maxSize <= 0) {
            return -1;
        } else if (movedSize >= 0) {
            return 1;
        }
        return 0;
    }

    private void setGroupTranslation(ViewGroup viewGroup, int offset, int total) {
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            View child = viewGroup.getChildAt(i);
            setViewTranslation(child, offset, total);
        }
    }

    private void setViewTranslation(View view, int offset, int total) {
        view.setTranslationY(offset);
        // Alpha drops twice as fast as the slide: movedSize -50 of 200 gives 0.5, and alpha
        // reaches 0 at half of maxSize.
        view.setAlpha(1 - Math.abs(offset) * 2f / total);
    }
}
