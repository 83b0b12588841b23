/*
 * Shows the left-hand classify tabs in a RecyclerView, highlighting the tab at selectIndex and
 * reporting each tab's posId to the page for exposure. Selection changes only through
 * setSelectIndex, which redraws every row; a tap just forwards the label and position to the
 * OnLabelClickListener. setList replaces the data wholesale, and tracking started in bind is
 * stopped when a row detaches.
 */
package com.brimevex.mall.business.classify;

import android.content.Context;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solrato.base.utils.CollectionUtils;
import com.brimevex.mall.business.classify.entity.ClassifyTabEntity;
import com.report.ExposureReporter;
import com.report.ReportPage;
import com.report.ResImp;
import com.yingwushopping.mall.R;

import java.util.List;

/**
 * 分类标签列表
 */
public class ClassifyTabAdapter extends RecyclerView.Adapter {
    private List<ClassifyTabEntity.ClassifyTabItem> list;
    /**
     * Defaults to 0, so the first tab is highlighted until setSelectIndex is called.
     */
    private int selectIndex;
    private LayoutInflater inflater;
    /**
     * Must be set before tabs with a posId are bound, since it is used without a null check.
     */
    private ReportPage ipvPage;

    public void setIPVPage(ReportPage ipvPage) {
        this.ipvPage = ipvPage;
    }

    public ClassifyTabAdapter(List<ClassifyTabEntity.ClassifyTabItem> list, Context mContext) {
        this.list = list;
        inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new LabelHolder(inflater.inflate(R.layout.item_left_tab_classify, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        if (holder == null) {
            return;
        }
        LabelHolder labelHolder = (LabelHolder) holder;
        final ClassifyTabEntity.ClassifyTabItem item = list.get(position);
        final String label = item.name;
        labelHolder.tabName.setText(label);
        // Compares against the holder's layout position. The selected row gets the grey
        // background, visible underline, main colour and bold text, and the other branch resets
        // each of these so recycled rows keep no stale highlight.
        if (selectIndex == labelHolder.getLayoutPosition()) {
            // 被选中
            labelHolder.itemView.setBackgroundColor(labelHolder.itemView.getResources().getColor(com.brinotia.imui.R.color.c_F4F4F4));
            labelHolder.lineView.setVisibility(View.VISIBLE);
            labelHolder.tabName.setTextColor(labelHolder.itemView.getResources().getColor(com.brinotia.im.R.color.app_main_color));
            labelHolder.tabName.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        } else {
            // 没有被选中
            labelHolder.lineView.setVisibility(View.INVISIBLE);
            labelHolder.tabName.setTextColor(labelHolder.itemView.getResources().getColor(com.brinotia.imui.R.color.c_666666));
            labelHolder.itemView.setBackgroundColor(labelHolder.itemView.getResources().getColor(com.brinotia.im.R.color.white));
            labelHolder.tabName.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }

        // Tabs with an empty posId are not reported; the others are tracked until
        // onViewDetachedFromWindow.
        if (!TextUtils.isEmpty(item.posId)) {
            ResImp resImp = new ResImp(item.posId, item.resId, "");
            ipvPage.reportResImp(resImp);
            ExposureReporter.trackExposure(resImp, holder.itemView);
        }

        //点击标签
        labelHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onLabelClickListener != null) {
                    onLabelClickListener.onClick(label, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null or empty list shows no rows.
        return CollectionUtils.isEmpty(list) ? 0 : list.size();
    }

    class LabelHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.classify_tab_name_tv)
        TextView tabName;
        @BindView(R.id.classify_tab_line)
        View lineView;

        public LabelHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public void setList(List<ClassifyTabEntity.ClassifyTabItem> list) {
        this.list = list;
        // Full refresh, so every row is rebound and reported again.
        notifyDataSetChanged();
    }

    public void setSelectIndex(int selectIndex) {
        this.selectIndex = selectIndex;
        // Redraws all rows so both the old and the new selection update.
        notifyDataSetChanged();
    }

    private OnLabelClickListener onLabelClickListener;

    public void setOnLabelClickListener(OnLabelClickListener onLabelClickListener) {
        this.onLabelClickListener = onLabelClickListener;
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        // Stops the exposure tracking started in onBindViewHolder for this row.
        ExposureReporter.stopTracking(holder.itemView, ipvPage);
    }

    public interface OnLabelClickListener {
        void onClick(String label, int position);
    }
}
