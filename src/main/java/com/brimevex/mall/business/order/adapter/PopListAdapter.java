/*
 * Binds popup list rows from PopItemEntity values, showing each itemName, hiding the divider on
 * the first row, and forwarding row clicks as positions to an MtPopupWindow.OnItemClickListener.
 */
package com.brimevex.mall.business.order.adapter;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brimevex.mall.app.R;
import com.brimevex.mall.business.order.entity.OrderListChildEntity;
import com.brimevex.mall.business.order.entity.PopItemEntity;
import com.brimevex.mall.business.order.view.MtPopupWindow;

public class PopListAdapter extends BaseQuickAdapter<PopItemEntity<OrderListChildEntity>, BaseViewHolder> {

    private MtPopupWindow.OnItemClickListener mOnItemClickListener;

    public PopListAdapter() {
        super(R.layout.item_pop_lay);
    }

    @Override
    protected void convert(final BaseViewHolder helper, PopItemEntity<OrderListChildEntity> item) {
        View lineView = helper.getView(R.id.line_view);
        // Layout position 0 is the top row, which gets no divider; every other row shows one.
        if (helper.getLayoutPosition() == 0) {
            lineView.setVisibility(View.GONE);
        } else {
            lineView.setVisibility(View.VISIBLE);
        }
        TextView popNameView = helper.getView(R.id.pop_item_name);
        popNameView.setText(item.itemName);
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mOnItemClickListener) {
                    // The position is read at click time, not bind time, so it stays right if rows
                    // moved after binding.
                    mOnItemClickListener.onItemClick(helper.getLayoutPosition());
                }
            }
        });
    }

    /**
     * Can be set or replaced at any time because rows read the field on each click; while it is
     * null, clicks do nothing.
     */
    public void setOnItemClickListener(MtPopupWindow.OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }
}
