/*
 * A FixedViewPager that joins scroll delegation as a ConsumerDelegate but does nothing on scroll
 * state, consume or stop events, so it never writes into consumed. The protected no-argument
 * constructor passes a null context and null attributes to the superclass.
 */
package com.brimevex.mall.store.ui;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.View;

import com.brimevex.mall.frgt.switcher.ConsumerDelegate;
import com.obvelia.base.view.FixedViewPager;

public class StoreViewPager extends FixedViewPager implements ConsumerDelegate {
    @Override
    public void onScrollStateChanged(int newState) {
    }

    @Override
    public void consume(@NonNull View container, int dx, int dy, @NonNull int[] consumed, int scrollState) {
    }

    @Override
    public void onStopScroll(@NonNull View container, int scrollState) {
    }

    protected StoreViewPager() {
        super(null, null);
    }

    public StoreViewPager(Context context) {
        this(context, null);
    }

    public StoreViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
