package com.brimevex.mall.business.my.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brimevex.mall.app.R;
import com.brimevex.mall.entity.response.RedOrderEntity;
import com.brimevex.mall.utils.ActivityIntents;

/**
 * Orders row of the "My" page: all orders and one entry per order state, each opening the order
 * list on its tab; a state with orders waiting shows their count.
 */
public class MyOrderView extends LinearLayout {
    private static final int[] TABS = {R.id.my_order_all, R.id.my_order_unpaid, R.id.my_order_unshipped, R.id.my_order_unreceived, R.id.my_order_unreviewed};
    private final CharSequence[] labels = new CharSequence[TABS.length];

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
            labels[i] = ((TextView) findViewById(TABS[i])).getText();
            findViewById(TABS[i]).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    getContext().startActivity(ActivityIntents.createOrderMineIntent(getContext(), index, null));
                }
            });
        }
    }

    /** The counts of the order tip (null: none shown). */
    public void setCounts(RedOrderEntity.Data counts) {
        int[] numbers = counts == null ? new int[4] : new int[]{counts.unpaid, counts.unshipped, counts.unreceived, counts.unreviewed};
        for (int i = 1; i < TABS.length; i++) {
            int n = numbers[i - 1];
            ((TextView) findViewById(TABS[i])).setText(n > 0 ? labels[i] + "(" + n + ")" : labels[i]);
        }
    }
}
