/*
 * Grows along its axis by up to 60dp as upward scroll builds up, and shrinks back on downward
 * scroll, using movedSize and a forced remeasure. consume returns 0, so it absorbs no scroll and
 * only follows onConsumed.
 */
package com.brimevex.mall.store.ui;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

import com.brimevex.mall.store.constants.ConsumeListener;
import com.brimevex.mall.store.constants.EConsumerStatus;
import com.brimevex.mall.utils.DisplayUtils;

/**
 * 1.负责nav部分的动画，展开、收起
 * 2.始终监听滑动事件
 * 3.限定最大/小高度
 */
public class StoreNavTranslationView extends ConsumerNodeView implements ConsumeListener {
    private int threshold;
    public StoreNavTranslationView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initThreshold(context);
    }

    @Override
    protected int offset() {
        return 0;
    }

    @Override
    public int consume(int distance) {
        return 0;
    }

    @Override
    public int getExpendStatus(){
        if (movedSize == 0) {
            return -1;
        }

        if (movedSize >= threshold) {
            return 1;
        }
        return 0;
    }

    @Override
    public void onConsumed(int distance, float percent) {
        boolean isUp = distance < 0;

        int oldOff = movedSize;

        // Example with threshold 180 and maxSize 200: movedSize 150 and distance -50 give 200,
        // which is clamped to 180, for a forced size of 380.
        if (getExpendStatus() != EConsumerStatus.EXPAND && isUp) {
            boolean needSlide = (movedSize - distance) >= threshold;
            movedSize = needSlide ? threshold : movedSize - distance;
        } else if (getExpendStatus() != EConsumerStatus.SHRINK && !isUp) {
            boolean needSlide = movedSize - distance <= 0;
            movedSize = needSlide ? 0 : movedSize - distance;
        }

        if (oldOff != movedSize) {
            triggerViewChange();
        }
    }

    private void initThreshold(Context context) {
        threshold = DisplayUtils.dpToPx(60f);
    }
}
