package com.brimevex.mall.utils;

import android.content.Context;
import android.widget.ImageView;

/**
 * Image loading entry points used by the views; each loads through {@link ImageLoader2}.
 */
public class ImageLoader {
    private static final ImageLoader INSTANCE = new ImageLoader();

    public static ImageLoader getInstance() {
        return INSTANCE;
    }

    private ImageLoader2 loader() {
        return ImageLoader2.getInstance();
    }

    public void load(String url, ImageView imageView) {
        loader().loadImage(url, imageView);
    }

    public void load(String url, ImageView imageView, int placeholder) {
        if (placeholder == 0) {
            loader().loadImage(url, imageView);
        } else {
            loader().loadImageWithPlaceholder(url, imageView, placeholder);
        }
    }

    public void load(Context context, String url, ImageView imageView) {
        loader().loadImageSafely(context, url, imageView);
    }

    public void load(ImageView imageView, String url, int width, double ratio, int placeholder) {
        loader().loadImageWithAspectRatio(imageView, url, width, ratio, placeholder);
    }

    public void loadWithRatio(ImageView imageView, String url, int width, double ratio, int placeholder) {
        loader().loadImageWithAspectRatio(imageView, url, width, ratio, placeholder);
    }

    public void loadImage(String url, ImageView imageView) {
        loader().loadImage(url, imageView);
    }

    public void loadIcon(String url, ImageView imageView) {
        loader().loadImage(url, imageView);
    }

    public void loadImageWithPlaceholder(String url, ImageView imageView, int placeholder) {
        loader().loadImageWithPlaceholder(url, imageView, placeholder);
    }

    public void loadAvatar(String url, ImageView imageView) {
        loader().loadAvatar(url, imageView);
    }

    public void loadAvatar(String url, ImageView imageView, int placeholder) {
        loader().loadAvatar(url, imageView);
    }

    public void loadCircle(String url, ImageView imageView) {
        loader().loadAvatar(url, imageView);
    }

    public void loadBackground(String url, ImageView imageView) {
        loader().loadImageWithoutTransform(url, imageView);
    }

    public void loadOriginal(String url, ImageView imageView) {
        loader().loadImageWithoutTransform(url, imageView);
    }

    /** The picture with corners of the given radius (its callers pass the cell's width and height too). */
    public void loadResized(String url, ImageView imageView, int width, int height, int round, int placeholder) {
        loader().loadRoundedImage(url, imageView, round, placeholder);
    }

    public void loadRoundImage(String url, ImageView imageView, int radius, int placeholder) {
        loader().loadRoundedImage(url, imageView, radius, placeholder);
    }

    public void loadWithCorner(String url, ImageView imageView, int radius, int placeholder) {
        loader().loadRoundedImage(url, imageView, radius, placeholder);
    }

    public void loadResourceImage(Context context, int resource, ImageView imageView) {
        loader().loadResourceImage(context, resource, imageView);
    }
}
