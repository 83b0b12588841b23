/*
 * Shows address tags as a single-choice list whose selection can be toggled off, and reports an
 * impression for each bound tag. selectedMap records which position is highlighted, and bindTag
 * reads it to pick the on or off style. selectPosition rewrites the map and selectedPosition, then
 * redraws the whole list. The constructor selects the default position, and setNewData keeps the
 * local data reference in step with the base adapter.
 */
package com.brimevex.mall.adapter;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseBooleanArray;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solrato.base.utils.CollectionUtils;
import com.brimevex.mall.app.R;
import com.report.ExposureReporter;
import com.report.ReportPage;
import com.report.ResImp;

import java.util.List;

public class AddressTagsAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    ReportPage listener;
    /**
     * Keyed by adapter position. Positions that were never written read as false, which means
     * unselected.
     */
    private SparseBooleanArray selectedMap = new SparseBooleanArray();

    private List<String> data;

    public AddressTagsAdapter(int layoutResId, @Nullable List<String> data, int default_position) {
        super(layoutResId, data);
        this.data = data;
        this.selectedPosition = default_position;
        this.defaultPosition = default_position;
        // With an empty or null list, nothing is selected, but notifyDataSetChanged still runs.
        selectPosition(selectedPosition);
    }

    public void setListener(ReportPage listener) {
        this.listener = listener;
    }

    @Override
    public void setNewData(@Nullable List<String> data) {
        super.setNewData(data);
        this.data = data;
    }

    private int selectedPosition = -1;
    private int defaultPosition = -1;

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        bindTag(helper, item);
    }

    protected void bindTag(BaseViewHolder holder, String item) {
        TextView tv = holder.getView(R.id.item_content_tv);
        tv.setText(item);
        if (selectedMap.get(holder.getAdapterPosition())) {
            tv.setBackgroundResource(R.drawable.bg_address_tag_on);
            tv.setTextColor(mContext.getResources().getColor(R.color.white));
        } else {
            tv.setBackgroundResource(R.drawable.bg_address_tag_off);
            tv.setTextColor(mContext.getResources().getColor(R.color.c_202020));
        }
        if (listener != null) {
            ResImp resImp = new ResImp();
            // Positions in posId count from 1, so the first tag reports "address_tag1".
            resImp.posId = "address_tag" + (holder.getAdapterPosition() + 1);
            resImp.resId = item;
            listener.reportResImp(resImp);
        }
    }

    /**
     * Tapping the selected tag again unselects it. With three tags and default 0,
     * selectPosition(2) marks only 2 and sets selectedPosition to 2; a second selectPosition(2)
     * clears 2 and resets selectedPosition to 0. A position beyond the list leaves the map
     * unchanged, and a negative one clears every entry.
     */
    public void selectPosition(int dstPosition) {
        if (!CollectionUtils.isEmpty(data) && dstPosition < data.size()) {
            selectedPosition = defaultPosition;
            int length = data.size();
            for (int i = 0; i < length; i++) {
                if (i == dstPosition) {
                    if (selectedMap.get(i)) {
                        selectedMap.put(i, false);
                    } else {
                        selectedPosition = i;
                        selectedMap.put(i, true);
                    }
                } else {
                    selectedMap.put(i, false);
                }
            }
        }
        notifyDataSetChanged();
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull BaseViewHolder holder) {
        BaseViewHolder baseViewHolder = (BaseViewHolder) holder;
        reportDetached(baseViewHolder);
    }

    public void reportDetached(@NonNull BaseViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        ExposureReporter.onViewDetached(holder.itemView, listener);
    }
}
