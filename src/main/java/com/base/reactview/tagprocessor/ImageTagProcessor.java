/*
 * Shows an image for a parsed bean. generateView creates a corner-capable image view that
 * stretches its content to fit. updateView loads the bean's url with Glide using a cross-fade, or
 * clears the image when there is no url or the context chain holds a destroyed Activity.
 */
package com.base.reactview.tagprocessor;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.base.corner.CornerImageView;
import com.base.reactview.ReactBean;
import com.base.reactview.ReactView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

public class ImageTagProcessor implements TagProcessor<CornerImageView> {
    @Override
    public CornerImageView generateView(@NonNull ReactView parent, Context context, @NonNull ReactBean parsedReactBean) {
        CornerImageView imageView = new CornerImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        return imageView;
    }

    @Override
    public void updateView(@NonNull CornerImageView returnTypeView, ReactView parent, @NonNull ReactBean parsedReactBean) {
        CornerImageView imageView = returnTypeView;
        // An empty url hides the view but keeps its layout space. Nothing in this method makes the
        // view visible again.
        if (TextUtils.isEmpty(parsedReactBean.url)) {
            imageView.setVisibility(View.INVISIBLE);
        }

        Context context = imageView.getContext();
        // Glide refuses to start a load for a destroyed Activity, so such contexts get a null
        // bitmap instead.
        if (TextUtils.isEmpty(parsedReactBean.url) || !isLegalContext(context)) {
            imageView.setImageBitmap(null);
        } else {
            Glide.with(context)
                    .load(parsedReactBean.url)
                    .transition(new DrawableTransitionOptions().crossFade())
                    .into(imageView);
        }
    }

    /**
     * 上下文链中没有已销毁的 Activity 时返回 true
     */
    private static boolean isLegalContext(Context context) {
        if (context == null) {
            return false;
        }
        if (context instanceof Activity && ((Activity) context).isDestroyed()) {
            return false;
        }
        // Wrappers are unwrapped recursively, so a wrapper around a destroyed Activity is still
        // rejected.
        if (context instanceof ContextWrapper) {
            return isLegalContext(((ContextWrapper) context).getBaseContext());
        }
        return true;
    }
}
