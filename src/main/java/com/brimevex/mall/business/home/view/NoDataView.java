/*
 * Builds the list row shown when there is nothing to display: newInstance returns a full-width,
 * wrap-height TextView with centred text, equal padding on all sides, a fixed grey colour and
 * fixed text.
 */
package com.brimevex.mall.business.home.view;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * The "no data" row of the home and store lists.
 */
public class NoDataView extends TextView {

    public NoDataView(Context context) {
        super(context);
    }

    public static NoDataView newInstance(Context context) {
        NoDataView view = new NoDataView(context);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        view.setGravity(Gravity.CENTER);
        // 24dp becomes pixels through the screen density, with the fraction truncated: density 1.5
        // gives 36px.
        int pad = (int) (24 * context.getResources().getDisplayMetrics().density);
        view.setPadding(pad, pad, pad, pad);
        view.setTextColor(0xFF999999);
        view.setText("暂无数据");
        return view;
    }
}
