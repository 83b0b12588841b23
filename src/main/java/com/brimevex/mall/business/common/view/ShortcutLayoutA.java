/*
 * Provides a ConstraintLayout shortcut cell, inflated from common_shortcut_layout_a, holding a
 * single RatioImageView. The factories inflate that layout and cast its root to this class; the
 * image view is looked up after inflation, so getImageView returns null before then or without
 * that layout.
 */
package com.brimevex.mall.business.common.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.solrato.base.callbacks.ViewProvider;
import com.solrato.base.utils.ViewInflater;
import com.brimevex.mall.app.R;
import com.solrato.base.view.RatioImageView;

public class ShortcutLayoutA extends ConstraintLayout implements ViewProvider {
    private RatioImageView imageView;

    public static ShortcutLayoutA newInstance(ViewGroup parent) {
        // The cast holds only while this class is the layout's root element.
        return (ShortcutLayoutA) ViewInflater.fromParent(parent, R.layout.common_shortcut_layout_a);
    }

    public static ShortcutLayoutA newInstance(Context context) {
        return (ShortcutLayoutA) ViewInflater.fromContext(context, R.layout.common_shortcut_layout_a);
    }

    public ShortcutLayoutA(Context context) {
        super(context);
    }

    public ShortcutLayoutA(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ShortcutLayoutA(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // A missing id leaves the field null; another view type throws ClassCastException here.
        this.imageView = (RatioImageView) findViewById(R.id.image_view);
    }

    public RatioImageView getImageView() {
        return imageView;
    }

    @Override
    public ShortcutLayoutA getView() {
        return this;
    }
}
