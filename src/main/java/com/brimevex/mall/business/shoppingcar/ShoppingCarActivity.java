package com.brimevex.mall.business.shoppingcar;

import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.brimevex.mall.activity.BaseActivity;
import com.brimevex.mall.app.R;
import com.report.Report;

/**
 * The cart as a screen of its own (route shopping_cart): the cart tab's page under a title bar;
 * the skus of the "checkedSkus" extra open ticked.
 */
@Route(path = "/main/shopping_cart")
@Report(pageName = "shopping_cart", opportunity = 0)
public class ShoppingCarActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shopping_car);
        initTitleBar();
        mTitleBarView.getTitleView().setText(R.string.cart_title);
        if (savedInstanceState == null) {
            ShoppingCarFragment cart = new ShoppingCarFragment();
            Bundle args = new Bundle();
            args.putString("checkedSkus", getIntent().getStringExtra("checkedSkus"));
            cart.setArguments(args);
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.shopping_car_container, cart)
                    .commit();
        }
    }
}
