/*
 * Draws a horizontal row of page markers that follows a ViewPager. update builds one SwitchView
 * for each entry of items, and each SwitchView stacks a normal view and an optional selected view,
 * showing one or the other. bind listens to the pager, so page changes call setCurrentIndex.
 * Tapping a marker calls setPageIndex, which moves the pager and comes back through that listener.
 * currentIndex survives update calls, so rebuilt markers start with the right one selected.
 */
package com.base.reactview.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;

import com.base.corner.CornerLinearLayout;

import java.util.ArrayList;
import java.util.List;

public class Indicator extends CornerLinearLayout {
    public Indicator(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
    }

    int interSpace;
    List<View> items, selectItems;
    List<SwitchView> switchViews = new ArrayList<>();
    ViewPager viewPager;
    /**
     * Index of the selected marker. It is stored even before any markers exist, so update can
     * apply it.
     */
    int currentIndex = 0;

    public void update(int interSpace, final List<View> items, final List<View> selectItems) {
        removeAllViews();
        switchViews.clear();
        this.interSpace = interSpace;
        this.items = items;
        this.selectItems = selectItems;
        if (items == null && selectItems == null) {
            return;
        }
        // The marker count follows items only. If items is null, no markers are built even when
        // selectItems has entries.
        int length = items == null ? 0 : items.size();
        for (int i = 0; i < length; i++) {
            View selectItem = null;
            try {
                // A null or shorter selectItems list throws here. The exception is caught, and
                // that marker simply has no selected view.
                selectItem = selectItems.get(i);
            } catch (Exception e) {
                e.printStackTrace();
            }
            final SwitchView switchView = new SwitchView(getContext(), items.get(i), selectItem);
            switchViews.add(switchView);
            if (i == currentIndex) {
                switchView.select(true);
            }
            LayoutParams params = new LayoutParams(
                    LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            // Spacing goes only between markers, so the last one has no end margin. Three markers
            // with interSpace 8 get margins 8, 8 and 0.
            if (i != length - 1) {
                params.setMarginEnd(interSpace);
            }
            final int finalI = i;
            switchView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap only moves the bound pager. With no pager bound it does nothing, and
                    // the highlight changes only when onPageSelected follows.
                    setPageIndex(finalI);
                }
            });
            addView(switchView, params);
        }
    }

    public void bind(ViewPager viewPager) {
        // Removes the listener from any earlier pager, so one indicator tracks one pager at a
        // time.
        clearBind();
        this.viewPager = viewPager;
        if (viewPager == null) {
            return;
        }
        // Syncs the highlight to the pager's current page right away, without waiting for a page
        // change.
        setCurrentIndex(viewPager.getCurrentItem());
        viewPager.addOnPageChangeListener(bindChangeListener);
    }

    public void clearBind() {
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(bindChangeListener);
        }
        viewPager = null;
    }

    ViewPager.OnPageChangeListener bindChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            if (viewPager != null) {
                // Reads getCurrentItem rather than position, so a pager that overrides it, as
                // LoopViewPager does, reports a data index here.
                setCurrentIndex(viewPager.getCurrentItem());
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    public void setPageIndex(int pageIndex) {
        if (viewPager != null) {
            viewPager.setCurrentItem(pageIndex);
        }
    }

    public void setCurrentIndex(int currentIndex) {
        // An index outside the marker range leaves every marker unselected.
        this.currentIndex = currentIndex;
        if (switchViews == null) return;
        for (int i = 0; i < switchViews.size(); i++) {
            SwitchView switchView = switchViews.get(i);
            switchView.select(currentIndex == i);
        }
    }

    /**
     * Holds both views in one FrameLayout. Hiding with INVISIBLE rather than GONE keeps the hidden
     * view in the layout, so the marker keeps its size when toggled.
     */
    public static class SwitchView extends FrameLayout {
        View item, selectItem;
        boolean select = false;

        public SwitchView(@NonNull Context context, View item, View selectItem) {
            super(context);
            this.item = item;
            this.selectItem = selectItem;
            if (item != null) {
                addView(item);
            }
            if (selectItem != null) {
                addView(selectItem);
            }
            // Starts unselected, showing item and hiding selectItem.
            select(select);
        }

        public boolean isSelect() {
            return select;
        }

        public void select(boolean select) {
            this.select = select;
            if (item != null) {
                item.setVisibility(select ? View.INVISIBLE : View.VISIBLE);
            }
            if (selectItem != null) {
                selectItem.setVisibility(select ? View.VISIBLE : View.INVISIBLE);
            }
        }
    }
}
