package com.brimevex.mall.business.channel.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brimevex.mall.business.channel.controller.ChannelFeedsItemController;
import com.brimevex.mall.business.channel.controller.ChannelImageItemController;
import com.brimevex.mall.business.channel.view.SortDataView;
import com.brimevex.mall.business.common.model.ItemModel;
import com.brimevex.mall.business.common.response.ChannelGoodsListResponse;
import com.brimevex.mall.business.common.view.ListImageView;
import com.brimevex.mall.business.common.view.StaggeredGridItemView;
import com.brimevex.mall.entity.NoDataEntity;
import com.brimevex.mall.entity.NoMoreDataEntity;
import com.brimevex.mall.entity.SortDataEntity;
import com.report.ReportPage;
import com.youth.banner.Banner;

import java.util.ArrayList;
import java.util.List;

/**
 * The channel feed's items by view type: the sort bar (full width), goods cards and image cards in
 * the two staggered columns, and the no-data / no-more rows (full width). Other brick types take
 * no room.
 */
public class ChannelAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_SORT = -3000;
    private static final int TYPE_NO_DATA = -1000;
    private static final int TYPE_NO_MORE = -1100;
    private static final int TYPE_GOODS = 103;
    private static final int TYPE_IMAGE = 104;

    private List<ItemModel> data = new ArrayList<>();
    private SortDataView.OnSortClickListener onSortClickListener;
    private ReportPage page;
    private SortDataView sortView;
    private Banner banner;
    private final ChannelFeedsItemController goodsController = new ChannelFeedsItemController();
    private final ChannelImageItemController imageController = new ChannelImageItemController();

    public void setData(List<ItemModel> data) {
        this.data = data;
    }

    public List<ItemModel> getData() {
        return data;
    }

    public void setPage(ReportPage page) {
        this.page = page;
        goodsController.setPage(page);
        imageController.setPage(page);
    }

    public void setOnSortClickListener(SortDataView.OnSortClickListener listener) {
        this.onSortClickListener = listener;
    }

    /** The sort bar inside the list, once it has been created. */
    public SortDataView getSortView() {
        return sortView;
    }

    /** The banner of a banner brick, when one is shown. */
    public Banner getBanner() {
        return banner;
    }

    @Override
    public int getItemViewType(int position) {
        return data.get(position).getViewType();
    }

    @Override
    public long getItemId(int position) {
        return System.identityHashCode(data.get(position));
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        boolean fullSpan = true;
        if (viewType == TYPE_SORT) {
            sortView = SortDataView.newInstance(parent);
            sortView.setOnSortClickListener(onSortClickListener);
            view = sortView;
        } else if (viewType == TYPE_GOODS) {
            view = StaggeredGridItemView.newInstance(parent.getContext());
            fullSpan = false;
        } else if (viewType == TYPE_IMAGE) {
            view = ListImageView.newInstance(parent);
            fullSpan = false;
        } else if (viewType == TYPE_NO_DATA || viewType == TYPE_NO_MORE) {
            TextView text = new TextView(parent.getContext());
            text.setGravity(Gravity.CENTER);
            text.setPadding(0, 40, 0, 40);
            text.setText(viewType == TYPE_NO_DATA ? "暂无商品" : "没有更多了");
            view = text;
        } else {
            view = new View(parent.getContext());
        }
        StaggeredGridLayoutManager.LayoutParams params = new StaggeredGridLayoutManager.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setFullSpan(fullSpan);
        view.setLayoutParams(params);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ItemModel model = data.get(position);
        if (model instanceof ChannelGoodsListResponse.Item) {
            ChannelGoodsListResponse.Item item = (ChannelGoodsListResponse.Item) model;
            if (holder.itemView instanceof ListImageView) {
                imageController.bind((ListImageView) holder.itemView, item);
            } else if (item.goods != null) {
                goodsController.bind((StaggeredGridItemView) holder.itemView, item, position);
            }
        } else if (model instanceof SortDataEntity && holder.itemView instanceof SortDataView) {
            SortDataEntity sort = (SortDataEntity) model;
            ((SortDataView) holder.itemView).setSortValue(sort.sort, sort.sortPriceType);
        }
    }
}
