/*
 * An icon-and-text shortcut entry that finds its image and text views after XML inflation and
 * exposes them for callers to fill. It serves as its own ViewProvider view.
 */
package com.brimevex.mall.business.common.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solrato.base.callbacks.ViewProvider;
import com.brimevex.mall.app.R;

/**
 * 带有文字的快捷入口: an icon over its text.
 */
public class ShortcutTextView extends LinearLayout implements ViewProvider {
    private ImageView imageView;
    private TextView textView;

    public ShortcutTextView(Context context) {
        super(context);
    }

    public ShortcutTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Children are found only here; a ShortcutTextView created in code leaves both getters
     * returning null.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        imageView = findViewById(R.id.image_view);
        textView = findViewById(R.id.text_view);
    }

    public ImageView getImageView() {
        return imageView;
    }

    public TextView getTextView() {
        return textView;
    }

    /**
     * Returns itself with the concrete type, so no cast is needed at the call site.
     */
    @Override
    public ShortcutTextView getView() {
        return this;
    }
}
