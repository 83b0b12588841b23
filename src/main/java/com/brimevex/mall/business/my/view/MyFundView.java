/*
 * Rebuilds its cells from a MyFundData whenever setData receives data that differs by equals. Taps
 * are reported through ClickEventBuilder with the page given to setPage.
 */
package com.brimevex.mall.business.my.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brimevex.mall.business.my.response.MyFundData;
import com.brimevex.mall.router.ClickEventBuilder;
import com.brimevex.mall.utils.TextFormatUtils;
import com.report.ReportPage;

/**
 * Funds row of the "My" page: one cell per balance (money in cents for money_type 1, else a count),
 * each opening its link. No data hides the row's cells.
 */
public class MyFundView extends LinearLayout {
    private ReportPage page;
    private MyFundData data;

    public MyFundView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPage(ReportPage page) {
        this.page = page;
    }

    public void setData(MyFundData data) {
        // Equal data skips the rebuild. Null data always clears the cells, because the equality
        // check only runs on non-null data.
        if (data != null && data.equals(this.data)) return;
        this.data = data;
        removeAllViews();
        // With null data or null capacities, the row is left with no cells.
        if (data == null || data.capacities == null) return;
        for (MyFundData.FundBean fund : data.capacities) {
            TextView cell = new TextView(getContext());
            cell.setGravity(Gravity.CENTER);
            // money_type 1 is formatted by formatYuan; any other type prints the raw number, so a
            // balance of 250 with type 2 shows 250.
            String balance = fund.money_type == 1 ? TextFormatUtils.formatYuan(fund.balance) : String.valueOf(fund.balance);
            cell.setText(balance + "\n" + fund.title);
            final String link = fund.jump_url;
            cell.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // page is read when the cell is tapped, so a later setPage still reaches cells
                    // that were already built.
                    ClickEventBuilder.create(link).page(page).track();
                }
            });
            // Width 0 with weight 1 gives every cell an equal share of the row.
            addView(cell, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
    }
}
