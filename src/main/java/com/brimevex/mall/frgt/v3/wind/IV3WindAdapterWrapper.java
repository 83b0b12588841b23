/*
 * Shows list items that the data source maps to a wind view model as wind cards of view type 14,
 * and leaves all other items to the wrapped adapter. getCustomViewType, createItemViewHolder and
 * bindCustomHolder each check that mapping in turn. postBind tags every item that has a goods id
 * with the fav helper and its model, so both can be read back from the item view. The constructor
 * gives the helper the same data source, so both classes look up models the same way.
 */
package com.brimevex.mall.frgt.v3.wind;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Pair;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.solrato.base.adapter.RecyclerAdapterWrapper;
import com.brimevex.mall.app.R;
import com.brimevex.mall.business.common.model.ItemModel;
import com.brimevex.mall.utils.LogUtils2;
import com.report.ReportPage;

public class IV3WindAdapterWrapper extends RecyclerAdapterWrapper {

    private final V3WindFavHelper favHelper;
    private final V3WindDataSource<ItemModel> dataSource;
    private ViewParent lastParent;


    public IV3WindAdapterWrapper(V3WindFavHelper helper, V3WindDataSource<ItemModel> source) {
        favHelper = helper;
        dataSource = source;
        // Without this the helper's dataSource stays null, and requestFav returns before doing
        // anything.
        helper.setDataSource(source);
    }

    @Override
    protected Pair<Boolean, Integer> getCustomViewType(int position) {
        Object model = getItemByPos(position);
        // The value 14 must match V3WindReactViewModel.getViewType and the check in
        // createItemViewHolder. Returning null leaves the choice of type to the base wrapper.
        return dataSource != null && dataSource.findViewModel(model) != null ? new Pair<>(true, 14) : null;
    }

    @Override
    protected RecyclerView.ViewHolder createItemViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType != 14) {
            return null;
        }
        if (lastParent != parent) {
            lastParent = parent;
        }
        // Each holder gets a new ReactView built from the parent's context.
        return new V3WindCardViewHolder(parent.getContext());
    }

    @Override
    protected boolean bindCustomHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (!(holder instanceof V3WindCardViewHolder)) {
            return false;
        }
        Object model = getItemByPos(position);
        if (dataSource != null && dataSource.findViewModel(model) != null) {
            V3WindReactViewModel vModel = dataSource.findViewModel(model);
            if (vModel != null) {
                reportItemView(holder.itemView, vModel.getResImp());
                ((V3WindCardViewHolder) holder).onBind(vModel, position);
            }
            // Returns whether this method bound the holder. False covers items with no wind model.
            return vModel != null;
        } else {
            return false;
        }
    }

    @Override
    protected boolean isWrappedHolder(RecyclerView.ViewHolder holder) {
        // Wind card holders are the only ones treated as not wrapped.
        return !(holder instanceof V3WindCardViewHolder);
    }

    @Override
    protected ReportPage getDefaultReport() {
        return favHelper == null ? null : favHelper.getReporter();
    }

    @Override
    protected void postBind(@NonNull RecyclerView.ViewHolder holder, int position) {
        try {
            Object model = getItemByPos(position);
            // Items without a goods id get no tags.
            if (dataSource == null || TextUtils.isEmpty(dataSource.getGoodsId(model))) {
                return;
            }
            holder.itemView.setTag(R.id.tag_fav_helper, favHelper);
            holder.itemView.setTag(R.id.tag_icard_data, model);
        } catch (Exception e) {
            LogUtils2.error(e.getMessage());
        }
    }
}
