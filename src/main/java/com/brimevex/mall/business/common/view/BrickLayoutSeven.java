/*
 * Shows a loaded picture as this layout's own background rather than in a child ImageView. A Glide
 * CustomViewTarget bound to the layout sets the background when loading succeeds, fails or is
 * cleared, and getTarget hands that target to whatever starts the load.
 */
package com.brimevex.mall.business.common.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.bumptech.glide.request.target.CustomViewTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;

/**
 * A brick whose picture is its background: ImageLoader2.loadBrickImage loads the brick's picture
 * into {@link #getTarget()}.
 */
public class BrickLayoutSeven extends FrameLayout {

    /**
     * Created once per view, so every load started through getTarget reuses the same target, and
     * Glide tracks its request on this view.
     */
    private final CustomViewTarget<BrickLayoutSeven, Drawable> target =
            new CustomViewTarget<BrickLayoutSeven, Drawable>(this) {
                @Override
                public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                    view.setBackground(resource);
                }

                @Override
                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                    // The error drawable may be null, which leaves the brick with no background
                    // after a failed load.
                    view.setBackground(errorDrawable);
                }

                @Override
                protected void onResourceCleared(@Nullable Drawable placeholder) {
                    // Glide calls this when the request is cleared or recycled; the placeholder,
                    // possibly null, replaces the picture so a released resource is no longer
                    // drawn.
                    view.setBackground(placeholder);
                }
            };

    public BrickLayoutSeven(Context context) {
        super(context);
    }

    public BrickLayoutSeven(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Target<Drawable> getTarget() {
        return target;
    }
}
