/*
 * Shows one status tab of the order list by driving OrderListPresenter and taking its results
 * through the IOrderListView callbacks. Loads start either from updateData (on resume, pull-down,
 * or a Payload.Tag event), which asks for offset "0", or from loadMore, which asks for nextOffset.
 * loadingMore records which kind is in flight, so each callback knows whether to replace rows or
 * append to them. A first page also requests the tab's banner, which showBannerView keeps as row
 * 0. The presenter attachment and event-bus registration made in onCreateView are undone in
 * onDestroyView.
 */
package com.brimevex.mall.frgt;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brimevex.mall.app.R;
import com.brimevex.mall.business.order.IOrderListView;
import com.brimevex.mall.business.order.OrderListPresenter;
import com.brimevex.mall.business.order.adapter.OrderListMultiAdapter;
import com.brimevex.mall.business.order.entity.OrderBannerEntity;
import com.brimevex.mall.business.order.entity.OrderDataEntity;
import com.brimevex.mall.business.order.helper.OrderDataHelper;
import com.brimevex.mall.bus.event.Payload;
import com.brimevex.mall.helper.EventBusHelper;
import com.brinotia.rxcache.data.DataFromType;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.report.AppIdResolver;
import com.report.ReportFragment;
import com.report.ReportPage;
import com.scwang.smartrefresh.layout.a.j;
import com.scwang.smartrefresh.layout.e.d;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

import butterknife.ButterKnife;

/**
 * One tab of "my orders": the orders of one process status (0 = all) with their row buttons
 * (OrderListMultiAdapter acts on them) under the tab's ad banner; pull down to reload, pull up at
 * the end for the next page (the server's offset).
 */
public class OrderlistFragment extends ReportFragment implements IOrderListView, OrderListMultiAdapter.UpdateDataListener {

    private static final String ARG_TYPE = "order_type";

    /**
     * These view fields are package-private so that ButterKnife.bind can assign them in
     * onCreateView.
     */
    j refreshLayout;
    RecyclerView order_list_recycler_view;
    View back_top;

    private int type;
    private ReportPage reporter;
    private final OrderListPresenter presenter = new OrderListPresenter();
    /**
     * The adapter is given this very list, so rows are changed here in place and
     * notifyAdapterChange then redraws.
     */
    private final List<MultiItemEntity> rows = new ArrayList<>();
    private OrderListMultiAdapter adapter;
    private View emptyView;
    /** The offset of the next page; empty when the last page is shown. */
    private String nextOffset = "";
    /**
     * True while a next-page request is in flight; the result callbacks read it to choose between
     * appending and replacing.
     */
    private boolean loadingMore;

    public static OrderlistFragment newInstance(int type, ReportPage reporter) {
        OrderlistFragment fragment = new OrderlistFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_TYPE, type);
        fragment.setArguments(args);
        // The reporter is kept on the instance, not in the bundle, so a fragment recreated by the
        // system has a null reporter.
        fragment.reporter = reporter;
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_orderlist, container, false);
        ButterKnife.bind(this, root);
        // With no arguments the type is 0, the all-orders tab.
        type = getArguments() == null ? 0 : getArguments().getInt(ARG_TYPE);
        emptyView = root.findViewById(R.id.order_empty);
        order_list_recycler_view.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new OrderListMultiAdapter(rows);
        adapter.setIPVPage(reporter);
        adapter.setUpdateDataListener(this);
        order_list_recycler_view.setAdapter(adapter);
        refreshLayout.n(false);
        refreshLayout.b(new d() {
            @Override
            public void onRefresh(j layout) {
                updateData();
            }

            @Override
            public void onLoadMore(j layout) {
                loadMore();
            }
        });
        presenter.attachView(this);
        EventBusHelper.register(this);
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the first page each time the tab comes back, which drops any pages appended
        // before.
        updateData();
    }

    @Override
    public void updateData() {
        // Clearing the flag marks the coming answer as a first page, so it replaces rows instead
        // of appending.
        loadingMore = false;
        presenter.loadOrder(AppIdResolver.buildHeaders(reporter), "0", String.valueOf(type), false);
    }

    private void loadMore() {
        // An empty nextOffset means the last page is already shown, so no request is made.
        if (TextUtils.isEmpty(nextOffset)) {
            refreshLayout.l();
            return;
        }
        loadingMore = true;
        presenter.loadOrder(AppIdResolver.buildHeaders(reporter), nextOffset, String.valueOf(type), false);
    }

    /** A web page changed an order (paid, deleted): the list loads again. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshListfragment(Payload.Tag event) {
        updateData();
    }

    @Override
    public void notifyAdapterChange() {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroyView() {
        presenter.onDestroy();
        presenter.detachView();
        EventBusHelper.unregister(this);
        super.onDestroyView();
    }

    @Override
    public void showBannerView(OrderBannerEntity bannerEntity) {
        // An existing banner row is removed first, so repeated first-page loads keep at most one
        // banner, at index 0.
        if (!rows.isEmpty() && rows.get(0) instanceof OrderBannerEntity) {
            rows.remove(0);
        }
        // A banner without ads is not added, and the old one has already been removed above.
        if (bannerEntity != null && bannerEntity.adsEntity.ads_list != null && !bannerEntity.adsEntity.ads_list.isEmpty()) {
            rows.add(0, bannerEntity);
        }
        notifyAdapterChange();
    }

    @Override
    public void showOrderErrorView(Throwable throwable) {
        refreshLayout.m();
        refreshLayout.l();
        // A failed next page keeps the rows already shown; only a failed first page empties the
        // list, ends paging and shows the empty view.
        if (loadingMore) {
            loadingMore = false;
            return;
        }
        rows.clear();
        nextOffset = "";
        refreshLayout.n(false);
        notifyAdapterChange();
        emptyView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showNoOrderDataView(OrderDataEntity orderDataChildEntity) {
        // Handled like a failed load: on a first page the rows are cleared and the empty view
        // shown, but if a next page was loading, only the flag is reset and the rows stay. The
        // banner is requested in either case.
        showOrderErrorView(null);
        presenter.loadBanner(AppIdResolver.buildHeaders(reporter), presenter.getSlotId(type), orderDataChildEntity);
    }

    @Override
    public void showOrderListView(OrderDataEntity data, boolean hasLoadCache, DataFromType dataFrom) {
        refreshLayout.m();
        refreshLayout.l();
        // Read before the flag is reset: an answer to updateData replaces rows, and an answer to
        // loadMore appends to them.
        boolean firstPage = !loadingMore;
        loadingMore = false;
        if (firstPage) {
            rows.clear();
        }
        rows.addAll(OrderDataHelper.ordersToAdapterData(data.getData().getOrder_items()));
        // The server's offset for the next page; once it is empty, loadMore makes no further
        // request.
        nextOffset = data.getData().getOffset();
        refreshLayout.n(!TextUtils.isEmpty(nextOffset));
        notifyAdapterChange();
        emptyView.setVisibility(rows.isEmpty() ? View.VISIBLE : View.GONE);
        // Only first pages ask for the banner, so appending a page neither refetches nor moves it.
        if (firstPage) {
            presenter.loadBanner(AppIdResolver.buildHeaders(reporter), presenter.getSlotId(type), data);
        }
    }
}
