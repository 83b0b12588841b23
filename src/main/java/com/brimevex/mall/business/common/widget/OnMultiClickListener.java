/*
 * Drops clicks that arrive within 1000 ms of the last accepted one and passes the rest to
 * onMultiClick.
 */
package com.brimevex.mall.business.common.widget;

import android.view.View;

public abstract class OnMultiClickListener implements View.OnClickListener {

    private static final int MIN_CLICK_DELAY_TIME = 1000;
    /**
     * Static, so every instance shares one window: an accepted click on one listener blocks the
     * others for a second.
     */
    private static long lastClickTime;

    @Override
    public void onClick(View v) {
        long currentTime = System.currentTimeMillis();
        if (currentTime - lastClickTime >= MIN_CLICK_DELAY_TIME) {
            lastClickTime = currentTime;
            onMultiClick(v);
        }
    }

    public abstract void onMultiClick(View v);
}
