/*
 * Wraps Glide in a set of preset requests for loading remote, local-file and resource images into
 * views. Most entry points first check a Context with isContextValid, which unwraps ContextWrapper
 * chains and rejects null or destroyed Activities, so no request starts for a dead screen. Each
 * loader gets fresh RequestOptions from getRequestOptions and shares one lazily built 300 ms
 * cross-fade factory. GIF URLs, detected by file ending, usually skip that transition. Several
 * avatar and bitmap loaders decode to a Bitmap and set it through a SimpleTarget instead of
 * handing the ImageView to Glide.
 */
package com.brimevex.mall.utils;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;
import com.bumptech.glide.request.transition.Transition;
import com.brimevex.mall.app.R;
import com.brimevex.mall.app.MainApp;
import com.brimevex.mall.business.common.view.BrickLayoutSeven;

import jp.wasabeef.glide.transformations.BlurTransformation;

/**
 * 图片加载工具.
 */
public class ImageLoader2 {

    /**
     * The shared instance, created on the first getInstance call.
     */
    public static ImageLoader2 instance;

    public static ImageLoader2 getInstance() {
        if (instance == null) {
            instance = new ImageLoader2();
        }
        return instance;
    }

    private DrawableCrossFadeFactory crossFadeFactory;

    private DrawableCrossFadeFactory getCrossFadeFactory() {
        if (crossFadeFactory == null) {
            // Fades over 300 ms. setCrossFadeEnabled(true) fades the previous drawable out while
            // the new one fades in, rather than drawing the new one over it.
            crossFadeFactory = new DrawableCrossFadeFactory.Builder(300).setCrossFadeEnabled(true).build();
        }
        return crossFadeFactory;
    }

    public RequestOptions getRequestOptions() {
        // Returns a new object every time, so the placeholder and cache settings chained in one
        // loader do not carry over into another.
        return new RequestOptions();
    }

    /**
     * 加载普通图片.
     *
     * @param url       图片路径
     * @param imageView ImageView
     */
    public void loadImage(String url, final ImageView imageView) {
        if (!isContextValid(imageView.getContext())) {
            return;
        }
        // DATA keeps the original downloaded bytes in the disk cache, and the memory cache stays
        // on. ic_default shows both while loading and on failure.
        RequestOptions requestOptions = getRequestOptions().placeholder(R.drawable.ic_default)
                .error(R.drawable.ic_default)
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .skipMemoryCache(false);
        Glide.with(imageView.getContext())
                .load(url)
                .transition(DrawableTransitionOptions.with(getCrossFadeFactory()))
                .apply(requestOptions)
                .into(imageView);
    }


    public void loadImageWithoutTransform(String url, final ImageView imageView) {
        if (!isContextValid(imageView.getContext())) {
            return;
        }
        RequestOptions requestOptions = getRequestOptions().placeholder(R.drawable.ic_default)
                .error(R.drawable.ic_default)
                .dontTransform()
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .skipMemoryCache(false);
        // SIZE_ORIGINAL together with dontTransform keeps the image at its full decoded size
        // instead of fitting it to the view's bounds.
        Glide.with(imageView.getContext())
                .load(url)
                .override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                .transition(DrawableTransitionOptions.with(getCrossFadeFactory()))
                .apply(requestOptions)
                .into(imageView);
    }

    public void loadBitmap(String url, final SimpleTarget<Bitmap> target) {
        // Uses the application Context, so the request is not tied to any Activity lifecycle and
        // no validity check is made. The caller's target receives the Bitmap.
        Glide.with(MainApp.getContext())
                .asBitmap()
                .load(url)
                .into(target);
    }

    /**
     * 加载普通图片.
     *
     * @param url            图片路径
     * @param imageView      ImageView
     * @param defaultResIcon 默认图片
     */
    public void loadImageWithPlaceholder(String url, final ImageView imageView, @DrawableRes final int defaultResIcon) {
        if (!isContextValid(imageView.getContext())) {
            return;
        }
        RequestOptions requestOptions = getRequestOptions().placeholder(defaultResIcon)
                .error(defaultResIcon)
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .skipMemoryCache(false);
        Glide.with(imageView.getContext())
                .load(url)
                .transition(DrawableTransitionOptions.with(getCrossFadeFactory()))
                .apply(requestOptions)
                .into(imageView);
    }

