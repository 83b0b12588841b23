/*
 * Dialog listing the user's orders with one store, loaded in pages from the server. parseBundle
 * reads the ids and blanks the mall id when it is the official customer-service id. onViewCreated
 * blanks the fixed IM id and then loads the first page. loadListData asks for orders for mallId,
 * or for mUserId when mallId is empty, appends the result and stores the server's offset cursor.
 * An empty offset marks the last page and adds a "no more data" footer. onRefresh clears the rows
 * and restarts from the first page, and onLoadMore fetches again only while offset is non-empty.
 */
package com.brimevex.mall.im.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.brinotia.im.BrinotiaIMModel;
import com.solrato.base.utils.CollectionUtils;
import com.solrato.base.utils.NetworkUtils;
import com.brimevex.mall.app.R;
import com.brimevex.mall.business.my.refresh.AnimationHeadLayout;
import com.brimevex.mall.http.ApiServiceFactory;
import com.brimevex.mall.http.BaseCallback;
import com.brimevex.mall.im.adapter.OrderAdapter;
import com.brimevex.mall.im.request.ImRequest;
import com.brimevex.mall.im.response.OrderListResponse;
import com.brimevex.mall.utils.TextFormatUtils;
import com.brimevex.mall.utils.ToastUtils;
import com.brimevex.mall.utils.ViewInflater;
import com.report.AppIdResolver;
import com.report.ReportPage;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.a.f;
import com.scwang.smartrefresh.layout.b.a_2;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.e.d;

/**
 * <pre>
 *     desc   : 订单 dialog
 * </pre>
 */
public class OrderDialogFragment extends BaseDialogFragment implements d {
    private RecyclerView recyclerView;
    private TextView noData;
    private OrderAdapter orderAdapter;
    private SmartRefreshLayout refreshLayout;
    private ImRequest request;
    /**
     * Paging cursor sent with each request: null before the first load, "" after a refresh or
     * dismiss, otherwise the value from the last response.
     */
    private String offset;
    private TextView title;
    private String mUserId;
    private String mallId;
    private String mallNick;
    /**
     * Passed to AppIdResolver.getPageSource with each request; it stays null unless setPage is
     * called before loading.
     */
    private ReportPage page;
    private OrderOnItemClickListener onItemClickListener;

