/*
 * A shortcut entry holding one large and two small image views. They are looked up after XML
 * inflation and exposed through getters so callers can load pictures into them. As a ViewProvider
 * it returns itself, so code that works with providers can place it directly.
 */
package com.brimevex.mall.business.common.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.solrato.base.callbacks.ViewProvider;
import com.brimevex.mall.app.R;

/**
 * 左侧一张大图、右侧两张小图的快捷入口.
 */
public class ShortcutLayoutC extends ConstraintLayout implements ViewProvider {
    private ImageView imageView1;
    private ImageView imageView2;
    private ImageView imageView3;

    public ShortcutLayoutC(Context context) {
        super(context);
    }

    public ShortcutLayoutC(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The lookups run only after inflation from XML; built in code, the view has no children and
     * each getter returns null.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        imageView1 = findViewById(R.id.image_view1);
        imageView2 = findViewById(R.id.image_view2);
        imageView3 = findViewById(R.id.image_view3);
    }

    public ImageView getImageView1() {
        return imageView1;
    }

    public ImageView getImageView2() {
        return imageView2;
    }

    public ImageView getImageView3() {
        return imageView3;
    }

    /**
     * Narrows the return type to this class, so callers get the concrete layout without a cast.
     */
    @Override
    public ShortcutLayoutC getView() {
        return this;
    }
}