    /**
     * 以CacheFirst 的方式加载普通图片.
     *
     * @param url       图片路径
     * @param imageView ImageView
     */
    public void loadImageDiskCached(String url, final ImageView imageView) {
        if (!isContextValid(imageView.getContext())) {
            return;
        }
        // No placeholder or error drawable is set, so the view keeps its current content until the
        // image arrives or the load fails.
        RequestOptions requestOptions = getRequestOptions().skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.DATA);
        Glide.with(imageView.getContext())
                .load(url)
                .transition(DrawableTransitionOptions.with(getCrossFadeFactory()))
                .apply(requestOptions)
                .into(imageView);
    }

    /**
     * 加载普通图片.
     *
     * @param url            图片路径
     * @param imageView      ImageView
     * @param defaultResIcon 默认图片
     */
    public void loadImageWithPlaceholderCached(String url, final ImageView imageView, @DrawableRes final int defaultResIcon) {
        if (!isContextValid(imageView.getContext())) {
            return;
        }
        RequestOptions requestOptions = getRequestOptions().placeholder(defaultResIcon)
                .error(defaultResIcon)
                .skipMemoryCache(false)
                .diskCacheStrategy(DiskCacheStrategy.DATA);
        Glide.with(imageView.getContext())
                .load(url)
                .transition(DrawableTransitionOptions.with(getCrossFadeFactory()))
                .apply(requestOptions)
                .into(imageView);
    }

    /**
     * 加载头像
     */
    public void loadAvatar(String url, final ImageView imageView) {
        if (!isContextValid(imageView.getContext())) {
            return;
        }
        // The memory cache is skipped, but ALL keeps both source and transformed results on disk,
        // so each load is served from disk or the network.
        RequestOptions options = getRequestOptions().placeholder(R.drawable.ic_head_default)
                .error(R.drawable.ic_head_default)
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.ALL);

        // The image is decoded as a Bitmap into a SimpleTarget, so an animated source shows only
        // as a still frame.
        Glide.with(imageView.getContext()).asBitmap().load(url).apply(options).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                if (imageView != null) {
                    imageView.setImageBitmap(resource);
                }
            }
        });

    }

    /**
     * 加载头像（支持gif）.
     */
    public void loadAvatarAdaptive(String url, final ImageView imageView) {
        RequestOptions options = getRequestOptions();
        if (!isContextValid(imageView.getContext())) {
            return;
        }
        boolean isGif = isGif(url);
        // GIFs load as a Drawable so they animate, with the transition turned off and no
        // placeholder. Other images take the Bitmap path with the avatar placeholder and error
        // image.
        if (isGif) {
            options.diskCacheStrategy(DiskCacheStrategy.DATA);
            Glide.with(imageView.getContext()).load(url).transition(new DrawableTransitionOptions().dontTransition()).apply(options).into(imageView);
        } else {
            options.placeholder(R.drawable.ic_head_default).error(R.drawable.ic_head_default).diskCacheStrategy(DiskCacheStrategy.DATA);
            Glide.with(imageView.getContext()).asBitmap().load(url).apply(options).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                    if (imageView != null) {
                        imageView.setImageBitmap(resource);
                    }
                }
            });
        }
    }

    /**
     * 加载本地图片（gif不做过渡动画）.
     */
    public void loadLocalOrRemoteImage(String url, final ImageView imageView) {
        if (!isContextValid(imageView.getContext())) {
            return;
        }
        if (isGif(url)) {
            RequestOptions options = getRequestOptions().diskCacheStrategy(DiskCacheStrategy.DATA);
            Glide.with(imageView.getContext()).load("file://" + url).transition(new DrawableTransitionOptions().dontTransition()).apply(options).into(imageView);
        } else {
            loadLocalFile(imageView.getContext(), url, imageView);
        }
    }

    /**
     * 以Bitmap方式加载图片.
     */
    public void loadBitmapWithPlaceholder(String url, final ImageView imageView, @DrawableRes int placeholder) {
        if (!isContextValid(imageView.getContext())) {
            return;
        }
        // No disk cache strategy is set here, so Glide's default applies.
        RequestOptions options = getRequestOptions().placeholder(placeholder).error(placeholder);
        Glide.with(imageView.getContext()).asBitmap().load(url).apply(options).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                if (imageView != null) {
                    imageView.setImageBitmap(resource);
                }
            }
        });
    }

    /**
     * 按照比例压缩图片.
     *
     * @param url              图片路径
     * @param imageView        ImageView
     * @param width            imageview的父view的宽度
     * @param backgroundWidth  背景图片的宽度
     * @param backgroundHeight 背景图片的高度
     */
    public void loadScaledImage(String url, final ImageView imageView, int width,
                                int backgroundWidth, int backgroundHeight, @DrawableRes final int holderDrawable) {
        if (imageView == null) {
            return;
        }
        if (!isContextValid(imageView.getContext())) {
            return;
        }
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        // width is in dp and converted here, and the height keeps the background's aspect ratio.
        // Example: width 360, background 720x360 and no padding give widthScale ≈ px(360)/px(720)
        // = 0.5 and a height of round(0.5 * px(360)), about px(180).
        int maxWidth = DisplayUtils.dpToPx(width) - imageView.getPaddingLeft() - imageView.getPaddingRight();
        float widthScale = (float) maxWidth / DisplayUtils.dpToPx(backgroundWidth);
        int imageHeight = Math.round(widthScale * DisplayUtils.dpToPx(backgroundHeight));
        // Vertical padding is added back, so the content area, not the whole view, gets the scaled
        // height.
        layoutParams.height = imageHeight + imageView.getPaddingTop() + imageView.getPaddingBottom();
        imageView.setLayoutParams(layoutParams);
        boolean isGif = isGif(url);
        if (isGif) {
            // GIFs load with no placeholder and no transition. holderDrawable is used only for
            // other images.
            Glide.with(imageView.getContext()).load(url).transition(new DrawableTransitionOptions().dontTransition()).into(imageView);
        } else {
            RequestOptions requestOptions = getRequestOptions()
                    .placeholder(holderDrawable)
                    .error(holderDrawable);
            Glide.with(imageView.getContext())
                    .load(url)
                    .apply(requestOptions)
                    .transition(DrawableTransitionOptions.with(getCrossFadeFactory()))
                    .into(imageView);
        }

    }

    // 按给定宽度和宽高比设置ImageView尺寸后加载图片
    public void loadImageWithAspectRatio(final ImageView imageView, String url, int width, double ratio, int placeHolder) {
        if (imageView == null || TextUtils.isEmpty(url)) {
            return;
        }
        if (!isContextValid(imageView.getContext())) {
            return;
        }
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        // Here width is used directly as pixels, unlike loadScaledImage. For example, width 300
        // and ratio 1.5 give a layout width of 300 and a height of (int)(300 / 1.5) = 200, each
        // plus padding.
        int maxWidth = width;
        layoutParams.width = maxWidth + imageView.getPaddingLeft() + imageView.getPaddingRight();
        layoutParams.height = (int) (width / ratio) + imageView.getPaddingTop() + imageView.getPaddingBottom();
        imageView.setLayoutParams(layoutParams);
        RequestOptions requestOptions = getRequestOptions()
                .placeholder(placeHolder)
                .error(placeHolder);
        Glide.with(imageView.getContext())
                .load(url)
                .apply(requestOptions)
                .transition(DrawableTransitionOptions.with(getCrossFadeFactory()))
                .into(imageView);
    }

    /**
     * 高斯模糊图片
     */
    public void loadBlurredImage(String url, final ImageView imageView, BlurTransformation transformation) {
        if (!isContextValid(imageView.getContext())) {
            return;
        }
        RequestOptions requestOptions = getRequestOptions()
                .placeholder(R.drawable.ic_default)
                .error(R.drawable.ic_default)
                .centerCrop()
                .transform(transformation);
        Glide.with(imageView.getContext())
                .load(url)
                .apply(requestOptions)
                .transition(DrawableTransitionOptions.with(getCrossFadeFactory()))
                .into(imageView);
    }

    /**
     * 加载本地图片.
     *
     * @param path      本地路径
     * @param imageView ImageView
     */
    public void loadLocalFile(Context context, String path, final ImageView imageView) {
        // The given Context, not the view's, is both checked and used, so the request follows that
        // context's lifecycle.
        if (!isContextValid(context)) {
            return;
        }
        RequestOptions requestOptions = getRequestOptions()
                .placeholder(R.drawable.ic_default)
                .error(R.drawable.ic_default)
                .centerCrop();
        Glide.with(context)
                .load("file://" + path)
                .apply(requestOptions)
                .transition(DrawableTransitionOptions.with(getCrossFadeFactory()))
                .into(imageView);
    }

    /**
     * 加载普通图片.
     *
     * @param url       图片路径
     * @param imageView ImageView
     */
    public void loadDefaultImage(String url, final ImageView imageView) {
        // Uses ic_default as both placeholder and error image, and goes through
        // loadImageWithListener with no listener.
        loadImageWithPlaceholders(url, imageView, R.drawable.ic_default, R.drawable.ic_default);
    }

    /**
     * 加载普通图片.
     * 图片下载完成就把它裁成圆形
     *
     * @param url            图片路径
     * @param imageView      ImageView
     * @param placeHolder    占位图
     * @param defaultResIcon 默认图片
     */
    public void loadImageWithPlaceholders(String url, final ImageView imageView, @DrawableRes final int placeHolder, @DrawableRes final int defaultResIcon) {
        loadImageWithListener(url, imageView, placeHolder, defaultResIcon, null);
    }

    /**
     * 加载普通图片.
     * 图片下载完成就把它裁成圆形
     *
     * @param url            图片路径
     * @param imageView      ImageView
     * @param placeHolder    占位图
     * @param defaultResIcon 默认图片
     */
    public void loadImageWithListener(String url, final ImageView imageView, @DrawableRes final int placeHolder, @DrawableRes final int defaultResIcon, RequestListener<Drawable> listener) {
        if (!isContextValid(imageView.getContext())) {
            return;
        }
        RequestOptions requestOptions = getRequestOptions()
                .placeholder(placeHolder)
                .error(defaultResIcon)
                .centerCrop()
                .circleCrop();

        RequestManager requestManager = Glide.with(imageView.getContext());
        boolean isGif = isGif(url);
        RequestBuilder<Drawable> requestBuilder = requestManager.load(url).apply(requestOptions);
        // The builder is configured in place. The cross-fade is added only for non-GIF URLs so
        // animated GIFs are not faded, and the optional listener is attached before into starts
        // the request.
        if (!isGif) {
            requestBuilder.transition(DrawableTransitionOptions.with(getCrossFadeFactory()));
        }
        if (listener != null) {
            requestBuilder.addListener(listener);
        }

        requestBuilder.into(imageView);
    }

    /**
     * 加载圆角图片.
     */
    public void loadRoundedImage(String url, final ImageView imageView, int radius, int defaultResIcon) {
        if (!isContextValid(imageView.getContext())) {
            return;
        }
        // radius is in dp and converted with dpToPxApp because RoundedCorners takes pixels.
        // bitmapTransform starts new options instead of using getRequestOptions.
        RequestOptions requestOptions = RequestOptions.bitmapTransform(new RoundedCorners(DisplayUtils.dpToPxApp(radius)))
                .placeholder(defaultResIcon)
                .error(defaultResIcon)
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .skipMemoryCache(false);
        Glide.with(imageView.getContext())
                .load(url)
                .transition(DrawableTransitionOptions.with(getCrossFadeFactory()))
                .apply(requestOptions)
                .into(imageView);
    }

    public void loadBrickImage(String url, BrickLayoutSeven brickLayout) {
        if (!isContextValid(brickLayout.getContext())) {
            return;
        }
        // Loads into the target supplied by the BrickLayoutSeven view itself, with default options
        // and no placeholder.
        Glide.with(brickLayout.getContext())
                .load(url)
                .into(brickLayout.getTarget());
    }

    /**
     * Checks for a destroyed Activity, then unwraps a ContextWrapper to its base and repeats, so a
     * context wrapping a destroyed Activity is rejected. An Activity is itself a ContextWrapper,
     * so a live Activity is still unwrapped down to its base. The recursion ends at null or at a
     * context that is not a wrapper.
     */
    private boolean isContextValid(Context context) {
        if (context == null) {
            return false;
        }
        if (context instanceof Activity) {
            if (((Activity) context).isDestroyed()) {
                return false;
            }
        }
        if (context instanceof ContextWrapper) {
            return isContextValid(((ContextWrapper) context).getBaseContext());
        }
        return true;
    }

    /**
     * 判断是否是gif
     */
    public boolean isGif(String url) {
        // Only the exact endings .gif and .GIF count. A mixed-case ending such as .Gif, or a query
        // after the extension such as a.gif?x=1, is treated as not a GIF.
        return !TextUtils.isEmpty(url) && (url.endsWith(".gif") || url.endsWith(".GIF"));
    }

    /**
     * 加载图片，仅检查context是否有效
     */
    public void loadImageSafely(Context context, String url, ImageView imageView) {
        if (!isContextValid(context)) {
            return;
        }
        // Of all the loaders here, only this one catches exceptions from Glide. It prints them
        // instead of letting them propagate.
        try {
            Glide.with(context)
                    .load(url)
                    .into(imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void loadResourceImage(Context context, Integer resource, ImageView imageView) {
        if (!isContextValid(context)) {
            return;
        }
        // RESOURCE stores the decoded resource in the disk cache rather than the source data.
        Glide.with(context)
                .load(resource)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .into(imageView);
    }

    public void loadResourceImageWithListener(Context context, Integer resource, ImageView imageView, RequestListener<Drawable> listener) {
        if (!isContextValid(context)) {
            return;
        }
        // The two branches differ only in addListener, and a null listener takes the plain path.
        if (listener != null) {
            Glide.with(context)
                    .load(resource)
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .addListener(listener)
                    .into(imageView);
        } else {
            Glide.with(context)
                    .load(resource)
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .into(imageView);
        }
    }
}
