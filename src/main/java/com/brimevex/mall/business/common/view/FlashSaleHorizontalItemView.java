/*
 * A flash-sale goods row whose child views come from its XML layout and are bound by ButterKnife
 * once inflation finishes. The fields are package-private, so code in the same package can fill
 * them directly. The view holds no data or behavior of its own beyond exposing these children.
 */
package com.brimevex.mall.business.common.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brimevex.mall.app.R;
import com.brimevex.mall.business.common.widget.TextProgressBar;
import com.brimevex.mall.view.RoundImageView;
import com.brimevex.mall.view.StackingLayout;

/**
 * 限时抢购横向商品: picture, prices, stock bar, buyers' avatars and the editor's recommendation.
 */
public class FlashSaleHorizontalItemView extends LinearLayout {
    @BindView(R.id.image_view)
    ImageView imageView;
    @BindView(R.id.tv_title)
    TextView title;
    @BindView(R.id.tv_price)
    TextView price;
    @BindView(R.id.tv_market_price)
    TextView marketPrice;
    @BindView(R.id.tv_coin_price)
    TextView coinPrice;
    @BindView(R.id.tv_coupon_mark)
    TextView couponMark;
    @BindView(R.id.tv_stocks)
    TextProgressBar pbStocks;
    @BindView(R.id.stacking_layout)
    StackingLayout stackingLayout;
    @BindView(R.id.tv_sale_num)
    TextView saleNum;
    @BindView(R.id.tv_sale_btn)
    TextView saleBtn;
    @BindView(R.id.layout_editor)
    LinearLayout recommendLayout;
    /**
     * Exactly three avatar slots are bound, so at most three buyer pictures can show here.
     */
    @BindView(R.id.image_view1)
    RoundImageView headPortrait1;
    @BindView(R.id.image_view2)
    RoundImageView headPortrait2;
    @BindView(R.id.image_view3)
    RoundImageView headPortrait3;
    @BindView(R.id.img_editor)
    RoundImageView recommendImg;
    @BindView(R.id.tv_editor_text)
    TextView recommendText;
    @BindView(R.id.text_promotion)
    TextView promotionText;

    public FlashSaleHorizontalItemView(Context context) {
        super(context);
    }

    public FlashSaleHorizontalItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * onFinishInflate runs only when the view is inflated from XML, so the children exist by then.
     * A view built in code never reaches this call, and every field stays null.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Each @BindView here is required, so a missing id makes binding throw at inflation time
        // rather than leaving a null field.
        ButterKnife.bind(this);
    }
}
