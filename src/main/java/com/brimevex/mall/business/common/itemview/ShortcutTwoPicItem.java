/*
 * A constraint layout holding two image children, created from common_shortcut_two_pic_item_view
 * by the newInstance factories, which cast the inflated root to this class. onFinishInflate looks
 * up image_view1 and image_view2, and the two getters return them for callers to fill. Each is
 * null until inflation has finished, or if its id is absent from the layout.
 */
package com.brimevex.mall.business.common.itemview;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.solrato.base.view.ViewProvider;
import com.solrato.base.utils.ViewInflater;
import com.brimevex.mall.app.R;

public class ShortcutTwoPicItem extends ConstraintLayout implements ViewProvider {

    private ImageView imageView1;
    private ImageView imageView2;

    public ShortcutTwoPicItem(Context context) {
        super(context);
    }

    public ShortcutTwoPicItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ShortcutTwoPicItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public static ShortcutTwoPicItem newInstance(ViewGroup parent) {
        return (ShortcutTwoPicItem) ViewInflater.inflate(parent, R.layout.common_shortcut_two_pic_item_view);
    }

    public static ShortcutTwoPicItem newInstance(Context context) {
        return (ShortcutTwoPicItem) ViewInflater.inflate(context, R.layout.common_shortcut_two_pic_item_view);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        imageView1 = findViewById(R.id.image_view1);
        imageView2 = findViewById(R.id.image_view2);
    }

    public ImageView getImageView1() {
        return imageView1;
    }

    public ImageView getImageView2() {
        return imageView2;
    }

    /**
     * Declared to return View rather than this class, so callers using this method need a cast to
     * reach the image getters.
     */
    @Override
    public View getView() {
        return this;
    }
}
