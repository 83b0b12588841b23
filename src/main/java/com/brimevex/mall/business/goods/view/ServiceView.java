package com.brimevex.mall.business.goods.view;

import android.content.Context;
import android.graphics.Color;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brimevex.mall.business.goods.entity.ServicePromise;
import com.report.ReportPage;

import java.util.List;

/**
 * The row of service promises on the goods page ("7-day returns", ...).
 */
public class ServiceView extends LinearLayout {
    private final ReportPage page;

    public ServiceView(ReportPage page, Context context) {
        super(context);
        this.page = page;
        setOrientation(HORIZONTAL);
    }

    public void updateView(List<ServicePromise> promises) {
        removeAllViews();
        if (promises == null) return;
        for (ServicePromise promise : promises) {
            TextView item = new TextView(getContext());
            item.setText("✓ " + promise.getType());
            item.setTextColor(Color.parseColor("#666666"));
            item.setPadding(12, 8, 12, 8);
            addView(item);
        }
        setVisibility(promises.isEmpty() ? GONE : VISIBLE);
    }
}
