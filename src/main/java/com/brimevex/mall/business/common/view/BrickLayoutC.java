/*
 * Brick template C: the title, RecyclerView, long coupon and short-coupon container shared with
 * the other templates, plus two ImageViews and a LinearLayout found by the id layout_image.
 * onFinishInflate resolves all seven children by id, and the getters hand them to whoever binds
 * data and clicks. The class keeps no other state. Any getter returns null before inflation
 * finishes or when its id is missing from the layout.
 */
package com.brimevex.mall.business.common.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.solrato.base.callbacks.ViewProvider;
import com.solrato.base.utils.ViewInflater;
import com.brimevex.mall.app.R;

/**
 砖模板布局C
 */

public class BrickLayoutC extends LinearLayout implements ViewProvider {

    private BrickItemTitle itemTitle;
    private RecyclerView recyclerView;
    private ImageView imageView1;
    private ImageView imageView2;
    private LinearLayout linearLayout;
    private CouponLongItemView couponView;
    private LinearLayout couponContainer;

    public BrickLayoutC(Context context) {
        super(context);
    }

    public BrickLayoutC(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public BrickLayoutC(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public static BrickLayoutC newInstance(ViewGroup parent) {
        return (BrickLayoutC) ViewInflater.inflate(parent, R.layout.common_brick_layout_c);
    }

    public static BrickLayoutC newInstance(Context context) {
        return (BrickLayoutC) ViewInflater.inflate(context, R.layout.common_brick_layout_c);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // A field's declared type must match its view in the layout, or the assignment throws
        // ClassCastException.
        itemTitle = findViewById(R.id.brick_item_title);
        recyclerView = findViewById(R.id.recycler_view);
        // The two images bind image_view1 and image_view2; linearLayout binds the id layout_image.
        imageView1 = findViewById(R.id.image_view1);
        imageView2 = findViewById(R.id.image_view2);
        linearLayout = findViewById(R.id.layout_image);
        couponView = findViewById(R.id.coupon_long_item_view);
        couponContainer = findViewById(R.id.coupon_short_container);
    }

    public BrickItemTitle getItemTitle() {
        return itemTitle;
    }

    public ImageView getImageView1() {
        return imageView1;
    }

    public ImageView getImageView2() {
        return imageView2;
    }

    /**
     * The name says nothing about content: this is the view with the id layout_image, returned as
     * found.
     */
    public LinearLayout getLinearLayout() {
        return linearLayout;
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public CouponLongItemView getCouponView() {
        return couponView;
    }

    public LinearLayout getCouponContainer() {
        return couponContainer;
    }

    @Override
    public BrickLayoutC getView() {
        return this;
    }
}
