/*
 * Product card with an image, a name, a price, a mark and a tags text, inflated from one layout
 * through newInstance. onFinishInflate binds the five children through ButterKnife, and the
 * getters hand them to callers, who fill in the data. getView returns the card itself for
 * ViewProvider use.
 */
package com.brimevex.mall.business.common.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solrato.base.callbacks.ViewProvider;
import com.solrato.base.utils.ViewInflater;
import com.brimevex.mall.app.R;
import com.brimevex.mall.app.R2;

/**
 商品组件
 */

public class BrickItemView extends ConstraintLayout implements ViewProvider {

    /**
     * Package-private so the binding class can assign these fields directly; four of the five use
     * the m prefix, but tags does not.
     */
    @BindView(R2.id.image_view)
    ImageView mImageView;
    @BindView(R2.id.tv_name)
    TextView mTvName;
    @BindView(R2.id.tv_price)
    TextView mTvPrice;
    @BindView(R2.id.tv_mark)
    TextView mTvMark;
    @BindView(R2.id.tv_tags)
    TextView tags;

    public BrickItemView(Context context) {
        super(context);
    }

    public BrickItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public BrickItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // After this call all five fields are set; before it, every getter returns null.
        ButterKnife.bind(this, this);
    }

    /**
     * The cast succeeds only if the inflated root is a BrickItemView.
     */
    public static BrickItemView newInstance(ViewGroup parent) {
        return (BrickItemView) ViewInflater.inflate(parent, R.layout.common_brick_item_view);
    }

    public static BrickItemView newInstance(Context context) {
        return (BrickItemView) ViewInflater.inflate(context, R.layout.common_brick_item_view);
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

    public TextView getTvMark() {
        return mTvMark;
    }

    public TextView getTags() {
        return tags;
    }

    @Override
    public BrickItemView getView() {
        return this;
    }
}
