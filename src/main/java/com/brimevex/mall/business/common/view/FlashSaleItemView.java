/*
 * A flash-sale product cell built from the home_flash_sale_item_view layout. Its seven child views
 * are bound once inflation finishes and are then handed out through getters for callers to fill
 * in. Instances come from newInstance, which inflates the layout and casts its root, so that root
 * must be this class. The market price text is drawn struck through.
 */
package com.brimevex.mall.business.common.view;

import android.content.Context;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solrato.base.callbacks.ViewProvider;
import com.solrato.base.utils.ViewInflater;
import com.brimevex.mall.app.R;

public class FlashSaleItemView extends LinearLayout implements ViewProvider {
    @BindView(R.id.image_view)
    ImageView mImageView;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.tv_price)
    TextView mTvPrice;
    @BindView(R.id.tv_mark)
    TextView mTvMark;
    @BindView(R.id.tv_market_price)
    TextView mTvMarketPrice;
    @BindView(R.id.tv_tag1)
    TextView mTvTag1;
    @BindView(R.id.tv_tag2)
    TextView mTvTag2;

    public FlashSaleItemView(Context context) {
        super(context);
    }

    public FlashSaleItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public FlashSaleItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Binding has to come first, because the fields stay null until it runs and the next line
        // reads mTvMarketPrice.
        ButterKnife.bind(this);
        // setFlags replaces the paint's whole flag set with strike-through plus anti-aliasing, so
        // any other flag the paint already had is cleared.
        mTvMarketPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        mTvMarketPrice.getPaint().setAntiAlias(true);
    }

    public static FlashSaleItemView newInstance(ViewGroup parent) {
        // The cast throws ClassCastException if the layout's root is not a FlashSaleItemView.
        return (FlashSaleItemView) ViewInflater.inflate(parent, R.layout.home_flash_sale_item_view);
    }

    public static FlashSaleItemView newInstance(Context context) {
        return (FlashSaleItemView) ViewInflater.inflate(context, R.layout.home_flash_sale_item_view);
    }

    public ImageView getImageView() {
        return mImageView;
    }

    public TextView getTvName() {
        return mTvName;
    }

    public TextView getTvPrice() {
        return mTvPrice;
    }

    public TextView getTvMarketPrice() {
        return mTvMarketPrice;
    }

    public TextView getTvTag1() {
        return mTvTag1;
    }

    public TextView getTvTag2() {
        return mTvTag2;
    }

    public TextView getTvMark(){
        return mTvMark;
    }

    @Override
    public FlashSaleItemView getView() {
        return this;
    }
}
