package com.brimevex.mall.adapter;

import android.support.annotation.Nullable;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brimevex.mall.app.R;

import java.util.List;

/**
 * Shows notification rows where some positions show a spacer instead of a time card.
 */
public class NotifyListQuickAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public NotifyListQuickAdapter(@Nullable List<String> data) {
        super(R.layout.item_chat_notify, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        bindTimeCard(helper, item);
    }

    protected void bindTimeCard(BaseViewHolder helper, String item) {
        // the holder's position, less any header rows, is the item's index in the data
        int index = helper.getLayoutPosition() - getHeaderLayoutCount();
        // every third item shows the spacer instead of the time card
        if (index % 3 == 0) {
            helper.getView(R.id.timeCard).setVisibility(View.GONE);
            helper.getView(R.id.space).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.timeCard).setVisibility(View.VISIBLE);
            helper.getView(R.id.space).setVisibility(View.GONE);
        }
    }
}
