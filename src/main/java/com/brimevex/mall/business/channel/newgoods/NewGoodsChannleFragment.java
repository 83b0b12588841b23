/*
 * createSuccessView stacks the header above a two-column grid that shares the goods list with the
 * adapter. loadGoods requests pages of "20". A refresh sends an empty offset and replaces the
 * list, while paging sends the stored offset and appends. Starting a request disposes the previous
 * one, so at most one response is applied at a time. After every load and every countdown tick,
 * the header's saleStatus is copied onto every goods entity and the grid is redrawn.
 */
package com.brimevex.mall.business.channel.newgoods;

import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.brimevex.mall.business.channel.newgoods.entity.NewGoodsEntitys;
import com.brimevex.mall.business.home.fragment.HomePageFragment;
import com.brimevex.mall.entity.goodsentity.GeneralGoodsEntity;
import com.brimevex.mall.frgt.LazyBaseFragment;
import com.brimevex.mall.model.net.MtApi;
import com.brimevex.mall.view.LoadingPager;
import com.report.ReportUtils;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * The new-goods channel, a home tab of type 4 (argument stair_id): GET /v1/channels/stair/{stair_id}
 * fills the header (card, series tabs, the chosen series' sale countdown) and lists the series'
 * goods page by page in the home's goods cards; a series tab loads that series. The goods follow the
 * header's sale status (before, during, after the sale) as its countdown starts and ends the sale.
 */
@Route(path = "/main/NewGoodsChannleFragment")
public class NewGoodsChannleFragment extends LazyBaseFragment {

    private NewGoodsChannelHeaderView header;
    private final List<GeneralGoodsEntity> goods = new ArrayList<>();
    private final HomePageFragment.GoodsAdapter adapter = new HomePageFragment.GoodsAdapter(goods, this);
    /**
     * Empty until a series tab is tapped, and sent to the request as is.
     */
    private String serieId = "";
    /** The next page's offset; empty once the last page has loaded. */
    private String offset = "";
    /**
     * Blocks only page loads. A refresh goes ahead even while a load is running.
     */
    private boolean loading;
    /**
     * Held so the next request can dispose this one before its response arrives.
     */
    private Disposable request;

    @Override
    protected View createSuccessView() {
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        header = new NewGoodsChannelHeaderView(getContext(), this);
        // Switching series restarts that series from its first page.
        header.setOnClickTabTtitleListener((index, seriesId) -> {
            serieId = seriesId;
            loadGoods(true);
        });
        header.setOnCountdownIntervalListener(this::applySaleStatus);
        root.addView(header);
        RecyclerView list = new RecyclerView(getContext());
        list.setLayoutManager(new GridLayoutManager(getContext(), 2));
        list.setAdapter(adapter);
        list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // canScrollVertically(1) is false at the bottom. An empty offset means no further
                // page. This fires on every scroll step, and the loading flag drops repeats.
                if (!recyclerView.canScrollVertically(1) && !TextUtils.isEmpty(offset)) {
                    loadGoods(false);
                }
            }
        });
        // Height 0 with weight 1 gives the grid all the space left below the header.
        root.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        return root;
    }

    @Override
    protected void onLazyLoad() {
        loadData();
    }

    @Override
    public void loadData() {
        super.loadData();
        loadGoods(true);
    }

    private void loadGoods(final boolean refresh) {
        // A page request during a load is dropped. A refresh instead disposes the running request,
        // for example a tab switch in the middle of a page load.
        if (loading && !refresh) {
            return;
        }
        if (request != null) {
            request.dispose();
        }
        loading = true;
        // Missing arguments give an empty stair id. A missing key gives whatever getString returns
        // for it.
        String stairId = getArguments() == null ? "" : getArguments().getString("stair_id");
        request = MtApi.service().getNewGoodsData(ReportUtils.toPageId(this), stairId, serieId, "20", refresh ? "" : offset)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    loading = false;
                    if (isAdded()) {
                        show(response.getData(), refresh);
                    }
                }, throwable -> {
                    // Resetting the flag on failure lets the next scroll to the bottom retry the
                    // page.
                    loading = false;
                    // The error state replaces the page only when nothing is listed. A failed next
                    // page keeps the goods already shown.
                    if (isAdded() && goods.isEmpty()) {
                        notifyLoadingState(LoadingPager.STATE.ERROR);
                    }
                });
    }

    private void show(NewGoodsEntitys data, boolean refresh) {
        // The old list is cleared only once the new response arrives, so it stays visible during a
        // refresh.
        if (refresh) {
            goods.clear();
        }
        if (data == null) {
            // A null body ends paging and leaves any goods already loaded in place.
            offset = "";
            notifyLoadingState(goods.isEmpty() ? LoadingPager.STATE.NODATA : LoadingPager.STATE.SUCCEED);
            return;
        }
        if (data.header != null) {
            header.setHeaderView(data.header);
        }
        // Tabs and the countdown are rebuilt only on a refresh, so page responses never reset the
        // chosen tab.
        if (data.series != null && refresh) {
            header.setTabIndicatorItems(data.series);
            if (!TextUtils.isEmpty(serieId)) {
                header.showCurrentTabIndicator(serieId);
            }
            // Guards against a current index beyond the new series list: with 3 series, index 3 is
            // skipped and the countdown keeps its old times.
            if (header.getCurrentIndex() < data.series.size()) {
                NewGoodsEntitys.SeriesBean series = data.series.get(header.getCurrentIndex());
                header.refreshTime(series.start_time, series.end_time);
            }
        }
        if (data.goods != null) {
            goods.addAll(data.goods);
        }
        // TextUtils.isEmpty treats both null and "" as the last page, so either value stops
        // further page loads.
        offset = data.offset;
        // Goods that just arrived take the header's current status instead of waiting for the next
        // countdown tick.
        applySaleStatus(header.saleStatus);
        notifyLoadingState(goods.isEmpty() ? LoadingPager.STATE.NODATA : LoadingPager.STATE.SUCCEED);
    }

    private void applySaleStatus(int saleStatus) {
        for (GeneralGoodsEntity entity : goods) {
            entity.saleStatus = saleStatus;
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroyView() {
        // header is null if the view was never created. Otherwise the countdown is stopped
        // together with the view.
        if (header != null) {
            header.stopCountDown();
        }
        super.onDestroyView();
    }

    @Override
    protected String getTitle() {
        return null;
    }

    @Override
    protected boolean hasCache() {
        return false;
    }
}
