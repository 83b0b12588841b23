package com.brimevex.mall.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * A header that folds away while the list under it scrolls: its height is set between 0 and its content's
 * full height (setNowHeight); backToTop/reset unfold it.
 */
public class TranslationViewGroup extends FrameLayout {
    private int fullHeight = -1;

    public TranslationViewGroup(Context context) {
        super(context);
    }

    public TranslationViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private int fullHeight() {
        if (fullHeight < 0) {
            int spec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            int width = MeasureSpec.makeMeasureSpec(Math.max(getWidth(), 0), getWidth() > 0 ? MeasureSpec.EXACTLY : MeasureSpec.UNSPECIFIED);
            int h = 0;
            for (int i = 0; i < getChildCount(); i++) {
                getChildAt(i).measure(width, spec);
                h = Math.max(h, getChildAt(i).getMeasuredHeight());
            }
            fullHeight = h;
        }
        return fullHeight;
    }

    /** Sets the shown height, kept within 0 and the full height. */
    public void setNowHeight(int height) {
        int h = Math.max(0, Math.min(height, fullHeight()));
        ViewGroup.LayoutParams lp = getLayoutParams();
        if (lp != null && lp.height != h) {
            lp.height = h;
            setLayoutParams(lp);
        }
    }

    public boolean isFullyExpanded() {
        ViewGroup.LayoutParams lp = getLayoutParams();
        return lp == null || lp.height < 0 || lp.height >= fullHeight();
    }

    /** Unfolds fully. */
    public void backToTop() {
        setNowHeight(fullHeight());
    }

    /** Unfolds fully (when the page under it changes). */
    public void resetTranslation() {
        backToTop();
    }

    /** Forgets the measured height and unfolds. */
    public void reset() {
        fullHeight = -1;
        backToTop();
    }
}
