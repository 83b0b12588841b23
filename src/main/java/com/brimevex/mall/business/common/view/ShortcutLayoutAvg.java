/*
 * Provides a ConstraintLayout shortcut section, inflated from common_shortcut_layout_avg, with an
 * image view and a RecyclerView that callers fill. The factories inflate the layout and cast its
 * root to this class. Both children are found once inflation finishes, so on an instance not
 * inflated from this layout both getters return null.
 */
package com.brimevex.mall.business.common.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.solrato.base.callbacks.ViewProvider;
import com.solrato.base.utils.ViewInflater;
import com.brimevex.mall.app.R;

public class ShortcutLayoutAvg extends ConstraintLayout implements ViewProvider {
    private ImageView imageView;
    private RecyclerView recyclerView;

    public static ShortcutLayoutAvg newInstance(ViewGroup parent) {
        // The cast requires common_shortcut_layout_avg to have this class as its root.
        return (ShortcutLayoutAvg) ViewInflater.fromParent(parent, R.layout.common_shortcut_layout_avg);
    }

    public static ShortcutLayoutAvg newInstance(Context context) {
        return (ShortcutLayoutAvg) ViewInflater.fromContext(context, R.layout.common_shortcut_layout_avg);
    }

    public ShortcutLayoutAvg(Context context) {
        super(context);
    }

    public ShortcutLayoutAvg(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ShortcutLayoutAvg(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Each lookup yields null if its id is absent and throws ClassCastException if the view
        // has another type.
        this.imageView = (ImageView) findViewById(R.id.image_view);
        this.recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
    }

    public ImageView getImageView() {
        return imageView;
    }

    /**
     * No layout manager or adapter is set here, so the caller must attach both before the list
     * shows anything.
     */
    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    @Override
    public ShortcutLayoutAvg getView() {
        return this;
    }
}
