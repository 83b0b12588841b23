/*
 * Fades its children as scroll distance builds up in offset, which is kept between 0 and a 60dp
 * threshold. Upward (negative) distances raise offset and downward ones lower it. Child alpha is
 * offset divided by the threshold. The status it reports is -1 at 0, 1 at the threshold and 0 in
 * between.
 */
package com.brimevex.mall.store.ui;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.brimevex.mall.store.constants.ConsumeListener;
import com.brimevex.mall.store.constants.EConsumerStatus;
import com.brimevex.mall.utils.DisplayUtils;

/**
 * 根据滑动距离调整子view的透明度
 */
public class StoreAnimAttentionView extends FrameLayout implements ConsumeListener {
    /**
     * Accumulated scroll in pixels, from 0 to expandThreshold.
     */
    private int offset;
    private int expandThreshold;

    public StoreAnimAttentionView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        offset = 0;
        initDimens(context);
    }

    public int getExpendStatus(){
        if (offset == 0) {
            return -1;
        }

        if (offset >= expandThreshold) {
            return 1;
        }
        return 0;
    }

    @Override
    public void onConsumed(int distance, float percent) {
        boolean isUp = distance < 0;

        int oldOff = offset;

        // Example with a 180px threshold: offset 150 and distance -50 give 200, which is clamped
        // to 180. From 180, a distance of 40 gives 140, while a distance of 200 clamps to 0.
        if (getExpendStatus() != EConsumerStatus.EXPAND && isUp) {
            boolean needSlide = (offset - distance) >= expandThreshold;
            offset = needSlide ? expandThreshold : offset - distance;
        } else if (getExpendStatus() != EConsumerStatus.SHRINK && !isUp) {
            boolean needSlide = offset - distance <= 0;
            offset = needSlide ? 0 : offset - distance;
        }

        // Children are updated only when offset moved; offset 90 of 180 gives alpha 0.5.
        if (oldOff != offset) {
            updateChildAlpha(offset, expandThreshold);
        }
    }


    private void initDimens(Context context) {
        expandThreshold = DisplayUtils.dpToPx(60f);
    }

    private void updateChildAlpha(int offset, int total) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            setChildAlpha(child, offset, total);
        }
    }

    private void setChildAlpha(View view, int offset, int total) {
        float alpha = (float) offset / total;
        view.setAlpha(alpha);
    }
}
