/*
 * Shows order search results as a two-column staggered list that loads page by page using an
 * offset cursor. Every load goes through the presenter's getData with the keyword from the hosting
 * SearchOrderActivity, and the presenter answers through showResultDatas, showEmptyView,
 * requestError and requestFinish. The offset field is the shared paging state: when it is empty,
 * the next response replaces the rows, and when it is not, the response appends rows and further
 * pages may be requested. The row list is handed to the adapter, which is wrapped by a
 * LoadMoreExpandWrapper, so changes are announced through the wrapper.
 */
package com.brimevex.mall.business.order.search;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.brinotia.imui.R;
import com.solrato.base.AppFragment;
import com.solrato.base.annotation.MultiStatusView;
import com.solrato.base.expand.LoadMoreExpandWrapper;
import com.solrato.base.expand.LoadMoreFooterView;
import com.solrato.base.utils.CollectionUtils;
import com.brimevex.mall.business.my.refresh.AnimationHeadLayout;
import com.brimevex.mall.business.order.adapter.OrderListMultiAdapter;
import com.brimevex.mall.business.order.entity.OrderAllEntity;
import com.brimevex.mall.business.order.entity.OrderContentEntity;
import com.brimevex.mall.business.order.entity.OrderEmptyEntity;
import com.brimevex.mall.business.order.entity.OrderFooterEntity;
import com.brimevex.mall.business.order.entity.OrderHeaderEntity;
import com.brimevex.mall.business.order.entity.OrderLimitTimeTipEntity;
import com.brimevex.mall.business.order.entity.OrderListChildEntity;
import com.brimevex.mall.business.order.helper.OrderDataHelper;
import com.brimevex.mall.business.order.view.OrderItemDecoration;
import com.brimevex.mall.event.model.StringEvent;
import com.brimevex.mall.router.ClickEventBuilder;
import com.brimevex.mall.utils.AppUrls;
import com.brimevex.mall.utils.ToastUtils;
import com.report.Report;
import com.scwang.smartrefresh.layout.a.j;
import com.scwang.smartrefresh.layout.e.d;
import com.obvelia.base.annonation.UI;
import com.obvelia.base.helper.RecyclerBackTopHelper;
import com.obvelia.base.recyclerview.StaggeredHaveNoSpaceScrollChangeListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

@Report(opportunity = 2, pageName = "search_order_result")
@MultiStatusView(contentId = R.id.refreshLayout, emptyLayout = R.layout.item_order_empty, loadingLayout = R.layout.loadpage_loading, errorLayout = R.layout.view_common_error, retryId = R.id.error_retry)
@UI(R.layout.fragment_orderlist)
public class SearchOrderResultFragment extends AppFragment<SearchOrderContract.Presenter> implements LoadMoreExpandWrapper.LoadMoreListener, OrderListMultiAdapter.UpdateDataListener, SearchOrderContract.View, d {
    /**
     * Compared against an order's order_type to choose the cart-order detail URL over the regular
     * order detail URL.
     */
    public static int CART_ORDER = 1;
    @BindView(R.id.refreshLayout)
    j refreshLayout;
    @BindView(R.id.order_list_recycler_view)
    RecyclerView resultRecycleView;
    @BindView(R.id.back_top)
    View back_top;
    LoadMoreExpandWrapper loadMoreExpandWrapper;
    private StaggeredGridLayoutManager mManager;//瀑布流类型 总共两列
    /**
     * Cursor from the last response. It is empty before the first page and again after a response
     * that returns no offset, which marks the last page.
     */
    private String offset = "";
    /**
     * Mixed row entities (header, content, footer, tip, empty) that the multi-type adapter
     * renders.
     */
    private List<MultiItemEntity> orderReults = new ArrayList<>();
    private OrderListMultiAdapter orderListMultiAdapter;
    private RecyclerBackTopHelper backTopHelper;

    @Override
    public String getKeyParam() {
        // Any other host yields an empty keyword, so refreshData shows the empty view and sends no
        // request.
        if (getActivity() instanceof SearchOrderActivity) {
            return ((SearchOrderActivity) getActivity()).getKeyParam();
        }
        return "";
    }

