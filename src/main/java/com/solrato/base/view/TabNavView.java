/*
 * A horizontal bar of equal-width TextView tabs, each with an icon above its title. setTabs
 * rebuilds the children from the titles and re-applies the current index. setCurrentIndex restyles
 * every tab, and onTabClick, wired to each tab, selects that tab and calls the listeners. The icon
 * arrays are indexed by tab position and may be shorter than the titles. setIconSize only affects
 * the next setTabs call, because the size is turned into pixels there.
 */
package com.solrato.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A bottom tab bar: one icon-over-title tab per title, the current one showing its selected icon.
 * A tap selects a tab and tells the click listener; a second tap within 300 ms tells the
 * double-click listener as well.
 */
public class TabNavView extends LinearLayout {
    private static final long DOUBLE_CLICK_MILLIS = 300;

    /**
     * Index i holds the drawable resource for tab i. A missing or 0 entry leaves that tab's
     * current drawable in place.
     */
    private int[] iconsNormal = new int[0];
    private int[] iconsSelected = new int[0];
    private int iconSizeDp = 24;
    /**
     * -1 means no tab is selected yet. The field can also hold an index that has no tab.
     */
    private int currentIndex = -1;
    private long lastClickTime;
    private int lastClickIndex = -1;
    private OnItemClickListener onItemClickListener;
    private OnItemDoubleClickListener onItemDoubleClickListener;

    public TabNavView(Context context) {
        this(context, null);
    }

    public TabNavView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setIconSize(int sizeDp) {
        this.iconSizeDp = sizeDp;
    }

    public void setTabs(int[] normalIcons, int[] selectedIcons, String[] titles) {
        removeAllViews();
        iconsNormal = normalIcons == null ? new int[0] : normalIcons;
        iconsSelected = selectedIcons == null ? new int[0] : selectedIcons;
        // The dp size is converted to pixels once and stored in each tab's tag, where
        // setCurrentIndex reads it back; for example, 24 dp on a 3.0-density screen gives 72 px.
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, iconSizeDp, getResources().getDisplayMetrics());
        for (int i = 0; titles != null && i < titles.length; i++) {
            TextView tab = new TextView(getContext());
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
            tab.setText(titles[i]);
            tab.setTag(size);
            final int index = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onTabClick(index);
                }
            });
            // A width of 0 with weight 1 shares the bar's width evenly among the tabs.
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        // An index chosen before the rebuild is kept, even if it no longer has a tab; with none
        // chosen, tab 0 is selected.
        int selected = currentIndex;
        currentIndex = -1;
        setCurrentIndex(selected < 0 ? 0 : selected);
    }

    public void setCurrentIndex(int index) {
        // Out-of-range indexes, including -1, are stored but change no tab's look, so
        // getCurrentIndex can return an index with no tab.
        if (index < 0 || index >= getChildCount()) {
            currentIndex = index;
            return;
        }
        currentIndex = index;
        for (int i = 0; i < getChildCount(); i++) {
            TextView tab = (TextView) getChildAt(i);
            int[] icons = i == index ? iconsSelected : iconsNormal;
            tab.setSelected(i == index);
            // The selected tab gets one fixed text colour and all others share another.
            tab.setTextColor(i == index ? 0xFF333333 : 0xFF999999);
            // For example, with two normal icons and three titles, tab 2 keeps whatever icon it
            // had when it is not selected.
            if (i < icons.length && icons[i] != 0) {
                android.graphics.drawable.Drawable icon = getResources().getDrawable(icons[i]);
                int size = (Integer) tab.getTag();
                // setCompoundDrawables draws nothing for a drawable without bounds, so the square
                // size from the tag is applied first.
                icon.setBounds(0, 0, size, size);
                tab.setCompoundDrawables(null, icon, null, null);
            }
        }
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    void onTabClick(int index) {
        long now = System.currentTimeMillis();
        // A double click needs the same tab tapped again within 300 ms. Taps on tab 1 at 1000 and
        // 1250 ms count; tab 1 and then tab 2 do not.
        boolean doubleClick = index == lastClickIndex && now - lastClickTime < DOUBLE_CLICK_MILLIS;
        lastClickIndex = index;
        // Recorded on every tap, so a third quick tap also counts as a double click against the
        // second.
        lastClickTime = now;
        // The click listener runs on both taps of a double click, and the double-click listener
        // runs after it.
        setCurrentIndex(index);
        if (onItemClickListener != null) {
            onItemClickListener.onItemClick(index, this);
        }
        if (doubleClick && onItemDoubleClickListener != null) {
            onItemDoubleClickListener.onItemDoubleClick(index, this);
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public void setOnItemDoubleClickListener(OnItemDoubleClickListener listener) {
        this.onItemDoubleClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position, TabNavView view);
    }

    public interface OnItemDoubleClickListener {
        void onItemDoubleClick(int position, TabNavView view);
    }
}
