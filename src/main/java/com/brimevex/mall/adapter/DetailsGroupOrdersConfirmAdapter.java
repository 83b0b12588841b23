/*
 * Shows a group order's seats as plain text rows, one row for each entry in a list of mixed seat
 * objects. setData copies the caller's list into the adapter's own list and redraws every row.
 * onBindViewHolder then takes the name from a master or a follower, and any other object shows as
 * a placeholder.
 */
package com.brimevex.mall.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brimevex.mall.entity.GroupOrdersEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * The seats of a group order on its confirm page: the master, the followers, then empty seats
 * (plain objects) still to fill.
 */
public class DetailsGroupOrdersConfirmAdapter extends RecyclerView.Adapter<DetailsGroupOrdersConfirmAdapter.Holder> {

    private final Context context;
    private final List<Object> items = new ArrayList<>();

    public DetailsGroupOrdersConfirmAdapter(Context context) {
        this.context = context;
    }

    /**
     * Copies the given list rather than keeping it, so later changes to the caller's list are not
     * seen until setData runs again; null leaves the list empty.
     */
    public void setData(List<Object> data) {
        items.clear();
        if (data != null) {
            items.addAll(data);
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView view = new TextView(context);
        view.setPadding(16, 16, 16, 16);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        // Master and Followers are separate nested types, so each needs its own cast; anything
        // else, such as an empty seat, shows "?".
        Object item = items.get(position);
        if (item instanceof GroupOrdersEntity.GroupOrdersItem.Master) {
            holder.text.setText(((GroupOrdersEntity.GroupOrdersItem.Master) item).getUser_name());
        } else if (item instanceof GroupOrdersEntity.GroupOrdersItem.Followers) {
            holder.text.setText(((GroupOrdersEntity.GroupOrdersItem.Followers) item).getUser_name());
        } else {
            holder.text.setText("?");
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView text;

        Holder(TextView view) {
            super(view);
            text = view;
        }
    }
}
