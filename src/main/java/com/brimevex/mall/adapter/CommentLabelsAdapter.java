/*
 * Adapter for a row of review labels. setLabels replaces the list, selectPosition marks one
 * position as selected and clearSelection marks none (-1); each of these redraws every item. Items
 * are plain TextViews built in code that show the name and count. A tap passes the view and its
 * current adapter position to the OnTagClickListener, and the adapter never changes the selection
 * on its own.
 */
package com.brimevex.mall.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brimevex.mall.business.comment.response.GoodsCommentListResponse;
import com.report.ReportPage;

import java.util.ArrayList;
import java.util.List;

/**
 * The review labels above a goods' reviews ("name (num)"), one selected at a time; a tap goes to
 * the listener, which selects it and reloads the reviews.
 */
public class CommentLabelsAdapter extends RecyclerView.Adapter<CommentLabelsAdapter.Holder> {

    public interface OnTagClickListener {
        void onTagClick(View v, int position);
    }

    private final Context context;
    private final List<GoodsCommentListResponse.Label> labels = new ArrayList<>();
    private OnTagClickListener listener;
    private ReportPage page;
    /**
     * -1 means no label is selected. Positions are not checked against the list size, so an index
     * past the end matches no row.
     */
    private int selected = -1;

    public CommentLabelsAdapter(Context context) {
        this.context = context;
    }

    public void setPage(ReportPage page) {
        this.page = page;
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        this.listener = listener;
    }

    /**
     * A null list clears the labels. The elements are copied into the adapter's own list, so later
     * changes to data's list do not reach it.
     */
    public void setLabels(List<GoodsCommentListResponse.Label> data) {
        labels.clear();
        if (data != null) {
            labels.addAll(data);
        }
        notifyDataSetChanged();
    }

    public void selectPosition(int position) {
        selected = position;
        notifyDataSetChanged();
    }

    public void clearSelection() {
        selectPosition(-1);
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView view = new TextView(context);
        // Padding is in pixels: 20 left and right, 10 top and bottom.
        view.setPadding(20, 10, 20, 10);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        GoodsCommentListResponse.Label label = labels.get(position);
        // For example, name 好评 with num 12 shows "好评 (12)".
        holder.text.setText(label.name + " (" + label.num + ")");
        holder.text.setSelected(position == selected);
        holder.text.setOnClickListener(v -> {
            if (listener != null) {
                // getAdapterPosition is read at tap time instead of using the bound position, so
                // the index stays right after items move. It can be NO_POSITION (-1) while the
                // data is changing.
                listener.onTagClick(v, holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return labels.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView text;

        Holder(TextView view) {
            super(view);
            text = view;
        }
    }
}
