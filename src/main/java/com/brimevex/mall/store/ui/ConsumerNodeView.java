/*
 * A FrameLayout base that scroll handlers can resize along one axis. During normal measuring it
 * records its natural size as maxSize. Once a subclass sets movedSize and calls triggerViewChange,
 * later measures force the size to maxSize + movedSize, floored at a configured minimum.
 * Orientation 0 sizes the height and any other value sizes the width. changeOrientation clears
 * this state so the natural size is measured again.
 */
package com.brimevex.mall.store.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.brimevex.mall.app.R;
import com.brimevex.mall.store.constants.Consumer2;

public abstract class ConsumerNodeView extends FrameLayout implements Consumer2 {
    /**
     * Once true, onMeasure stops recording maxSize and forces the size instead; only reset sets it
     * back to false.
     */
    protected boolean needChangeMeasure = false;
    /**
     * maxSize is the measured size minus offset(); movedSize is a signed change added to it,
     * negative to shrink.
     */
    protected int maxSize = 0, movedSize = 0;

    private int orientation;
    private float minSpec;

    public ConsumerNodeView(@NonNull Context context) {
        super(context);
        orientation = 0;
        minSpec = 0;
        init(context, null);
    }

    public ConsumerNodeView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        orientation = 0;
        minSpec = 0;
        init(context, attrs);
    }

    public ConsumerNodeView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        orientation = 0;
        minSpec = 0;
        init(context, attrs);
    }

    /**
     * Without attributes, orientation and minSpec keep their default of 0. minSpec comes from
     * minHeight for orientation 0 and from minWidth otherwise, and it is chosen only here.
     */
    private void init(Context context, AttributeSet attrs) {
        if (attrs == null) {
            return;
        }

        TypedArray ta = context.obtainStyledAttributes(attrs,
                R.styleable.AConsumerNodeView);
        orientation = ta.getInt(R.styleable.AConsumerNodeView_orientation, orientation);

        float minH = ta.getDimension(R.styleable.AConsumerNodeView_android_minHeight, 0);
        float minW = ta.getDimension(R.styleable.AConsumerNodeView_android_minWidth, 0);
        minSpec = orientation == 0 ? minH : minW;

        ta.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        if (orientation == 0) {
            // Example with orientation 0: maxSize 300 and movedSize -120 force an exact height of
            // 180. With a minHeight of 200, the sum 180 is at or below it, so the height is forced
            // to 200 instead.
            int heightSize = needChangeMeasure ? (minSpec > 0 && movedSize + maxSize <= minSpec ?
                    View.MeasureSpec.makeMeasureSpec((int) minSpec, MeasureSpec.EXACTLY)
                    : View.MeasureSpec.makeMeasureSpec(maxSize + movedSize, MeasureSpec.EXACTLY)) :
                    heightMeasureSpec;

            super.onMeasure(widthMeasureSpec, heightSize);

            int newHeight = getMeasuredHeight();

            // Only a natural measure updates maxSize, so a forced size never feeds back into it.
            if (!needChangeMeasure) {
                this.maxSize = newHeight - offset();
            }
        } else {
            int widthSize = needChangeMeasure ? (minSpec > 0 && movedSize + maxSize <= minSpec ?
                    View.MeasureSpec.makeMeasureSpec((int) minSpec, MeasureSpec.EXACTLY)
                    : View.MeasureSpec.makeMeasureSpec(maxSize + movedSize, MeasureSpec.EXACTLY)) :
                    widthMeasureSpec;

            super.onMeasure(widthSize, heightMeasureSpec);

            int newWidth = getMeasuredWidth();

            if (!needChangeMeasure) {
                this.maxSize = newWidth - offset();
            }
        }
    }

    protected abstract int offset();

    public int consumeType() {
        return 0;
    }

    /**
     * The magnitude of movedSize over maxSize: -120 over 300 gives 0.4. A maxSize of 0, as before
     * any measure, yields 0.
     */
    @Override
    public float getConsumedPercent() {
        int total = this.maxSize;
        return total == 0 ? 0 : Math.abs(movedSize / (float) total);
    }

    /**
     * The flag must be set before requestLayout so that the next onMeasure uses the forced size.
     */
    protected void triggerViewChange() {
        this.needChangeMeasure = true;
        requestLayout();
    }

    public void changeOrientation(int orientation) {
        if (this.orientation != orientation) {
            this.orientation = orientation;
            reset();
        }
    }

    private void reset() {
        this.maxSize = 0;
        this.movedSize = 0;
        this.needChangeMeasure = false;
        requestLayout();
    }
}
