/*
 * Rows look the same as in OrderAdapter. Each tap first reports an im.tousu.order_select event
 * with the order id and the page given to setPage, then calls the inherited listener.
 */
package com.brimevex.mall.im.adapter;

import android.support.annotation.Nullable;

import com.brimevex.mall.im.response.OrderListResponse;
import com.brimevex.mall.utils.ReportDataUtils;
import com.chad.library.adapter.base.BaseViewHolder;
import com.report.ReportPage;

import java.util.List;

/**
 * The order picker of a complaint (tousu): the order rows, and a report of each pick from its page.
 */
public class OrderTouSuAdapter extends OrderAdapter {

    private ReportPage page;

    public OrderTouSuAdapter(@Nullable List<OrderListResponse.Item> data) {
        super(data);
    }

    public void setPage(ReportPage page) {
        this.page = page;
    }

    @Override
    protected void convert(BaseViewHolder helper, final OrderListResponse.Item item) {
        super.convert(helper, item);
        // Setting a new click listener replaces the one super.convert attached, so the listener
        // runs once per tap, not twice.
        helper.getConvertView().setOnClickListener(v -> {
            ReportDataUtils.getInstance().setEventName("im.tousu.order_select").setId(item.id).setPage(page).report();
            if (orderOnItemClickListener != null) {
                orderOnItemClickListener.onItemClick(item);
            }
        });
    }
}
