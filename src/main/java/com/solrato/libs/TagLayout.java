/*
 * Builds a tag's visuals from a TagItem by stacking ImageViews in a FrameLayout: a stretched
 * background loaded from leftImgUrl, then a stretched bitmap, then a small foreground icon from
 * rightImgUrl. Later children draw over earlier ones, so this order sets the layering.
 * setTagHeight and setImgLoader must come before setTagConfig: the height centers the icon
 * vertically, and without a loader the URL-backed views are created with no image. Each
 * setTagConfig call appends views without removing earlier ones. The icon is as wide as its height
 * times rightImgRatio parsed as a float; a missing, unparsable or non-positive ratio skips the
 * icon.
 */
package com.solrato.libs;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

public class TagLayout extends FrameLayout {
    private int tagHeight;
    private ImageLoader2 imageLoader;

    public TagLayout(@NonNull Context context) {
        super(context);
    }

    public void setTagHeight(int tagHeight) {
        this.tagHeight = tagHeight;
    }

    public void setImgLoader(ImageLoader2 imageLoader) {
        this.imageLoader = imageLoader;
    }

    public void setTagConfig(TagItem tagItem) {
        // 背景图片
        if (!TextUtils.isEmpty(tagItem.leftImgUrl)) {
            ImageView imageView = new ImageView(getContext());
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            addView(imageView, params);
            // FIT_XY stretches the image to the full tag size, ignoring its aspect ratio.
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            if (imageLoader != null) {
                imageLoader.load(imageView, tagItem.leftImgUrl);
            }
        }

        // 自定义绘制背景
        if (tagItem.bitmap != null) {
            ImageView imageView = new ImageView(getContext());
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            imageView.setImageBitmap(tagItem.bitmap);
            addView(imageView, params);
        }

        // 前景小图标
        if (!TextUtils.isEmpty(tagItem.rightImgUrl)) {
            // Starts at -1 so a null or unparsable ratio, whose exception is caught, lands in the
            // skip below.
            float sizeRatio = -1;
            try {
                sizeRatio = Float.parseFloat(tagItem.rightImgRatio);
            } catch (Exception e) {
            }

            if (sizeRatio <= 0) {
                // Returning is enough to skip the icon, as it is the last step.
                return;
            }

            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            // Example: height 40 with ratio "1.5" gives a 60x40 icon.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams((int) (tagItem.rightImgHeight * sizeRatio), tagItem.rightImgHeight);
            params.leftMargin = tagItem.rightImgLeftMargin;
            // Centers the icon vertically: tag height 60 and icon height 40 give a top margin of
            // 10; an icon taller than the tag gets a negative margin.
            params.topMargin = (tagHeight - tagItem.rightImgHeight) / 2;
            if (imageLoader != null) {
                imageLoader.load(imageView, tagItem.rightImgUrl);
            }
            addView(imageView, params);
        }
    }
}
