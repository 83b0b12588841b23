/*
 * Gives callers direct access to the child views of a horizontal product card so they can fill in
 * its image, title, prices, sales, marks and avatars themselves. The card is created by inflating
 * its layout with newInstance. When inflation ends, onFinishInflate has ButterKnife fill every
 * @BindView field and then styles the market price. Each getter just returns a bound field, and
 * getView returns the card itself so it can be passed wherever a ViewProvider is taken.
 */
package com.brimevex.mall.business.common.itemview;

import android.content.Context;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solrato.base.item.ViewProvider;
import com.solrato.base.utils.ViewInflater;
import com.solrato.libs.TextViewPlus;
import com.brimevex.mall.app.R;
import com.brimevex.mall.view.RoundImageView;
import com.brimevex.mall.view.StackingLayout;

public class BrickHorizontalItem extends ConstraintLayout implements ViewProvider {
    @BindView(R.id.image_view)
    ImageView imageView;

    @BindView(R.id.tv_title)
    TextViewPlus tvTitle;

    @BindView(R.id.layout_editor)
    LinearLayout recommendLayout;
    //编辑推荐
    @BindView(R.id.img_editor)
    ImageView recommendImg;

    @BindView(R.id.tv_editor_text)
    TextView recommendText;

    @Nullable
    @BindView(R.id.tv_coin_price)
    TextView coinPrice;

    @Nullable
    @BindView(R.id.tv_coupon_mark)
    TextView couponMark;

    @BindView(R.id.txtNormalPrice)
    TextView txtNormalPrice;

    @BindView(R.id.tv_price)
    TextView tvPrice;

    @BindView(R.id.tv_market_price)
    TextView tvMarketPrice;

    @BindView(R.id.tv_sale_num)
    TextView saleNum;

    @BindView(R.id.prime_discount_tv)
    TextView primeDiscountView;

    @BindView(R.id.tv_sale_btn)
    TextView saleBtn;

    @Nullable
    @BindView(R.id.stacking_layout)
    StackingLayout stackingLayout;

    @Nullable
    @BindView(R.id.image_view1)
    RoundImageView headPortrait1;

    @Nullable
    @BindView(R.id.image_view2)
    RoundImageView headPortrait2;

    @Nullable
    @BindView(R.id.image_view3)
    RoundImageView headPortrait3;

    @BindView(R.id.promotion_mark_view)
    TextViewPlus promotionMarkView;

    /**
     * Built this way, without inflation, onFinishInflate never runs and every bound field stays
     * null; use newInstance instead.
     */
    public BrickHorizontalItem(Context context) {
        super(context);
    }

    public BrickHorizontalItem(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public BrickHorizontalItem(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Must run before any field is read: it finds BrickHorizontalItem_ViewBinding, whose
        // constructor throws if a required view is missing from the layout.
        ButterKnife.bind(this,this);
        // setFlags replaces all existing paint flags with strike-through plus anti-aliasing, so
        // the market price is always drawn crossed out.
        tvMarketPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        tvMarketPrice.getPaint().setAntiAlias(true);
    }

    /**
     * Inflates the card layout; both overloads use the same layout resource, so changing it means
     * changing both.
     */
    public static BrickHorizontalItem newInstance(ViewGroup parent) {
        return ViewInflater.inflate(parent, R.layout.common_brick_horizontal_item_view_v1_new);
    }

    public static BrickHorizontalItem newInstance(Context context) {
        return ViewInflater.inflate(context, R.layout.common_brick_horizontal_item_view_v1_new);
    }

    public ImageView getImageView() {
        return imageView;
    }

    public TextViewPlus getTvTitle() {
        return tvTitle;
    }

    public TextView getTvPrice() {
        return tvPrice;
    }

    /**
     * Returns null when the layout has no tv_coupon_mark view; the same holds for the getters of
     * the coin price, the stacking layout and the three head portraits.
     */
    public TextView getCouponMark() {
        return couponMark;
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

    public RoundImageView getHeadPortrait1() {
        return headPortrait1;
    }

    public RoundImageView getHeadPortrait2() {
        return headPortrait2;
    }

    public RoundImageView getHeadPortrait3() {
        return headPortrait3;
    }

    public TextView getTvMarketPrice() {
        return tvMarketPrice;
    }

    public TextViewPlus getPromotionMarkView() {
        return promotionMarkView;
    }

    public TextView getTxtNormalPrice() {
        return txtNormalPrice;
    }

    public TextView getPrimeDiscountView() {
        return primeDiscountView;
    }

    /**
     * Returns this card, typed as BrickHorizontalItem so callers need no cast.
     */
    @Override
    public BrickHorizontalItem getView() {
        return this;
    }


}
