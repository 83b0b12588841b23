/*
 * Holder for a ReactView that getInstance creates and gives full-width, wrap-content layout params
 * with a top margin.
 */
package com.brimevex.mall.business.mine.viewholder;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.ViewGroup;

import com.brimevex.mall.utils.DisplayUtils;
import com.obvelia.base.view.react.ReactView;

public class ReactViewHolder extends BaseMineViewHolder<ReactView> {

    public ReactViewHolder(@NonNull ReactView itemView) {
        super(itemView);
    }

    public static ReactViewHolder getInstance(Context context) {
        ReactView reactView = new ReactView(context);
        ViewGroup.MarginLayoutParams marginLayoutParams = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // dpToPx turns 10 dp into pixels for the current display, so the gap above the view keeps
        // its physical size on any screen density.
        marginLayoutParams.topMargin = DisplayUtils.dpToPx(10.0F);
        reactView.setLayoutParams(marginLayoutParams);
        return new ReactViewHolder(reactView);
    }
}
