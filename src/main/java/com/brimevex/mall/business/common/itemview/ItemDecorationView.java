/*
 * A plain view with no behaviour of its own beyond being created from the
 * common_item_decoration_view layout. The two newInstance factories inflate that layout, either
 * under a parent or from a context, and cast the root to this class. getView returns the view
 * itself for ViewProvider callers.
 */
package com.brimevex.mall.business.common.itemview;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.solrato.base.view.ViewProvider;
import com.solrato.base.utils.ViewInflater;
import com.brimevex.mall.app.R;

public class ItemDecorationView extends View implements ViewProvider {

    public ItemDecorationView(Context context) {
        super(context);
    }

    public ItemDecorationView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ItemDecorationView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The cast requires the layout's root to be this class; otherwise a ClassCastException is
     * thrown.
     */
    public static ItemDecorationView newInstance(ViewGroup parent) {
        return (ItemDecorationView) ViewInflater.inflate(parent, R.layout.common_item_decoration_view);
    }

    public static ItemDecorationView newInstance(Context context) {
        return (ItemDecorationView) ViewInflater.inflate(context, R.layout.common_item_decoration_view);
    }

    @Override
    public ItemDecorationView getView() {
        return this;
    }
}
