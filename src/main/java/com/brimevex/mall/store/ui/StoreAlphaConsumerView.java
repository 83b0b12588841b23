/*
 * Fades its children by a consumed alpha without changing its own size. Because childOffset is 0,
 * the whole measured size becomes maxSize.
 */
package com.brimevex.mall.store.ui;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

/**
 * 根据滑动比例调整子view的透明度
 */
public class StoreAlphaConsumerView extends BaseConsumerView {
    private int childOffset = 0;
    private float lastAlpha;

    public StoreAlphaConsumerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
    }

    @Override
    protected int offset() {
        return childOffset;
    }

    @Override
    public void onConsumed(int distance, float alpha) {
        // Repeated alpha values are skipped; lastAlpha starts at 0.
        boolean triggerChange = alpha != this.lastAlpha;
        if (!triggerChange) {
            return;
        }

        // Example: distance -3 with alpha 0.25 shows the children fully opaque, while distance 3
        // with the same alpha gives 0.25. A distance of 0 always uses alpha as given.
        if (distance < 0 && alpha >= .2) {
            setChildrenAlpha(1f);
        } else if (distance > 0 && alpha > .3){
            setChildrenAlpha(1f);
        } else {
            setChildrenAlpha(alpha);
        }
        this.lastAlpha = alpha;
    }

    private void setChildrenAlpha(float alpha) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != null) {
                child.setAlpha(alpha);
            }
        }
    }
}
