/*
 * Lists a shop's goods as cards. setData empties the list and hands over to addData, which appends
 * and redraws the whole list, so a later page appends and a refresh replaces. One shared
 * StaggeredGridItemController binds every row and also carries the report page given to setPage.
 */
package com.brimevex.mall.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.brimevex.mall.business.common.controller.StaggeredGridItemController;
import com.brimevex.mall.business.common.view.StaggeredGridItemView;
import com.brimevex.mall.entity.goodsentity.GeneralGoodsEntity;
import com.report.ReportPage;

import java.util.ArrayList;
import java.util.List;

/**
 * The shop page's goods: goods cards (StaggeredGridItemView) bound by the card's controller, which
 * reports to the shop page.
 */
public class ShopDetailsAdapter extends RecyclerView.Adapter<ShopDetailsAdapter.Holder> {

    private final Context context;
    private final List<GeneralGoodsEntity> items = new ArrayList<>();
    /**
     * Shared by all rows; each bind passes the row's model and position.
     */
    private final StaggeredGridItemController controller = new StaggeredGridItemController();

    public ShopDetailsAdapter(Context context) {
        this.context = context;
    }

    public void setPage(ReportPage page) {
        controller.setPage(page);
    }

    public void setData(List<GeneralGoodsEntity> data) {
        items.clear();
        addData(data);
    }

    /**
     * Appends after the current items; null adds nothing, but the list is still redrawn.
     */
    public void addData(List<GeneralGoodsEntity> data) {
        if (data != null) {
            items.addAll(data);
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Cards are built from the adapter's own context, not from the parent's.
        return new Holder(StaggeredGridItemView.newInstance(context));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        controller.bind(holder.view, items.get(position), position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final StaggeredGridItemView view;

        Holder(StaggeredGridItemView view) {
            super(view);
            this.view = view;
        }
    }
}
