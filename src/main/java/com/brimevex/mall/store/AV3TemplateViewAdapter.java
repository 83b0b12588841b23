/*
 * Turns ItemModel rows into view holders chosen by each model's view type, and keeps those holders
 * in step with their window state and with impression reporting. The RecyclerView callbacks route
 * through the public methods createHolder, bindHolder and onHolderAttached/Detached, so a subclass
 * can override these without touching the callbacks. Every holder gets the same report page, which
 * also receives the impressions passed to report. The data list changes only through setDataOnly
 * and addDataOnly, which do not notify; the caller notifies whatever adapter wraps this one.
 */
package com.brimevex.mall.store;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.solrato.base.adapter.DataRecycleViewAdapter;
import com.brimevex.mall.business.common.model.ItemModel;
import com.brimevex.mall.frgt.v3.ADispatcherBaseViewHolder;
import com.brimevex.mall.frgt.vm.V3FullSpanTemplateViewHolder;
import com.brimevex.mall.frgt.vm.V3GoodViewHolder;
import com.brimevex.mall.frgt.vm.V3HalfSpanTemplateViewHolder;
import com.brimevex.mall.frgt.vm.V3NoDataViewHolder;
import com.brimevex.mall.utils.LogUtils2;
import com.report.ReportPage;
import com.obvelia.base.recyclerview.FullSpanHelper;

import org.jetbrains.annotations.NotNull;

import com.solrato.base.adapter.InterceptControl;
import com.solrato.base.adapter.ReportingAdapter;
import com.report.ResImp;

import java.util.ArrayList;
import java.util.List;

/**
 * 模版混合适配器，按 viewType 创建对应的 ViewHolder，子类可重写 createHolder 进行拓展
 */
public class AV3TemplateViewAdapter extends DataRecycleViewAdapter implements ReportingAdapter {

    /**
     * The report page handed to each holder at creation; it must be set before the first holder is
     * created, because holders keep the value they were given.
     */
    private ReportPage pvContainer;

    @Override
    public Object getItem(int position) {
        return getModel(position);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createHolder only returns ADispatcherBaseViewHolder instances.
        bindHolder((ADispatcherBaseViewHolder<ItemModel>) holder, position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onViewAttachedToWindow(@NotNull RecyclerView.ViewHolder holder) {
        onHolderAttached((ADispatcherBaseViewHolder<ItemModel>) holder);
    }

    @Override
    public void onViewDetachedFromWindow(@NotNull RecyclerView.ViewHolder holder) {
        onHolderDetached((ADispatcherBaseViewHolder<ItemModel>) holder);
    }

    @NonNull
    public ADispatcherBaseViewHolder<ItemModel> createHolder(@NonNull ViewGroup parent, int viewType) {
        ADispatcherBaseViewHolder vh;
        // 默认宝贝
        if (viewType == 12) {
            vh = new V3GoodViewHolder(parent.getContext());
        }
        // 无数据
        else if (viewType == 10) {
            vh = new V3NoDataViewHolder(parent.getContext());
        }
        // 模版类型：正数为满宽度，负数为半宽度
        else if ((Math.abs(viewType) & 0b00001101) == 13) {
            if (viewType > 0) {
                vh = new V3FullSpanTemplateViewHolder(parent.getContext());
            } else {
                vh = new V3HalfSpanTemplateViewHolder(parent.getContext());
            }
        }
        // 没有匹配到类型的数据
        else {
            // Unknown types fall back to the no-data holder instead of failing.
            vh = new V3NoDataViewHolder(parent.getContext());
        }
        vh.setPvContainer(pvContainer);
        return vh;
    }

    public void bindHolder(@NonNull ADispatcherBaseViewHolder<ItemModel> holder, int position) {
        holder.onBind(getModel(position), position);
    }

    public void onHolderAttached(@NotNull ADispatcherBaseViewHolder<ItemModel> holder) {
        // The base attach handler runs before the holder's own onAttach.
        super.onViewAttachedToWindow(holder);
        holder.onAttach();
        LogUtils2.log("DISPATCHER_V3_INDEX_VP", "attached to Window [" + holder.isFullSpan() + "," + holder + "]");
        // Checked on every attach, so a holder's full-span flag is applied each time the holder is
        // shown.
        if (holder.isFullSpan()) {
            FullSpanHelper.setFullSpan(holder);
        }
    }

    public void onHolderDetached(@NotNull ADispatcherBaseViewHolder<ItemModel> holder) {
        super.onViewDetachedFromWindow(holder);
        holder.onDetach();
    }

    @Override
    public int getItemCount() {
        return super.getItemCount();
    }

    public ItemModel getModel(int position) {
        return (ItemModel) super.getItem(position);
    }

    @Override
    public int getItemViewType(int position) {
        ItemModel i = getModel(position);
        // A null model falls back to the base adapter's view type.
        return i == null ? super.getItemViewType(position) : i.getViewType();
    }

    /** Replaces the items (in the same list, which wrappers may hold) without notifying: the caller notifies its wrapping adapter. */
    @SuppressWarnings("unchecked")
    public void setDataOnly(List<ItemModel> list) {
        mDataList.clear();
        mDataList.addAll(list);
    }

    /** The model a wrapping adapter (IV3WindAdapterWrapper) shows at the position. */
    @Override
    public Object getItemByPos(int position) {
        return getModel(position);
    }

    @Override
    public void inject(InterceptControl wrapper) {
    }

    @Override
    public void report(ResImp resImp) {
        // Impressions are dropped when no report page is set.
        if (pvContainer != null) {
            pvContainer.reportResImp(resImp);
        }
    }

    /** Appends the items without notifying: the caller notifies its wrapping adapter. */
    @SuppressWarnings("unchecked")
    public void addDataOnly(List<ItemModel> list) {
        mDataList.addAll(list);
    }

    public ReportPage getPvContainer() {
        return pvContainer;
    }

    public void setPvContainer(ReportPage pvContainer) {
        this.pvContainer = pvContainer;
    }
}
