package com.brimevex.mall.im.dialog;

import com.brimevex.mall.im.response.OrderListResponse;

/**
 * <pre>
 *     desc   : order listener
 * </pre>
 */
public interface OrderOnItemClickListener {
    /**
     * 点击事件
     */
    void onItemClick(OrderListResponse.Item item);
}
