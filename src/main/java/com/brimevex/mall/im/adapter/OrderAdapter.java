/*
 * Binding fills a row from one order item and attaches a click that passes that item to the
 * listener set through setOrderOnItemClickListener. The tousu subclass reuses this binding but
 * replaces the click.
 */
package com.brimevex.mall.im.adapter;

import android.support.annotation.Nullable;

import com.brimevex.mall.app.R;
import com.brimevex.mall.im.dialog.OrderOnItemClickListener;
import com.brimevex.mall.im.response.OrderListResponse;
import com.brimevex.mall.utils.ImageLoader2;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * The user's orders to pick one to send in the chat: order number, goods picture and name, status.
 * A tap hands the order to the listener.
 */
public class OrderAdapter extends BaseQuickAdapter<OrderListResponse.Item, BaseViewHolder> {

    /**
     * Protected so subclasses can call the same listener from their own click handler; it may stay
     * null.
     */
    protected OrderOnItemClickListener orderOnItemClickListener;

    public OrderAdapter(@Nullable List<OrderListResponse.Item> data) {
        super(R.layout.im_item_order, data);
    }

    public void setOrderOnItemClickListener(OrderOnItemClickListener listener) {
        orderOnItemClickListener = listener;
    }

    @Override
    protected void convert(BaseViewHolder helper, final OrderListResponse.Item item) {
        // The id is shown after the label "订单编号：" (order number).
        helper.setText(R.id.txtOrderId, "订单编号：" + item.id);
        helper.setText(R.id.txtGoodsName, item.goods_name);
        helper.setText(R.id.txtOrderStatus, item.status_text);
        ImageLoader2.getInstance().loadImage(item.goods_icon, helper.getView(R.id.imgGoods));
        // The click is set on every bind, so a recycled row always reports the item it now shows;
        // with a null listener the tap does nothing.
        helper.getConvertView().setOnClickListener(v -> {
            if (orderOnItemClickListener != null) {
                orderOnItemClickListener.onItemClick(item);
            }
        });
    }
}
