package com.brimevex.mall.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

/**
 * A home channel tab: text, an optional drawable on its left, and an optional background image loaded
 * through {@link #getTarget()}. init() applies the normal colour before the first selection.
 */
public class TagTextView extends SimplePagerTitleView {

    public TagTextView(Context context) {
        super(context);
    }

    public void setLeftDrawable(Drawable drawable) {
        if (drawable != null) {
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        }
        setCompoundDrawables(drawable, null, null, null);
    }

    /** Shows the tab in its normal (unselected) colour. */
    public void init() {
        setTextColor(mNormalColor);
    }

    /** A Glide target that sets the loaded image as the tab's background. */
    public SimpleTarget<Drawable> getTarget() {
        return new SimpleTarget<Drawable>() {
            @Override
            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                setBackground(resource);
            }
        };
    }
}
