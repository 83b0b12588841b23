/*
 * A flash-sale block built from the home_flash_sale_view layout that combines a FlashSaleTitle
 * header, a RecyclerView and a see-all text. It binds these three after inflation and hands them
 * out through getters. It sets no adapter or layout manager itself, so whoever holds it must
 * configure the list before any items show.
 */
package com.brimevex.mall.business.common.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solrato.base.callbacks.ViewProvider;
import com.solrato.base.utils.ViewInflater;
import com.brimevex.mall.app.R;

public class FlashSaleView extends ConstraintLayout implements ViewProvider {
    @BindView(R.id.title)
    FlashSaleTitle saleTitle;      //顶部标题布局
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;     //recycler
    @BindView(R.id.tv_link_all)
    TextView linkAll;              //查看全部

    public FlashSaleView(Context context) {
        super(context);
    }

    public FlashSaleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public FlashSaleView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // By this point the children, including the nested header, are fully inflated, so the
        // lookups can find them.
        ButterKnife.bind(this);
    }

    public static FlashSaleView newInstance(ViewGroup parent) {
        return (FlashSaleView) ViewInflater.inflate(parent, R.layout.home_flash_sale_view);
    }

    public static FlashSaleView newInstance(Context context) {
        return (FlashSaleView) ViewInflater.inflate(context, R.layout.home_flash_sale_view);
    }

    public FlashSaleTitle getSaleTitle() {
        return saleTitle;
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public TextView getLinkAll() {
        return linkAll;
    }

    @Override
    public FlashSaleView getView() {
        return this;
    }
}
