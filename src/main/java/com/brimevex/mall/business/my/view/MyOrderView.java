package com.brimevex.mall.business.my.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.brimevex.mall.app.R;
import com.brimevex.mall.utils.ActivityIntents;

/**
 * Orders row of the "My" page: all orders and one entry per order state, each opening the order
 * list on its tab.
 */
public class MyOrderView extends LinearLayout {
    private static final int[] TABS = {R.id.my_order_all, R.id.my_order_unpaid, R.id.my_order_unshipped, R.id.my_order_unreceived, R.id.my_order_unreviewed};

    public MyOrderView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public static MyOrderView newInstance(Context context) {
        return (MyOrderView) LayoutInflater.from(context).inflate(R.layout.my_order_view, null);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < TABS.length; i++) {
            final int index = i;
            findViewById(TABS[i]).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    getContext().startActivity(ActivityIntents.createOrderMineIntent(getContext(), index, null));
                }
            });
        }
    }
}
