/*
 * Lists search entries as single text rows. Each SearchInfoEntity's title is written into the
 * search_msg view of a ViewHolder inflated from search_history_and_result.
 */
package com.brimevex.mall.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brimevex.mall.app.R;
import com.brimevex.mall.entity.SearchInfoEntity;
import com.brimevex.mall.utils.ViewInflater;

import java.util.List;

public class SearchHistoryAndResultAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<SearchInfoEntity> items;

    public SearchHistoryAndResultAdapter(List<SearchInfoEntity> items) {
        // The adapter keeps the caller's list reference, so later changes to that list show only
        // after the caller sends a RecyclerView notify call.
        this.items = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View layout = ViewInflater.inflate(R.layout.search_history_and_result, parent);
        return new ViewHolder(layout);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // With a null list getItemCount is 0, so this guard only matters if a bind happens anyway.
        if (items == null) return;
        ViewHolder vh = (ViewHolder) holder;
        // Assumes position lies within the list, which holds as long as the list and the reported
        // count stay in step.
        vh.search_msg.setText(items.get(position).getTitle());
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.search_msg)
        TextView search_msg;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }


}
