/*
 * Image view that, when a positive ratio is set by XML attribute or setter, measures one side from
 * its measure spec and derives the other as width divided by height. Otherwise it falls back to
 * normal measuring.
 */
package com.solrato.base.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.View;

import com.solrato.base.resources.BaseResources;

/**
 * 支持按比例计算宽高
 * 未设置比例时按默认方式测量
 */
public class RatioImageView extends AppCompatImageView {

    private float ratio = 0f;
    private String base;

    public RatioImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, BaseResources.StyleableRes.RatioImageView);
        ratio = typedArray.getFloat(BaseResources.StyleableRes.RatioImageView_ratio,0f);
        base = typedArray.getString(BaseResources.StyleableRes.RatioImageView_base);
        typedArray.recycle();
    }

    public void setBase(String base) {
        this.base = base;
    }

    public void setRatio(float ratio) {
        // No relayout is requested here, so a new ratio takes effect on the next measure pass.
        this.ratio = ratio;
    }

    public float getRatio() {
        return ratio;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (ratio > 0) {
            int width;
            int height;
            // Any base other than "height", including null, takes the width as given.
            if ("height".equals(base)) {
                height = View.MeasureSpec.getSize(heightMeasureSpec);
                width = (int) (height / ratio);
            } else {
                width = View.MeasureSpec.getSize(widthMeasureSpec);
                // For example, a width of 300 and a ratio of 1.5 give a height of 200; the spec
                // mode is ignored.
                height = (int) (width / ratio);
            }
            setMeasuredDimension(width, height);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

}
