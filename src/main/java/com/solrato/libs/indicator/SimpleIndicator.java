/*
 * Shows a horizontal strip of equal-width tabs built from a list of TabItem. setIndicatorData
 * rebuilds every child and then re-applies the selection, and setSelectedIndex marks the chosen
 * child as selected and recolours the text tabs. The remembered index survives rebuilds but is
 * clamped to the new tab count. A tab shows an image only if the loader was set before the data.
 */
package com.solrato.libs.indicator;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solrato.libs.ImageLoader2;

import java.util.List;

/**
 * A row of tabs, each an image when it has one and the loader is set, else its title. The selected
 * tab is drawn in the dark colour; a tap selects it.
 */
public class SimpleIndicator extends LinearLayout {
    private ImageLoader2 imgLoader;
    /**
     * Kept across setIndicatorData calls; starts at 0.
     */
    private int selectedIndex;

    public SimpleIndicator(Context context) {
        this(context, null);
    }

    public SimpleIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
    }

    public void setImgLoader(ImageLoader2 loader) {
        this.imgLoader = loader;
    }

    public void setIndicatorData(List<TabItem> data) {
        removeAllViews();
        if (data == null) {
            return;
        }
        for (int i = 0; i < data.size(); i++) {
            TabItem item = data.get(i);
            View tab;
            // With no loader, a null item or an empty url, the tab falls back to text, and a null
            // item shows an empty title.
            if (imgLoader != null && item != null && !TextUtils.isEmpty(item.imgUrl)) {
                ImageView image = new ImageView(getContext());
                image.setScaleType(ImageView.ScaleType.FIT_CENTER);
                imgLoader.load(image, item.imgUrl);
                tab = image;
            } else {
                TextView text = new TextView(getContext());
                text.setGravity(Gravity.CENTER);
                text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                text.setText(item == null ? "" : item.title);
                tab = text;
            }
            final int index = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setSelectedIndex(index);
                }
            });
            // Width 0 with weight 1 gives each tab an equal share of the row.
            addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        // Clamps the old index into range: with index 4 and three new tabs it becomes 2, and with
        // no tabs it becomes 0.
        setSelectedIndex(Math.min(selectedIndex, Math.max(getChildCount() - 1, 0)));
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void setSelectedIndex(int index) {
        selectedIndex = index;
        for (int i = 0; i < getChildCount(); i++) {
            View tab = getChildAt(i);
            // Image tabs get only the selected state; the text colour below applies to text tabs
            // alone.
            tab.setSelected(i == index);
            if (tab instanceof TextView) {
                ((TextView) tab).setTextColor(i == index ? 0xFF333333 : 0xFF999999);
            }
        }
    }

    /**
     * One tab: its title and, optionally, an image shown instead.
     */
    public static class TabItem {
        public String title;
        public String imgUrl;
    }
}
