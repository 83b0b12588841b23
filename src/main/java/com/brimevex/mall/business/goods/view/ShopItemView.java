/*
 * Gives the binder typed access to the child views of one goods cell. The view is meant to be
 * inflated from a layout, and onFinishInflate finds the children by id once inflation has added
 * them. Until then, or when built in code with no children, every getter returns null.
 */
package com.brimevex.mall.business.goods.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brimevex.mall.app.R;
import com.brimevex.mall.view.PrimePriceView;

/**
 * One goods cell of a shop's goods list: picture, name, sold count, price and the prime price.
 */
public class ShopItemView extends LinearLayout {
    private View layout;
    private ImageView twoColumnIcon;
    private TextView twoColumnText;
    private TextView twoColumnNum;
    private TextView twoColumnPrice;
    private TextView primePrice;
    private PrimePriceView primePriceView;

    public ShopItemView(Context context) {
        super(context);
    }

    public ShopItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The lookups wait for onFinishInflate because the children are not yet added while the
     * constructors run; super is called first so the parent's own finishing steps run.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        layout = findViewById(R.id.two_column_layout);
        twoColumnIcon = findViewById(R.id.two_column_icon);
        twoColumnText = findViewById(R.id.two_column_text);
        twoColumnNum = findViewById(R.id.two_column_num);
        twoColumnPrice = findViewById(R.id.two_column_price);
        // primePrice and primePriceView are two separate views: a plain TextView and the custom
        // PrimePriceView.
        primePrice = findViewById(R.id.prime_price);
        primePriceView = findViewById(R.id.prime_price_view);
    }

    /**
     * The getters only expose the views; the cell holds no data and sets nothing on them itself.
     */
    public View getLayout() {
        return layout;
    }

    public ImageView getTwoColumnIcon() {
        return twoColumnIcon;
    }

    public TextView getTwoColumnText() {
        return twoColumnText;
    }

    public TextView getTwoColumnNum() {
        return twoColumnNum;
    }

    public TextView getTwoColumnPrice() {
        return twoColumnPrice;
    }

    public TextView getPrimePrice() {
        return primePrice;
    }

    public PrimePriceView getPrimePriceView() {
        return primePriceView;
    }
}
