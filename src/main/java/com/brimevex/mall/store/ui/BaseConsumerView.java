/*
 * Base for consumer views that only react to scroll. Here consume passes the distance to
 * onConsumed with a percent of -1, absorbs nothing and returns 0, and expand status is 0 unless a
 * subclass overrides it.
 */
package com.brimevex.mall.store.ui;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

import com.brimevex.mall.store.constants.ConsumeListener;

public abstract class BaseConsumerView extends ConsumerNodeView implements ConsumeListener {
    public BaseConsumerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int consume(int distance) {
        onConsumed(distance, -1);
        return 0;
    }

    @Override
    public int getExpendStatus() {
        return 0;
    }
}
