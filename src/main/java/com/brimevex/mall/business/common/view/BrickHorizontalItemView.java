/*
 * Horizontal product card, inflated from one layout through the two newInstance factories;
 * onFinishInflate then binds sixteen child views through ButterKnife and draws the market price
 * struck through. Callers fill the card through the getters, which hand back the bound children;
 * the card does no data binding of its own. Every getter returns null until inflation has finished
 * and the binding has run. getView lets the card be passed wherever a ViewProvider is expected.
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
import com.brimevex.mall.app.R2;
import com.brimevex.mall.view.RoundImageView;
import com.brimevex.mall.view.StackingLayout;

/**
 横向商品组件
 */

public class BrickHorizontalItemView extends LinearLayout implements ViewProvider {

    /**
     * Fields are package-private, not private, because the binding class assigns them directly
     * from outside this class.
     */
    @BindView(R2.id.image_view)
    ImageView imageView;
    @BindView(R2.id.mark_image)
    ImageView markImage;
    @BindView(R2.id.mark_text)
    TextView markText;
    @BindView(R2.id.tv_title)
    TextView tvTitle;
    /**
     * The recommend fields bind the ids layout_editor, img_editor and tv_editor_text, so look for
     * those ids in the layout, not for the field names.
     */
    @BindView(R2.id.layout_editor)
    LinearLayout recommendLayout;
    @BindView(R2.id.img_editor)
    ImageView recommendImg;
    @BindView(R2.id.tv_editor_text)
    TextView recommendText;
    @BindView(R2.id.tv_coin_price)
    TextView coinPrice;
    @BindView(R2.id.tv_price)
    TextView tvPrice;
    @BindView(R2.id.tv_market_price)
    TextView tvMarketPrice;
    @BindView(R2.id.stacking_layout)
    StackingLayout stackingLayout;
    @BindView(R2.id.tv_sale_num)
    TextView saleNum;
    @BindView(R2.id.tv_sale_btn)
    TextView saleBtn;
    /**
     * The three RoundImageView fields bind image_view1 to image_view3 and are exposed as
     * getHeadPortrait1 to getHeadPortrait3.
     */
    @BindView(R2.id.image_view1)
    RoundImageView headPortrait1;
    @BindView(R2.id.image_view2)
    RoundImageView headPortrait2;
    @BindView(R2.id.image_view3)
    RoundImageView headPortrait3;


    public BrickHorizontalItemView(Context context) {
        super(context);
    }

    public BrickHorizontalItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public BrickHorizontalItemView(Context context, @Nullable AttributeSet attrs,
                                   int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Binding must come first: tvMarketPrice stays null until this call assigns it, so the
        // paint calls below would throw NullPointerException if moved above it. Passing this twice
        // makes the card both the owner of the fields and the root searched for ids.
        ButterKnife.bind(this, this);
        // setFlags replaces the paint's whole flag set rather than adding to it, so only
        // strike-through and anti-alias remain set. The next line turns anti-alias on again, which
        // leaves the same result.
        tvMarketPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        tvMarketPrice.getPaint().setAntiAlias(true);
    }

    /**
     * The cast needs the view that ViewInflater returns for this layout to be a
     * BrickHorizontalItemView; otherwise it throws ClassCastException.
     */
    public static BrickHorizontalItemView newInstance(ViewGroup parent) {
        return (BrickHorizontalItemView) ViewInflater.inflate(parent, R.layout.common_brick_horizontal_item_view);
    }

    /**
     * Variant for use without a parent ViewGroup, with the same cast requirement.
     */
    public static BrickHorizontalItemView newInstance(Context context) {
        return (BrickHorizontalItemView) ViewInflater.inflate(context, R.layout.common_brick_horizontal_item_view);
    }

    public ImageView getImageView() {
        return imageView;
    }

    public TextView getTvTitle() {
        return tvTitle;
    }

    public TextView getTvPrice() {
        return tvPrice;
    }

    public StackingLayout getStackingLayout() {
        return stackingLayout;
    }

    public TextView getSaleNum() {
        return saleNum;
    }

    public TextView getSaleBtn() {
        return saleBtn;
    }

    public LinearLayout getRecommendLayout() {
        return recommendLayout;
    }

    public ImageView getRecommendImg() {
        return recommendImg;
    }

    public TextView getRecommendText() {
        return recommendText;
    }

    public TextView getCoinPrice() {
        return coinPrice;
    }

    public TextView getMarkText() {
        return markText;
    }

    public ImageView getMarkImage() {
        return markImage;
    }

    public RoundImageView getHeadPortrait1() {
        return headPortrait1;
    }

    public RoundImageView getHeadPortrait2() {
        return headPortrait2;
    }

    public RoundImageView getHeadPortrait3() {
        return headPortrait3;
    }

    /**
     * Returned with strike-through already applied in onFinishInflate; resetting its paint flags
     * removes it.
     */
    public TextView getTvMarketPrice() {
        return tvMarketPrice;
    }

    /**
     * Returns the card itself; the covariant return type spares callers a cast.
     */
    @Override
    public BrickHorizontalItemView getView() {
        return this;
    }
}
