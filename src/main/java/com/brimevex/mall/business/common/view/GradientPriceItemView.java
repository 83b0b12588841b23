/*
 * A product cell built from the common_gradient_price_item_view layout. It holds an image, a
 * title, a stacked layout, a sale count and a button, plus an editor recommendation block with
 * three head portraits, and a MultiItemProgress for a price range. It binds its thirteen fields
 * once inflation finishes and hands each one out through a getter, leaving all filling to the
 * caller. newInstance inflates the layout and casts its root, so that root must be this class.
 */
package com.brimevex.mall.business.common.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solrato.base.callbacks.ViewProvider;
import com.solrato.base.utils.ViewInflater;
import com.brimevex.mall.app.R;
import com.brimevex.mall.view.MultiItemProgress;
import com.brimevex.mall.view.RoundImageView;
import com.brimevex.mall.view.StackingLayout;

public class GradientPriceItemView extends ConstraintLayout implements ViewProvider {
    @BindView(R.id.image_view)
    ImageView imageView;
    @BindView(R.id.tv_title)
    TextView title; //商品标题
    @BindView(R.id.stacking_layout)
    StackingLayout stackingLayout;
    @BindView(R.id.tv_sale_num)
    TextView saleNum;
    @BindView(R.id.tv_sale_btn)
    TextView saleBtn;

    /**
     * Unlike the other bindings, this id is a literal number and not an R constant. It
     * must still match a view in the inflated layout, or binding fails.
     */
    @BindView(2131428097)
    View recommendRootView;
    @BindView(R.id.layout_editor)
    LinearLayout recommendLayout; //推荐布局
    @BindView(R.id.image_view1)
    RoundImageView headPortrait1; //编辑头像
    @BindView(R.id.image_view2)
    RoundImageView headPortrait2; //编辑头像
    @BindView(R.id.image_view3)
    RoundImageView headPortrait3; //编辑头像
    /**
     * Typed as a plain ImageView here, although the horizontal flash-sale item binds img_editor as
     * a RoundImageView. Either kind of view at this id will bind.
     */
    @BindView(R.id.img_editor)
    ImageView recommendImg;
    @BindView(R.id.tv_editor_text)
    TextView recommendText;
    @BindView(R.id.price_gradient)
    MultiItemProgress priceGradient;  // 价格范围

    public GradientPriceItemView(Context context) {
        super(context);
    }

    public GradientPriceItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public GradientPriceItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // This runs after the layout's children exist. Any required id that is not found,
        // including the literal one, throws and aborts inflation.
        ButterKnife.bind(this);
    }

    public static GradientPriceItemView newInstance(ViewGroup parent) {
        // Throws ClassCastException if the layout's root is not a GradientPriceItemView.
        return (GradientPriceItemView) ViewInflater.inflate(parent, R.layout.common_gradient_price_item_view);
    }

    public static GradientPriceItemView newInstance(Context context) {
        return (GradientPriceItemView) ViewInflater.inflate(context, R.layout.common_gradient_price_item_view);
    }

    public ImageView getImageView() {
        return imageView;
    }

    public TextView getTitle() {
        return title;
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

    public RoundImageView getHeadPortrait1() {
        return headPortrait1;
    }

    public RoundImageView getHeadPortrait2() {
        return headPortrait2;
    }

    public RoundImageView getHeadPortrait3() {
        return headPortrait3;
    }

    public ImageView getRecommendImg() {
        return recommendImg;
    }

    public TextView getRecommendText() {
        return recommendText;
    }

    public MultiItemProgress getPriceGradient() {
        return priceGradient;
    }

    /**
     * Returns the view bound by literal id as a plain View, so without a cast callers can change
     * only generic properties such as visibility.
     */
    public View getRecommendRootView() {
        return recommendRootView;
    }

    @Override
    public GradientPriceItemView getView() {
        return this;
    }
}
