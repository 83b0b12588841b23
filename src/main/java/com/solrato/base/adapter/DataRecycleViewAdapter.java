package com.solrato.base.adapter;

import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * A RecyclerView adapter over a list of models: one item per model.
 *
 * @param <VH> the view holder
 * @param <M>  the model
 */
public abstract class DataRecycleViewAdapter<VH extends RecyclerView.ViewHolder, M> extends RecyclerView.Adapter<VH> {
    protected List<M> mDataList = new ArrayList<>();

    /**
     * The model at position, or null outside the list.
     */
    public M getItem(int position) {
        return position >= 0 && position < mDataList.size() ? mDataList.get(position) : null;
    }

    public List<M> getData() {
        return mDataList;
    }

    public void setData(List<M> data) {
        mDataList = data == null ? new ArrayList<M>() : new ArrayList<>(data);
        notifyDataSetChanged();
    }

    public void addData(List<M> data) {
        if (data != null && !data.isEmpty()) {
            mDataList.addAll(data);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }
}
