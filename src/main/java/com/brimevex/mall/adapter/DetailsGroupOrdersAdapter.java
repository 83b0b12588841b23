package com.brimevex.mall.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brimevex.mall.entity.GroupOrdersEntity;
import com.brimevex.mall.utils.Navigator;

import java.util.ArrayList;
import java.util.List;

/**
 * The open group orders of a goods: the master's name and how many are still wanted; a tap closes
 * the list and opens the confirm page to join that group.
 */
public class DetailsGroupOrdersAdapter extends RecyclerView.Adapter<DetailsGroupOrdersAdapter.Holder> {

    private final Context context;
    private final List<GroupOrdersEntity.GroupOrdersItem> items = new ArrayList<>();

    public DetailsGroupOrdersAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<GroupOrdersEntity.GroupOrdersItem> data) {
        items.clear();
        if (data != null) {
            items.addAll(data);
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView view = new TextView(parent.getContext());
        view.setPadding(24, 24, 24, 24);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        GroupOrdersEntity.GroupOrdersItem item = items.get(position);
        holder.text.setText(rowText(item));
        holder.text.setOnClickListener(v -> {
            if (context instanceof Activity) {
                // The confirm screen stands over the goods page, as from the page's own group row:
                // the page takes the join only while it is the top screen.
                Navigator.openGroupOrderConfirm((Activity) context, item);
                ((Activity) context).finish();
            }
        });
    }

    /** A group's row: its master's name and how many places are still open. */
    static String rowText(GroupOrdersEntity.GroupOrdersItem item) {
        String master = item.getMaster() == null ? "" : item.getMaster().getUser_name();
        int joined = item.getFollowers() == null ? 1 : item.getFollowers().size() + 1;
        return master + " · " + Math.max(0, item.getGroup_size() - joined);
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
