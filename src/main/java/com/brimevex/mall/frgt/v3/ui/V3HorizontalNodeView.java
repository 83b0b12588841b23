/*
 * A consumer view whose overrides all do nothing: offset and expand status both return 0, and the
 * expand, shrink, consumed and status-change callbacks are empty, so its behaviour comes from
 * BaseConsumerView.
 */
package com.brimevex.mall.frgt.v3.ui;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

import com.brimevex.mall.store.constants.ConsumerObserver;
import com.brimevex.mall.store.ui.BaseConsumerView;

public class V3HorizontalNodeView extends BaseConsumerView implements ConsumerObserver {

    public V3HorizontalNodeView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setupView(context);
    }

    /**
     * Runs once from the constructor after the base class is set up, and has an empty body.
     */
    private void setupView(Context context) {
    }

    @Override
    protected int offset() {
        return 0;
    }

    @Override
    public void onExpand() {
    }

    @Override
    public int getExpendStatus() {
        return 0;
    }

    @Override
    public void onShrink() {
    }

    @Override
    public void onConsumed(int direction, float rate) {
    }

    @Override
    public void onStatusChanged(int state, boolean isDown) {
    }
}
