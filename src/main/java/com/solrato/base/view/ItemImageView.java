/*
 * Item layout holding an image with a play-button overlay, built by inflating item_image_view and
 * handed to callers through ViewProvider.
 */
package com.solrato.base.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.solrato.base.callbacks.ViewProvider;
import com.solrato.base.utils.ViewInflater;
import com.brimevex.mall.app.R;

/**
 * 图片
 * imageView 显示图片
 * play_image 播放按钮
 */
public class ItemImageView extends RelativeLayout implements ViewProvider {
    private ImageView imageView;
    private ImageView playImage;


    public ItemImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public static ItemImageView inflate(ViewGroup parent) {
        // The cast assumes the layout's root is this class; otherwise it throws
        // ClassCastException.
        return (ItemImageView) ViewInflater.inflate(parent, R.layout.item_image_view);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Children are looked up once here, so getImageView and setPlayImageVisible depend on
        // inflation having finished.
        imageView = (ImageView) findViewById(R.id.imageView);
        playImage = (ImageView) findViewById(R.id.play_image);
    }

    public ImageView getImageView() {
        return imageView;
    }
    //播放按钮可见
    public void setPlayImageVisible(boolean isVisible) {
        if (isVisible) {
            playImage.setVisibility(View.VISIBLE);
        } else {
            // GONE rather than INVISIBLE, so the hidden button takes no layout space.
            playImage.setVisibility(View.GONE);
        }
    }

    @Override
    public View getView() {
        return this;
    }
}
