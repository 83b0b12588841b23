package com.brimevex.mall.view.imageloader;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.solrato.libs.ImageLoader2;

/**
 * The image loader handed to the base library's views (indicators, tag layouts): loads urls with Glide.
 */
public class ImgLoaderFactory {

    private static final ImageLoader2 GLIDE_LOADER = new ImageLoader2() {
        @Override
        public void load(ImageView imageView, String imgUrl) {
            Glide.with(imageView.getContext().getApplicationContext()).load(imgUrl).into(imageView);
        }
    };

    public static ImageLoader2 getInstance() {
        return GLIDE_LOADER;
    }
}
