package com.brimevex.mall.utils;

import android.content.Context;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * The add-to-cart fly animation, by {@link FlyAnimationHelper}.
 */
public class CartAnimationUtils {

    public static void startAnim(Context context, TextView from, ImageButton cart, RelativeLayout container, String imageUrl,
                                 FlyAnimationHelper.AnimationEndCallback onEnd) {
        FlyAnimationHelper.playFlyAnimation(context, from, cart, container, imageUrl, onEnd);
    }
}
