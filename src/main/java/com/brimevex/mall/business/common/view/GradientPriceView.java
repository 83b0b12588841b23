/*
 * Provides a ConstraintLayout section made of a title, a RecyclerView and a link text view,
 * inflated from common_gradient_price_view. The two factories inflate that layout, one attached to
 * a parent's context and one from a plain context, and cast the root to this class. Its children
 * are looked up once inflation finishes, so the getters return null on an instance built in code
 * without that layout.
 */
package com.brimevex.mall.business.common.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solrato.base.callbacks.ViewProvider;
import com.solrato.base.utils.ViewInflater;
import com.brimevex.mall.app.R;
import com.brimevex.mall.business.common.itemview.GradientPriceTitle;

public class GradientPriceView extends ConstraintLayout implements ViewProvider {

    private GradientPriceTitle title;
    private RecyclerView recyclerView;
    private TextView linkAll;

    public static GradientPriceView newInstance(ViewGroup parent) {
        // The cast succeeds only while the layout's root element is this class.
        return (GradientPriceView) ViewInflater.fromParent(parent, R.layout.common_gradient_price_view);
    }

    public static GradientPriceView newInstance(Context context) {
        return (GradientPriceView) ViewInflater.fromContext(context, R.layout.common_gradient_price_view);
    }

    public GradientPriceView(Context context) {
        super(context);
    }

    public GradientPriceView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public GradientPriceView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Children exist only after inflation completes, so the lookups run here and not in the
        // constructors.
        title = findViewById(R.id.title);
        recyclerView = findViewById(R.id.recycler_view);
        linkAll = findViewById(R.id.tv_link_all);
    }

    public GradientPriceTitle getTitle() {
        return title;
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public TextView getLinkAll() {
        return linkAll;
    }

    /**
     * Hands this view itself to ViewProvider callers.
     */
    @Override
    public GradientPriceView getView() {
        return this;
    }
}
