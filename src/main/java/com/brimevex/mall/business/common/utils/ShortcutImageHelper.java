/*
 * Loads a poster's shareUrl into an ImageView through ImageLoader2's local-or-remote loader, and
 * does nothing when the data, its URL or the view is missing or empty.
 */
package com.brimevex.mall.business.common.utils;

import android.text.TextUtils;
import android.widget.ImageView;

import com.brimevex.mall.contract.PosterProvider;
import com.brimevex.mall.utils.ImageLoader2;

/**
 * desc  : 图片加载工具类
 */
public class ShortcutImageHelper {

    public static void loadImageView(PosterProvider.PosterData data, ImageView imageView) {
        if(data != null
                && !TextUtils.isEmpty(data.shareUrl)
                && imageView != null){
            ImageLoader2.getInstance().loadLocalOrRemoteImage(data.shareUrl, imageView);
        }
    }
}
