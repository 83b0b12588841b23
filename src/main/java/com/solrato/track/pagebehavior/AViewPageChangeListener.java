/*
 * Remembers the ViewPager position last seen while scrolling and, each time the scroll state
 * returns to idle, passes that position as text to reportPage with an empty name. currentPage
 * stays 0 until a scroll reports another position.
 */
package com.solrato.track.pagebehavior;

import android.support.v4.view.ViewPager;

public abstract class  AViewPageChangeListener implements ViewPager.OnPageChangeListener {

    private int currentPage;

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (currentPage == position) {
            return;
        }
        currentPage = position;
    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (state == ViewPager.SCROLL_STATE_IDLE) {
            reportPage("", currentPage + "");
        }
    }

    public abstract void reportPage(String name, String value);
}