    @Override
    public SearchOrderResultPresenter createPresenter() {
        return new SearchOrderResultPresenter(activity, this);
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // GAP_HANDLING_NONE stops the layout manager from moving items between the two spans to
        // fill gaps after scrolling.
        mManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        mManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        // 配置刷新控件
        refreshLayout.b(this);
        refreshLayout.n(false);
        refreshLayout.b(new AnimationHeadLayout(getContext()));
        refreshLayout.k(false);
        refreshLayout.f(false);
        refreshLayout.l(false);
        refreshLayout.j(false);

        resultRecycleView.setLayoutManager(mManager);
        resultRecycleView.addOnScrollListener(new StaggeredHaveNoSpaceScrollChangeListener());

        orderListMultiAdapter = new OrderListMultiAdapter(orderReults);
        orderListMultiAdapter.setUpdateDataListener(this);
        orderListMultiAdapter.setIPVPage(this);
        resultRecycleView.addItemDecoration(new OrderItemDecoration(orderListMultiAdapter));
        // The wrapper, not the inner adapter, is what the RecyclerView receives below, and this
        // fragment's onLoadMoreRequested supplies the next pages.
        loadMoreExpandWrapper = new LoadMoreExpandWrapper(orderListMultiAdapter);
        loadMoreExpandWrapper.setThreshold(1);
        loadMoreExpandWrapper.setPreloadOffset(4);
        LoadMoreFooterView footerView = new LoadMoreFooterView(getContext());
        loadMoreExpandWrapper.setFooterView(footerView);
        loadMoreExpandWrapper.setLoadMoreListener(this);
        loadMoreExpandWrapper.setPagingEnabled(true);
        resultRecycleView.setAdapter(loadMoreExpandWrapper);
        backTopHelper = RecyclerBackTopHelper.attach(back_top, resultRecycleView);
        // 点击事件
        orderListMultiAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Ignores clicks when there is no data or the position lies past the data list.
                if (adapter.getData().isEmpty() || position >= adapter.getData().size()) return;
                // Header, content and footer rows all carry the order's child entity; tip and
                // empty rows leave it null, so clicking them opens nothing.
                OrderListChildEntity entity = null;
                if (adapter.getItem(position) instanceof OrderHeaderEntity) {
                    entity = ((OrderHeaderEntity) adapter.getItem(position)).getOrderListChildEntity();
                } else if (adapter.getItem(position) instanceof OrderContentEntity) {
                    entity = ((OrderContentEntity) adapter.getItem(position)).getOrderListChildEntity();
                } else if (adapter.getItem(position) instanceof OrderFooterEntity) {
                    entity = ((OrderFooterEntity) adapter.getItem(position)).getOrderListChildEntity();
                }
                if (entity != null) {
                    // For example, an order_type of 1 opens the cart-order detail URL, and any
                    // other value opens the normal order detail URL.
                    String url = entity.getOrder_type() == CART_ORDER ? AppUrls.cartOrderDetailUrl() : AppUrls.orderDetailUrl();
                    toOrderDetailPage("" + entity.getId(), url);
                }
            }
        });
        orderListMultiAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.orderId:
                        // getActivity would be null when the fragment is detached, so the shop
                        // page opens only while it is added.
                        if (isAdded()) {
                            // The cast assumes the orderId view exists only in header rows.
                            OrderHeaderEntity orderHeaderEntity = (OrderHeaderEntity) adapter.getItem(position);
                            String mall_id = "" + orderHeaderEntity.getOrderListChildEntity().getMall_id();
                            ClickEventBuilder.fromPath("malls").withPageInfo(getPageInfo()).withParam("isFromWebShop", (("true"))).withId(mall_id).open(getActivity());
                        }
                        break;
                }
            }
        });
        loadData();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            ((SearchOrderResultPresenter) getPresenter()).setHaveData(false);
            refreshData();
        }
    }

    @Override
    public void loadData() {
        super.loadData();
        refreshData();
    }

    @Override
    public void showResultDatas(OrderAllEntity data) {
        // The presenter passes null when a response has no data but rows were shown before; the
        // empty view appears only if nothing is on screen.
        if (data == null) {
            if (orderListMultiAdapter != null && orderListMultiAdapter.getItemCount() == 0)
                showEmptyView();
            loadMoreExpandWrapper.setLoadMoreEnabled(!TextUtils.isEmpty(offset));
            return;
        }
        loadMoreExpandWrapper.setPagingEnabled(true);
        List<OrderListChildEntity> resultDatas = data.getOrder_items();
        // A first page, with an empty offset, replaces the earlier rows instead of appending to
        // them.
        if (TextUtils.isEmpty(offset)) {
            orderReults.clear();
        }
        if (!CollectionUtils.isEmpty(resultDatas)) {
            orderReults.addAll(OrderDataHelper.ordersToAdapterData(resultDatas));
        }
        // An empty offset here marks the last page. For example, if one page returns 3 orders and
        // no offset, their rows are followed by one tip row and load-more is turned off.
        offset = data.getOffset();
        if (TextUtils.isEmpty(offset)) {
            if (CollectionUtils.isEmpty(orderReults))
                showEmptyView();
            else
                addOrderLimitTimeTipData();
        }
        loadMoreExpandWrapper.notifyDataSetChanged();
        loadMoreExpandWrapper.setLoadMoreEnabled(!TextUtils.isEmpty(offset));
    }

    @Override
    public void requestFinish() {
        finishLoadView();
    }

    @Override
    public void requestError(Throwable e) {
        // 数据为空才展示错误页面
        if (TextUtils.isEmpty(offset)) {
            orderReults.clear();
        }
        if (!CollectionUtils.isEmpty(orderReults)) {
            showMessage(e.getMessage());
        } else {
            showError(e);
        }
    }

    @Override
    public void onRefresh(j refreshLayout) {
        refreshData();
    }

    @Override
    public void onLoadMore(j refreshlayout) {

    }

    @Override
    public void updateData() {
        // 页面可见时才刷新
        if (getUserVisibleHint()) {
            refreshData();
        }
        EventBus.getDefault().post(new StringEvent.StringEventTag());
    }

    /**
     * 订单详情页面
     *
     * @param orderID
     */
    private void toOrderDetailPage(String orderID, String openUrl) {
        ClickEventBuilder.fromUrl(openUrl).withParam("order_id", orderID).withPageInfo(getPageInfo()).open(getActivity());
    }

    /**
     * 下拉刷新
     */
    private void refreshData() {
        // Resetting the cursor makes the next response replace the list from the top.
        offset = "";
        if (resultRecycleView != null)
            resultRecycleView.scrollToPosition(0);
        // Without a keyword, no request is sent, and the loading indicators are stopped so they do
        // not spin forever.
        if (!TextUtils.isEmpty(getKeyParam())) {
            getPresenter().getData(getKeyParam(), offset);
        } else {
            ToastUtils.show("请输入商品名称/订单号");
            showEmptyView();
            finishLoadView();
        }
    }

    /**
     * 添加限时提示
     */
    private void addOrderLimitTimeTipData() {
        // Added only after the last page, so the tip row always sits at the end of the list.
        OrderLimitTimeTipEntity tipEntity = new OrderLimitTimeTipEntity();
        orderReults.add(tipEntity);
    }

    /**
     * 显示空页面
     */
    public void showEmptyView() {
        // Replaces every row with a single empty row and turns paging off. From refreshData the
        // offset is empty, so load-more ends up disabled.
        orderReults.clear();
        OrderEmptyEntity emptyEntity = new OrderEmptyEntity();
        orderReults.add(emptyEntity);
        loadMoreExpandWrapper.setPagingEnabled(false);
        loadMoreExpandWrapper.notifyDataSetChanged();
        loadMoreExpandWrapper.setLoadMoreEnabled(!TextUtils.isEmpty(offset));
    }

    private void finishLoadView() {
        if (refreshLayout != null) {
            refreshLayout.m();
        }
        // Load-more is re-enabled only if a cursor for a further page exists.
        if (loadMoreExpandWrapper != null && loadMoreExpandWrapper.isLoading()) {
            loadMoreExpandWrapper.setLoadMoreEnabled(!TextUtils.isEmpty(offset));
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // An empty offset means the last page was reached, so no request is sent.
        if (!TextUtils.isEmpty(offset))
            getPresenter().getData(getKeyParam(), offset);
    }

    @Override
    public void notifyAdapterChange() {
        if (loadMoreExpandWrapper != null)
            loadMoreExpandWrapper.notifyDataSetChanged();
    }
}
