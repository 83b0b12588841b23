/*
 * Provides a FrameLayout list item that wraps one RoundImageView, inflated from
 * common_list_image_item. The factories inflate the layout and cast its root to this class; the
 * image view is looked up after inflation, so getImageView returns null on an instance that was
 * not inflated from that layout.
 */
package com.brimevex.mall.business.common.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.solrato.base.callbacks.ViewProvider;
import com.solrato.base.utils.ViewInflater;
import com.brimevex.mall.app.R;
import com.brimevex.mall.view.RoundImageView;

public class ListImageView extends FrameLayout implements ViewProvider {
    private RoundImageView imageView;

    public static ListImageView newInstance(ViewGroup parent) {
        // The cast holds only while the root of common_list_image_item is this class.
        return (ListImageView) ViewInflater.fromParent(parent, R.layout.common_list_image_item);
    }

    public static ListImageView newInstance(Context context) {
        return (ListImageView) ViewInflater.fromContext(context, R.layout.common_list_image_item);
    }

    public ListImageView(Context context) {
        super(context);
    }

    public ListImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ListImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // A missing id leaves the field null; a view of another type throws ClassCastException
        // here.
        this.imageView = (RoundImageView) findViewById(R.id.image_view);
    }

    public RoundImageView getImageView() {
        return imageView;
    }

    @Override
    public ListImageView getView() {
        return this;
    }
}
