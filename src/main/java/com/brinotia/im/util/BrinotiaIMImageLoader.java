/*
 * Static Glide helpers that load images into views, taking the Glide context from the IIMProvider
 * resolved through ARouter on every call.
 */
package com.brinotia.im.util;

import android.widget.ImageView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.brinotia.im.R;
import com.provider.IIMProvider;

public class BrinotiaIMImageLoader {
    private BrinotiaIMImageLoader() {
    }

    private static RequestOptions getRequestOptions() {
        return new RequestOptions();
    }

    private static IIMProvider getProvider() {
        return ARouter.getInstance().navigation(IIMProvider.class);
    }

    public static void loadImage(String url, final ImageView imageView) {
        // The memory cache stays on, the disk cache keeps the fetched source data, and the image
        // cross-fades in.
        RequestOptions options = getRequestOptions().skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.DATA);
        Glide.with(getProvider().getContext()).load(url)
                .transition(new DrawableTransitionOptions().crossFade()).apply(options).into(imageView);
    }

    public static void loadRoundImage(String url, final ImageView imageView) {
        // Crops to a circle and shows default_header when loading fails; caching uses Glide
        // defaults.
        RequestOptions options = new RequestOptions().circleCrop().error(R.mipmap.default_header);
        Glide.with(getProvider().getContext()).load(url).apply(options).into(imageView);
    }
}
