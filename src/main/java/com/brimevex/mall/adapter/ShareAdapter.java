/*
 * Builds grid cells for share channels: each cell is a centred TextView whose label is looked up
 * in a string array by the item's share id. getCount treats a null list as empty.
 */
package com.brimevex.mall.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brimevex.mall.app.R;
import com.brimevex.mall.entity.CustomShare;

import java.util.List;

/**
 * Share channels of a grid, one cell each, named by share id (0 WeChat friends, 1 moments, 2 QQ,
 * 3 QZone, as the share dialog orders them).
 */
public class ShareAdapter extends BaseAdapter {
    private final Context context;
    private final List<CustomShare> shares;

    public ShareAdapter(Context context, List<CustomShare> shares) {
        this.context = context;
        this.shares = shares;
    }

    @Override
    public int getCount() {
        return shares == null ? 0 : shares.size();
    }

    @Override
    public CustomShare getItem(int position) {
        return shares.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses the recycled cell when the grid hands one back, so every property is set again
        // below.
        TextView cell = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        cell.setGravity(Gravity.CENTER);
        // Twelve density-independent pixels converted to pixels: at density 2.0 this gives 24.
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        cell.setPadding(0, padding, 0, padding);
        String[] names = context.getResources().getStringArray(R.array.share_channel_names);
        int id = getItem(position).getShareId();
        // An id outside the array, such as -1 or one past its end, gives an empty label instead of
        // an exception.
        cell.setText(id >= 0 && id < names.length ? names[id] : "");
        return cell;
    }
}
