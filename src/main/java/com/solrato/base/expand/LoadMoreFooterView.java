/*
 * A centered grey text row used as a paged list's footer. Its text switches between the loading,
 * load-more and end strings as the list wrapper calls its two methods.
 */
package com.solrato.base.expand;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brimevex.mall.app.R;

/**
 * The footer of a paged list: "loading" while a page loads, "load more" while more can load, and
 * "no more" at the end.
 */
public class LoadMoreFooterView extends TextView implements LoadMoreExpandWrapper.LoadMoreView {

    public LoadMoreFooterView(Context context) {
        this(context, null);
    }

    public LoadMoreFooterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        setTextColor(0xFF999999);
        // 12 dp turned into pixels by screen density; for example 12 * 2.0 gives 24 px on a 2x
        // screen, and the cast drops any fraction.
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        setPadding(0, padding, 0, padding);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Starts out showing the load-more text.
        setLoadingEnabled(true);
    }

    @Override
    public void showLoading() {
        setText(R.string.base_load_more_loading);
    }

    @Override
    public void setLoadingEnabled(boolean enabled) {
        setText(enabled ? R.string.base_load_more : R.string.base_load_more_end);
    }
}