    /**
     * The wrapper from initView reads the field at click time, so setting the listener before or
     * after the views exist gives the same result. This branch only installs an equivalent wrapper
     * when the adapter already exists.
     */
    public void setOnItemClickListener(OrderOnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
        if (orderAdapter != null) {
            orderAdapter.setOrderOnItemClickListener(new OrderOnItemClickListener() {
                @Override
                public void onItemClick(OrderListResponse.Item item) {
                    dismiss();
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(item);
                    }
                }
            });
        }
    }

    public void setPage(ReportPage page) {
        this.page = page;
    }

    @Override
    protected void parseBundle() {
        if (getArguments() != null) {
            mUserId = getArguments().getString("imId");
            mallId = getArguments().getString("mallId");
            mallNick = getArguments().getString("mallNick");
            // The official id counts as no mall, so loadListData falls back to mUserId.
            if (TextUtils.equals(mallId, BrinotiaIMModel.getInstance().getGuanFangIMCSId())) {
                mallId = "";
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.im_list_dialog;
    }

    @Override
    protected void initView(View view) {
        request = ApiServiceFactory.createService(ImRequest.class);
        refreshLayout = (SmartRefreshLayout) view.findViewById(R.id.refreshLayout);
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        recyclerView.setHasFixedSize(true);
        title = (TextView) view.findViewById(R.id.title);
        title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        noData = (TextView) view.findViewById(R.id.tv_no_data);

        refreshLayout.a(this);
        refreshLayout.a((com.scwang.smartrefresh.layout.a.g) new AnimationHeadLayout(getContext()));
        refreshLayout.a((f) new a_2(getContext()).a(SpinnerStyle.Scale));
        refreshLayout.g(true);
        title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Starts with no rows; each page is appended with addData.
        orderAdapter = new OrderAdapter(null);
        orderAdapter.setOrderOnItemClickListener(new OrderOnItemClickListener() {
            @Override
            public void onItemClick(OrderListResponse.Item item) {
                dismiss();
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(item);
                }
            }
        });
        recyclerView.setAdapter(orderAdapter);

        // Without a nick the title keeps the layout's default text.
        if (!TextUtils.isEmpty(mallNick)) {
            title.setText(TextFormatUtils.getFormattedString(R.string.on_buy_goods_order, new Object[]{mallNick}));
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after initView, before the first request. If both ids were blanked, the request is
        // sent with an empty id.
        if ("kefuchannelimid_891293".equals(mUserId)) {
            mUserId = "";
        }
        loadListData();
    }

    private void loadListData() {
        // For example, mallId "" and mUserId "u1" give "u1"; a non-empty mallId always wins.
        final String kefuId = !TextUtils.isEmpty(mallId) ? mallId : mUserId;
        // The offset is null on the first call and the cursor from the previous page afterwards.
        request.getOrderList(AppIdResolver.getPageSource(null, page), "0", kefuId, offset, 1, 20)
                .enqueue(new BaseCallback<OrderListResponse>() {
                    @Override
                    public void onSuccess(OrderListResponse response) {
                        // The reply can arrive after the dialog has left its activity; returning
                        // early keeps it from touching views and resources that are gone.
                        if (!isAdded() || isDetached()) {
                            return;
                        }
                        refreshLayout.g();
                        refreshLayout.h();
                        // A missing or empty page shows the no-data text only when no rows exist
                        // yet, so an empty later page keeps the rows already shown.
                        if (orderAdapter == null || response.data == null ||
                                CollectionUtils.isEmpty(response.data.list)) {
                            if (refreshLayout != null) {
                                refreshLayout.a(false);
                            }
                            if (orderAdapter == null || CollectionUtils.isEmpty(orderAdapter.getData())) {
                                noData.setText(TextFormatUtils.getFormattedString(R.string.no_buy_on_mall, new Object[]{mallNick}));
                                noData.setVisibility(View.VISIBLE);
                            }
                            return;
                        }
                        // Rows are appended, not replaced; onRefresh clears the old rows before it
                        // loads again.
                        orderAdapter.addData(response.data.list);
                        noData.setVisibility(View.GONE);
                        offset = response.data.offset;
                        // Any old footer is removed before a new one may be added, so the list
                        // never gets two footers.
                        orderAdapter.removeAllFooterView();
                        // An empty offset from the server means this was the last page.
                        if (TextUtils.isEmpty(offset)) {
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (refreshLayout != null) {
                                        refreshLayout.a(false);
                                    }
                                }
                            }, 100);
                            View footerView = ViewInflater.inflate(R.layout.no_data_list);
                            ((TextView) footerView.findViewById(R.id.no_data_tv)).setText(getText(R.string.no_more_data));
                            orderAdapter.setFooterView(footerView);
                        }
                    }

                    @Override
                    public void onFailure(String error) {
                        // Failure shows the same empty-state text whether or not earlier pages are
                        // already listed.
                        noData.setText(TextFormatUtils.getFormattedString(R.string.no_buy_on_mall, new Object[]{mallNick}));
                        noData.setVisibility(View.VISIBLE);
                        refreshLayout.g();
                        refreshLayout.h();
                    }
                });
    }

    @Override
    public void onLoadMore(com.scwang.smartrefresh.layout.a.j refreshLayout) {
        // Without a network, no request is sent and a toast explains why.
        if (!NetworkUtils.isNetworkAvailable()) {
            refreshLayout.m();
            refreshLayout.l();
            ToastUtils.showRes(R.string.net_error);
            return;
        }
        // A non-empty offset means the server has more pages; after the last page nothing is
        // requested.
        if (!TextUtils.isEmpty(offset)) {
            loadListData();
        } else {
            refreshLayout.m();
            refreshLayout.l();
        }
    }

    @Override
    public void onRefresh(com.scwang.smartrefresh.layout.a.j refreshLayout) {
        refreshLayout.i(true);
        if (!NetworkUtils.isNetworkAvailable()) {
            refreshLayout.m();
            refreshLayout.l();
            ToastUtils.showRes(R.string.net_error);
            return;
        }
        // Resetting offset makes loadListData fetch from the first page, and clearing the rows
        // stops addData from appending to stale data.
        offset = "";
        refreshLayout.n(true);
        if (orderAdapter != null && !CollectionUtils.isEmpty(orderAdapter.getData())) {
            orderAdapter.getData().clear();
            orderAdapter.notifyDataSetChanged();
        }
        loadListData();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Resetting here means a re-shown instance pages from the start.
        offset = "";
        orderAdapter = null;
        recyclerView = null;
    }
}
