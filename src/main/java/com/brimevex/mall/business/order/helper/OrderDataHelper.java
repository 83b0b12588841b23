/*
 * Flattens a list of orders into the typed rows that one multi-type list adapter shows. Each order
 * becomes a header row, then one content row per goods line, then a footer row, and every row
 * keeps a reference to the order it came from. The single static method keeps no state between
 * calls.
 */
package com.brimevex.mall.business.order.helper;

import com.brimevex.mall.business.order.entity.OrderContentEntity;
import com.brimevex.mall.business.order.entity.OrderFooterEntity;
import com.brimevex.mall.business.order.entity.OrderGoodsEntity;
import com.brimevex.mall.business.order.entity.OrderHeaderEntity;
import com.brimevex.mall.business.order.entity.OrderListChildEntity;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.ArrayList;
import java.util.List;

/** Turns orders into the order list's rows. */
public class OrderDataHelper {

    /** Per order a header row, one row per goods and a footer row. */
    public static List<MultiItemEntity> ordersToAdapterData(List<OrderListChildEntity> orders) {
        List<MultiItemEntity> rows = new ArrayList<>();
        // A null list gives an empty ArrayList rather than null, so callers can hand the result
        // straight to an adapter.
        if (orders == null) {
            return rows;
        }
        for (OrderListChildEntity order : orders) {
            OrderHeaderEntity header = new OrderHeaderEntity();
            header.setOrderListChildEntity(order);
            rows.add(header);
            // An order whose goods list is null still yields its header and footer, two rows. An
            // order with three goods yields five rows.
            if (order.getGoods_list() != null) {
                for (OrderGoodsEntity goods : order.getGoods_list()) {
                    OrderContentEntity content = new OrderContentEntity();
                    content.setOrderListChildEntity(order);
                    content.setOrderGoodsEntity(goods);
                    rows.add(content);
                }
            }
            OrderFooterEntity footer = new OrderFooterEntity();
            footer.setOrderListChildEntity(order);
            rows.add(footer);
        }
        return rows;
    }
}
