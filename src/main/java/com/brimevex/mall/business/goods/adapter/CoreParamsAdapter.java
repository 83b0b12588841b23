/*
 * Shows a goods item's core parameters as a row of cells, each with an icon, a name and a value.
 * setNewDatas supplies the list, and onCreateViewHolder sizes every cell from the item count: four
 * items share the screen width, while more than four use a fixed 75dp. When a cell leaves the
 * window, its view is passed to ExposureReporter with the current ReportPage.
 */
package com.brimevex.mall.business.goods.adapter;

import com.brimevex.mall.app.R;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solrato.base.utils.CollectionUtils;
import com.brimevex.mall.business.goods.entity.CoreParamsEntity;
import com.brimevex.mall.utils.DisplayUtils;
import com.brimevex.mall.utils.ViewInflater;
import com.brimevex.mall.utils.ImageLoader2;
import com.report.ExposureReporter;
import com.report.ReportPage;

import java.util.ArrayList;
import java.util.List;

public class CoreParamsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<CoreParamsEntity> coreParamsEntities;
    /**
     * Cell width in pixels, worked out once by the first onCreateViewHolder call that meets a
     * branch. A value of 0 means it has not been computed yet, so later data with a different
     * count keeps the first width.
     */
    private int itemWidth = 0;
    /**
     * Horizontal margin on each side of the list, in dp; it is subtracted twice in the four-item
     * width.
     */
    private int marginValue = 8;
    private ReportPage page;

    public CoreParamsAdapter(Context context, ReportPage page) {
        this.context = context;
        this.page = page;
    }

    public void setMarginValue(int padding) {
        this.marginValue = padding;
    }

    public void setPage(ReportPage page) {
        this.page = page;
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Example: with a 1080px screen and dpToPx scaling by 3, marginValue 8 gives 48px and the
        // fixed 48dp gives 144px, so (1080 - 48 - 144) / 4 = 222px per cell.
        if (getItemCount() == 4 && itemWidth == 0) {
            //一屏只显示四个Item
            itemWidth = (DisplayUtils.getScreenWidth(context)
                    - DisplayUtils.dpToPx(marginValue * 2)
                    - DisplayUtils.dpToPx(48.0F)/*Item的margin*/) / 4;
        } else if (getItemCount() > 4 && itemWidth == 0) {
            itemWidth = DisplayUtils.dpToPx(75.0F);
        }
        View view = ViewInflater.inflate(R.layout.item_core_params_layout, parent);
        // Forces the inflated cell to the computed width; the layout inflated by ViewInflater must
        // carry layout params for this to work.
        view.getLayoutParams().width = itemWidth;
        view.requestLayout();
        return new CoreParamsHolder(view);
    }

    public void setNewDatas(List<CoreParamsEntity> newDatas) {
        // A null list is stored as an empty one, so getItemCount and onBindViewHolder need no null
        // check after this call.
        coreParamsEntities = newDatas == null ? new ArrayList<>() : newDatas;
        notifyDataSetChanged();
    }

    public List<CoreParamsEntity> getCoreParamsEntities() {
        return coreParamsEntities;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast is safe because onCreateViewHolder creates only CoreParamsHolder.
        CoreParamsAdapter.CoreParamsHolder coreParamsHolder = (CoreParamsAdapter.CoreParamsHolder) holder;
        CoreParamsEntity entity = coreParamsEntities.get(position);
        ImageLoader2.getInstance().loadImage(entity.img, coreParamsHolder.iconView);
        coreParamsHolder.keyView.setText(entity.name);
        coreParamsHolder.valueView.setText(entity.value);
    }

    @Override
    public int getItemCount() {
        // Returns 0 before any data is set, since coreParamsEntities starts as null.
        return CollectionUtils.isEmpty(coreParamsEntities) ? 0 : coreParamsEntities.size();
    }


    @Override
    public void onViewDetachedFromWindow(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        // Exposure is reported after the base detach and uses whichever page setPage last
        // supplied.
        ExposureReporter.reportExposure(holder.itemView, page);
    }

    class CoreParamsHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.core_params_key_tv)
        TextView keyView;
        @BindView(R.id.core_params_value_tv)
        TextView valueView;
        @BindView(R.id.core_params_icon_iv)
        ImageView iconView;

        public CoreParamsHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
