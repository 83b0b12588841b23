/*
 * Shows a pull-to-refresh dialog listing orders page by page, hands item clicks to the listener
 * through the adapter, and offers a no-order entry that reports a null item. Arguments read by
 * parseBundle (mall id, display name, order state and a boolean that picks one of two order-list
 * requests) feed loadListData, which runs after the view is created, on refresh and on load more.
 * The offset field carries the server's paging cursor: when it is empty a response replaces the
 * list, otherwise it is appended, and an empty cursor from the server ends paging. After every
 * response checkNoDataLayoutState switches between the list and an empty-state message.
 */
package com.brimevex.mall.im.dialog.imdialogfrgt;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brinotia.im.BrinotiaIMModel;
import com.solrato.base.utils.CollectionUtils;
import com.solrato.base.utils.NetworkUtils;
import com.brimevex.mall.app.R;
import com.brimevex.mall.business.my.refresh.AnimationHeadLayout;
import com.brimevex.mall.http.ApiServiceFactory;
import com.brimevex.mall.http.BaseCallback;
import com.brimevex.mall.im.adapter.OrderTouSuAdapter;
import com.brimevex.mall.im.dialog.BaseDialogFragment;
import com.brimevex.mall.im.dialog.OrderOnItemClickListener;
import com.brimevex.mall.im.request.ImRequest;
import com.brimevex.mall.im.response.OrderListResponse;
import com.brimevex.mall.utils.TextFormatUtils;
import com.brimevex.mall.utils.ToastUtils;
import com.brimevex.mall.utils.ViewInflater;
import com.report.AppIdResolver;
import com.report.ReportPage;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.a.f;
import com.scwang.smartrefresh.layout.a.j;
import com.scwang.smartrefresh.layout.b.a_2;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.e.d;

public class OrderSelectDialogFrgt extends BaseDialogFragment implements d {
    private static final String TAG = "OrderSelectDialogFrgt";
    private static final boolean debug = true;
    private RecyclerView recyclerView;
    private OrderTouSuAdapter orderAdapter;
    private SmartRefreshLayout refreshLayout;
    /**
     * Paging cursor from the last good response; null or empty means the next response replaces
     * the adapter data, and an empty value from the server means there are no more pages.
     */
    private String offset;
    private ImRequest request;
    private String mallId;
    private String mallNick;
    private TextView txtNoData;
    private ImageView imgNoData;
    private OrderOnItemClickListener onItemClickListener;
    private ReportPage page;

