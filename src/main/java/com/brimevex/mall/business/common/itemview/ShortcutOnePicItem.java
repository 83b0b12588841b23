/*
 * A constraint layout wrapping one image, created from common_shortcut_one_pic_item_view by the
 * newInstance factories, which cast the inflated root to this class. onFinishInflate finds the
 * image_view child, so getImageView can return it to callers that load pictures into it. Before
 * inflation finishes, or if the layout lacks that id, the getter returns null.
 */
package com.brimevex.mall.business.common.itemview;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.solrato.base.view.ViewProvider;
import com.solrato.base.utils.ViewInflater;
import com.brimevex.mall.app.R;

public class ShortcutOnePicItem extends ConstraintLayout implements ViewProvider {

    private ImageView imageView;

    public ShortcutOnePicItem(Context context) {
        super(context);
    }

    public ShortcutOnePicItem(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ShortcutOnePicItem(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public static ShortcutOnePicItem newInstance(ViewGroup parent) {
        return (ShortcutOnePicItem) ViewInflater.inflate(parent, R.layout.common_shortcut_one_pic_item_view);
    }

    public static ShortcutOnePicItem newInstance(Context context) {
        return (ShortcutOnePicItem) ViewInflater.inflate(context, R.layout.common_shortcut_one_pic_item_view);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        imageView = findViewById(R.id.image_view);
    }

    public ImageView getImageView() {
        return imageView;
    }

    /**
     * Returns itself, so ViewProvider callers can add it to a parent.
     */
    @Override
    public ShortcutOnePicItem getView() {
        return this;
    }
}
