// Stand-in for Youth Banner's image loader base (com.youth.banner.loader): the banner asks it for
// each page's ImageView and to show the page's image in it.
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

import java.util.List;

public abstract class ImageLoader {

    public abstract void displayImage(Context context, Object path, ImageView imageView, int placeholderIconId, int width, List<?> transforms);

    public abstract void displayImage(Context context, Object path, ImageView imageView, int width, int height,
                                      int placeholderIconId, int errorPlaceholderIconId, List<?> transforms);

    public ImageView createImageView(Context context) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }
}