    /**
     * Falls back to "0" here and in parseBundle when the argument is missing or empty.
     */
    private String orderState = "0";
    private View iconClose;
    private View noOrderView;
    /**
     * Chooses getOrderListV2 over getOrderList in loadListData; false when the argument is absent.
     */
    private boolean shenQingShouHou = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        parseBundle();
    }

    /**
     * Call this before initView: the adapter copies the listener there, so a later call only
     * reaches the no-order view, which reads the field at click time.
     */
    public void setOnItemClickListener(OrderOnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * The adapter gets the page in initView, so set it before the view is built; each request also
     * passes it to AppIdResolver.
     */
    public void setPage(ReportPage page) {
        this.page = page;
    }

    @Override
    protected void initView(View mContentView) {
        super.initView(mContentView);
        request = ApiServiceFactory.createService(ImRequest.class);
        refreshLayout = (SmartRefreshLayout) mContentView.findViewById(R.id.refreshLayout);
        recyclerView = (RecyclerView) mContentView.findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        txtNoData = (TextView) mContentView.findViewById(R.id.tv_no_data);
        imgNoData = (ImageView) mContentView.findViewById(R.id.imgNoData);
        iconClose = mContentView.findViewById(R.id.imgClose);
        noOrderView = mContentView.findViewById(R.id.txtNoOrder);
        iconClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        noOrderView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // Reports a null item and then dismisses, even when no listener is set.
                    onItemClickListener.onItemClick(null);
                }
                dismiss();
            }
        });
        refreshLayout.a(this);
        refreshLayout.a(new AnimationHeadLayout(getContext()));
        refreshLayout.a((f) new a_2(getContext()).a(SpinnerStyle.Scale));
        refreshLayout.g(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        orderAdapter = new OrderTouSuAdapter(null);
        orderAdapter.setPage(page);
        orderAdapter.setOrderOnItemClickListener(onItemClickListener);
        recyclerView.setAdapter(orderAdapter);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // First load; offset is still null here, which TextUtils.isEmpty treats as a first-page
        // request.
        loadListData();
    }

    @Override
    protected void parseBundle() {
        if (getArguments() != null) {
            mallId = getArguments().getString("mallId");
            mallNick = getArguments().getString("mallNick");
            // A missing or empty name becomes a fixed fallback text, which is later formatted into
            // the empty-state message.
            mallNick = TextUtils.isEmpty(mallNick) ? "这里" : mallNick;
            orderState = getArguments().getString("orderState");
            orderState = TextUtils.isEmpty(orderState) ? "0" : orderState;
            shenQingShouHou = getArguments().getBoolean("shenQingShouHou");
            // When the id equals the one from getGuanFangIMCSId, it is cleared so requests go out
            // with an empty mall id.
            if(TextUtils.equals(mallId, BrinotiaIMModel.getInstance().getGuanFangIMCSId())){
                mallId = "";
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_im_inner_tousu;
    }

    @Override
    public void onLoadMore(j refreshLayout) {
        if (!NetworkUtils.isAvailable()) {
            refreshLayout.m();
            refreshLayout.l();
            ToastUtils.showRes(R.string.net_error);
            return;
        }
        // An empty cursor means there is no next page, so no request is made.
        if (!TextUtils.isEmpty(offset)) {
            loadListData();
        }
    }

    @Override
    public void onRefresh(j refreshLayout) {
        refreshLayout.i(true);
        if (!NetworkUtils.isAvailable()) {
            refreshLayout.m();
            refreshLayout.l();
            ToastUtils.showRes(R.string.net_error);
            return;
        }

        // Clearing the cursor and the adapter makes the next response replace the rows instead of
        // appending to the old ones.
        offset = "";
        refreshLayout.n(true);
        if (orderAdapter != null) {
            orderAdapter.setNewData(null);
        }
        loadListData();
    }

    private void loadListData() {
        // Re-reads the arguments on every load, so any field change made since, such as to mallId,
        // is overwritten.
        parseBundle();
        // A null or empty mallId is sent as an empty string; both requests then take the same
        // arguments: the app id resolved from page, the state, the mall id, the cursor, and the
        // fixed values 1 and 20.
        String _mallId = "";
        if (!TextUtils.isEmpty(mallId)) {
            _mallId = mallId;
        }
        (shenQingShouHou
                ? request.getOrderListV2(AppIdResolver.resolveAppId(null, page), orderState, _mallId, offset, 1, 20)
                : request.getOrderList(AppIdResolver.resolveAppId(null, page), orderState, _mallId, offset, 1, 20))
                .enqueue(new BaseCallback<OrderListResponse>() {
            @Override
            public void onSuccess(OrderListResponse response) {
                // Responses that arrive after the fragment is removed are dropped before any view
                // is touched.
                if (!isAdded() || isDetached()) {
                    return;
                }
                refreshLayout.g();
                refreshLayout.h();
                // Only a code-0 response with a non-empty list changes rows or cursor; otherwise
                // the cursor keeps its value, so the next load more sends the same request again.
                if (response != null && response.getCode() == 0 && response.data != null && !CollectionUtils.isEmpty(response.data.list)) {
                    // An empty cursor means this was a first-page request, so rows are replaced;
                    // otherwise they are appended.
                    if (TextUtils.isEmpty(offset)) {
                        orderAdapter.setNewData(response.data.list);
                    } else {
                        orderAdapter.addData(response.data.list);
                    }
                    offset = response.data.offset;
                    orderAdapter.removeAllFooterView();
                    // The server sent no cursor, so paging has ended and a footer with the
                    // no-more-data text replaces the one removed above.
                    if (TextUtils.isEmpty(offset)) {
                        // Runs 100 ms later on the current thread's looper; the null check guards
                        // the field.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (refreshLayout != null) {
                                    refreshLayout.a(false);
                                }
                            }
                        }, 100);
                        View footView = ViewInflater.inflate(R.layout.no_data_list);
                        TextView curMsgTv = (TextView) footView.findViewById(R.id.no_data_tv);
                        curMsgTv.setText(getText(R.string.no_more_data));
                        orderAdapter.setFooterView(footView);
                    }
                }
                // A null response counts as a failure, and so does any non-zero code: code 5, for
                // example, gives false and the error toast.
                checkNoDataLayoutState(response == null ? false : response.getCode() == 0);
            }

            @Override
            public void onFailure(String error) {
                checkNoDataLayoutState(false);
                refreshLayout.g();
                refreshLayout.h();
            }
        });
    }

    /**
     * Visibility follows the adapter's row count, not the last response: a success with 0 rows
     * shows the empty text and hides the list, and a failure while 20 rows are shown keeps the
     * list and only shows the toast. A failure with 0 rows leaves the views as they were.
     */
    private void checkNoDataLayoutState(boolean isSuccess) {
        int count = CollectionUtils.isEmpty(orderAdapter.getData()) ? 0 : orderAdapter.getData().size();
        if (isSuccess && count <= 0) {
            txtNoData.setText(TextFormatUtils.getFormattedString(R.string.no_buy_on_mall, new Object[]{mallNick}));
            txtNoData.setVisibility(View.VISIBLE);
            imgNoData.setVisibility(View.VISIBLE);
            refreshLayout.setVisibility(View.GONE);
        }
        if (count > 0) {
            txtNoData.setVisibility(View.GONE);
            imgNoData.setVisibility(View.GONE);
            refreshLayout.setVisibility(View.VISIBLE);
        }
        if (!isSuccess) {
            ToastUtils.showMessage("哎呀，出错了");
        }
    }

}
