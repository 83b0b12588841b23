package com.brimevex.mall.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.brimevex.mall.entity.GroupOrdersEntity;
import com.brimevex.mall.view.LimitScrollerView;

import java.util.ArrayList;
import java.util.List;

/**
 * The open group orders of a goods as rows of a LimitScrollerView: the master's name and how many
 * are still wanted; the scroller hands a tapped row's item to its listener.
 */
public class LimitScrollAdapter implements LimitScrollerView.DataAdapter {

    private final Context context;
    private final LimitScrollerView limitScrollView;
    private final List<GroupOrdersEntity.GroupOrdersItem> datas = new ArrayList<>();

    public LimitScrollAdapter(Context context, LimitScrollerView limitScrollView) {
        this.context = context;
        this.limitScrollView = limitScrollView;
    }

    public void setDatas(List<GroupOrdersEntity.GroupOrdersItem> datas) {
        this.datas.clear();
        if (datas != null) {
            this.datas.addAll(datas);
        }
    }

    public LimitScrollerView getLimitScrollView() {
        return limitScrollView;
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public View getView(int index) {
        TextView row = new TextView(context);
        row.setPadding(24, 12, 24, 12);
        row.setText(DetailsGroupOrdersAdapter.rowText(datas.get(index)));
        return row;
    }

    @Override
    public Object getItem(int index) {
        return datas.get(index);
    }
}
