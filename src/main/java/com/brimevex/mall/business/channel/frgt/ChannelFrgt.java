/*
 * Builds a channel page as one staggered two-column list: promotional bricks first, then an
 * optional sort row, then a paged goods waterfall that ends in a no-data or no-more footer. Brick
 * pages come through BricksRequestPresenter, possibly from cache and then from network. Once brick
 * paging ends, goods pages are fetched through ChannelRequest using the listOffset and ctx
 * cursors. Rows are kept in mDataBricks and mDataList and copied in place into mDataObjects, the
 * list the adapter and the favourite-card helper share, and changes are announced through
 * loadMoreExpandWrapper. A sticky sort bar, a price-section filter and a category side panel reset
 * paging and reload the goods, while nested scroll events and scroll offsets go to an optional
 * ScrollConsumerDelegate.
 */
package com.brimevex.mall.business.channel.frgt;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.galnobex.libs.basic.net.observer.ARequestObserver;
import com.brinotia.rxcache.data.CacheResult;
import com.brinotia.rxcache.data.DataFromType;
import com.manager.ConfigManager;
import com.solrato.base.expand.LoadMoreExpandWrapper;
import com.solrato.base.expand.LoadMoreFooterView;
import com.solrato.base.utils.CollectionUtils;
import com.solrato.base.utils.NetworkUtils;
import com.solrato.libs.ScrollDispatcherLayout;
import com.brimevex.mall.app.R;
import com.brimevex.mall.app.R2;
import com.brimevex.mall.business.channel.activity.ChannelDetailActivity;
import com.brimevex.mall.business.channel.adapter.ChannelAdapter;
import com.brimevex.mall.business.channel.controller.ChannelSuspensionController;
import com.brimevex.mall.business.channel.listener.ChannelLeftSlidingListener;
import com.brimevex.mall.business.channel.request.ChannelRequest;
import com.brimevex.mall.business.channel.view.ChannelSuspensionView;
import com.brimevex.mall.business.channel.view.MaskView;
import com.brimevex.mall.business.channel.view.PriceSectionView;
import com.brimevex.mall.business.channel.view.SortDataView;
import com.brimevex.mall.business.common.decoration.FeedsItemDecorationNew;
import com.brimevex.mall.business.common.model.ItemModel;
import com.brimevex.mall.business.common.model.ShareParamModel;
import com.brimevex.mall.business.common.response.BrickResponse;
import com.brimevex.mall.business.common.response.ChannelGoodsListResponse;
import com.brimevex.mall.business.common.response.GoodsListResponse;
import com.brimevex.mall.business.common.utils.BrickDataProcessor;
import com.brimevex.mall.business.common.view.recycleView.MTStaggeredGridLayoutManger;
import com.brimevex.mall.business.common.view.recycleView.StaggeredLayoutManagerWrapper;
import com.brimevex.mall.business.home.BottomDoubleClickCallBack;
import com.brimevex.mall.business.home.entity.HomeNavEntity;
import com.brimevex.mall.business.home.fragment.BricksRequestPresenter;
import com.brimevex.mall.business.my.refresh.AnimationHeadLayout;
import com.brimevex.mall.business.my.refresh.BearAnimationHeadLayout;
import com.brimevex.mall.entity.NoDataEntity;
import com.brimevex.mall.entity.NoMoreDataEntity;
import com.brimevex.mall.entity.SortDataEntity;
import com.brimevex.mall.frgt.LazyBaseFragment;
import com.brimevex.mall.frgt.switcher.ConsumerDelegateHost;
import com.brimevex.mall.frgt.switcher.ScrollConsumerDelegate;
import com.brimevex.mall.http.ApiCallback;
import com.brimevex.mall.http.HttpServiceFactory;
import com.brimevex.mall.icard.ICardAdapterWrapper;
import com.brimevex.mall.icard.ICardHelper;
import com.brimevex.mall.icard.ICardPosIdProvider;
import com.brimevex.mall.icard.adapter.ICardDefaultAdapter;
import com.brimevex.mall.icard.data.ICardPageEntity;
import com.brimevex.mall.model.HomeModel;
import com.brimevex.mall.utils.DensityUtils;
import com.brimevex.mall.utils.LoadingDialogUtils;
import com.brimevex.mall.utils.LogUtils;
import com.brimevex.mall.utils.RecyclerUtils;
import com.brimevex.mall.utils.ReportDataUtils;
import com.brimevex.mall.utils.ToastUtils;
import com.brimevex.mall.view.LeftSlidingView;
import com.brimevex.mall.view.LoadingPager;
import com.brimevex.mall.view.nested_recyclerview.NestedRecyclerViewUtils;
import com.report.Report;
import com.report.ReportUtils;
import com.report.ResImp;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.obvelia.base.ExceptionReporter;
import com.obvelia.base.helper.RecyclerBackTopHelper;
import com.obvelia.base.recyclerview.StaggeredHaveNoSpaceScrollChangeListener;

import io.reactivex.functions.BiConsumer;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

/**
 * The fragment listens to itself for sort clicks, load-more footer requests, pull refresh and load
 * more, and bottom-tab double clicks, and its host can hand it a scroll delegate.
 */
@Report(pageName = "channel")
public class ChannelFrgt extends LazyBaseFragment implements LoadMoreExpandWrapper.OnLoadMoreListener, SortDataView.OnSortClickListener, BottomDoubleClickCallBack, ConsumerDelegateHost, OnRefreshLoadMoreListener {
    /**
     * Argument keys read in onCreate: CHANNEL_ENTITY holds the HomeNavEntity, INDEX the position
     * on the home page (default -1), and KEY_V3_DISPATCHER the isHomeV3 flag.
     */
    public static final String CHANNEL_ENTITY = "channel_entity";
    public static final String INDEX = "index";
    private static final String TAG = "ChannelFrgt";
    public static final String KEY_V3_DISPATCHER = "KEY_V3_DISPATCHER";

    @BindView(R2.id.channel_recycler_view)
    RecyclerView channel_recycler_view;
    @BindView(R2.id.layout_view)
    RelativeLayout layoutView;
    @BindView(R2.id.refreshLayout)
    RefreshLayout refreshLayout;
    @BindView(R2.id.stickyLayout)
    SortDataView stickyLayout;
    @BindView(R2.id.back_top)
    TextView back_top;
    @BindView(R2.id.channel_suspension_layout)
    ChannelSuspensionView channel_suspension_layout;
    @BindView(R2.id.scrollDispatcherLayout)
    ScrollDispatcherLayout scrollDispatcherLayout;
    @BindView(R2.id.priceSectionView)
    PriceSectionView priceSectionView;

    public ShareParamModel getShareParamModel() {
        return shareParamModel;
    }

    /**
     * Taken from the share_param of a brick response; a response without one leaves the previous
     * value in place.
     */
    ShareParamModel shareParamModel;

    /**
     * Sort value for the default price order; goods requests send it as "default", and ICard pos
     * ids use "default" in its place.
     */
    public static final String DEFAULT_PRICE = "default_price";
    Handler handler = new Handler();
    /**
     * Channel passed in the arguments; while it is null, brick loading and refreshChannelsBricks
     * return at once.
     */
    HomeNavEntity homeChannelEntity;
    /**
     * Category picked in the side panel; while set, goods requests use its value instead of
     * homeChannelEntity, and refreshChannelsBricks sets it back to null.
     */
    private HomeNavEntity channelEntity;
    /**
     * Rows the adapter shows, rebuilt in place from mDataBricks and, once goods are loaded,
     * mDataList; the field is never reassigned, because the adapter and favCardHelper were given
     * this same instance.
     */
    private List<ItemModel> mDataObjects = new ArrayList<>();
    /**
     * Brick rows, plus the sortDataEntity row at their end while it is shown; sortItemPosition
     * holds that row's index.
     */
    private List<ItemModel> mDataBricks = new ArrayList<>();
    /**
     * Goods rows for the current category and sort, followed by a NoDataEntity or NoMoreDataEntity
     * footer once paging ends.
     */
    private List<ItemModel> mDataList = new ArrayList<>();
    /**
     * One instance serves as the sort row placed in mDataBricks and as the holder of the current
     * sort and price type, so the lists find and remove the row by this instance.
     */
    private SortDataEntity sortDataEntity = new SortDataEntity();
    /**
     * Category selected in the side panel, or the synthetic first entry added by
     * setChannelSuspension; its id goes into pos ids and is null until categories arrive.
     */
    private GoodsListResponse.Opt currentOpt = null;
    /**
     * Picks in onFailure between the full error state and a no-more footer; each successful goods
     * response sets it back to false.
     */
    private boolean isShowError = false;


    private LoadMoreExpandWrapper loadMoreExpandWrapper;
    private MTStaggeredGridLayoutManger mManager;
    /**
     * True once the sort row has been placed after the bricks for the current load; sort changes,
     * category changes and pull refresh set it back to false.
     */
    private boolean mIsLoadedListData = false;
    /**
     * Cursor for the next brick page; null or empty means brick paging is over and goods come
     * next.
     */
    private String brickOffset = "";
    /**
     * Cursor for the next goods page; an empty value from the server turns load more off and adds
     * the no-more footer.
     */
    private String listOffset = "";
    /**
     * Running count of goods placed since the last reset, pre-incremented so goods pos ids start
     * at 1 and continue across pages.
     */
    private int listIndex;
    private int listSum = 0;
    private ChannelSuspensionController channelSuspensionController;
    /**
     * Set after a sort or category change so the next goods response scrolls back to the sort row
     * via resetFilterPosition; brick loads and load more clear it.
     */
    private boolean isClickChannelSuspension = false;
    private ChannelAdapter mAdapter;
    RecyclerBackTopHelper backTopHelper;
    private String filter = "";
    private String ctx = "";
    /**
     * Index of the sort row in mDataObjects; onRefresh sets it to Integer.MAX_VALUE so no position
     * counts as being past the row until it is placed again.
     */
    private int sortItemPosition = 0;
    private int channelIndexOnHomePage = -1;
    private BricksRequestPresenter presenter = new BricksRequestPresenter();
    private ChannelRequest request;
    /**
     * Number of brick pages merged; handlerChannelBrickData asks for another page at once while
     * this is below 2.
     */
    private int loadBrickNum;
    /**
     * True once the side panel has been bound with categories, so later goods responses leave it
     * alone; refreshChannelsBricks clears it.
     */
    private boolean isFirstOpts = false;
    /**
     * Time of the last brick request, given to HomeModel in preLoad to decide whether the page
     * must reload.
     */
    private long loadChannelDataTime;
    private boolean needUpdatePriceSection;
    /**
     * Extra filters from the price section, sent with each goods request; sort clicks, category
     * changes and refreshes clear them.
     */
    private String expand_filters;
    /**
     * Read from the goods_filter_config switch in onCreate; while false the sort row is never
     * added.
     */
    public boolean isShowSortView;
    /**
     * Set by the host through setConsumerDelegate; nested scroll and offset events are dropped
     * while it is null.
     */
    private ScrollConsumerDelegate consumerDelegate;
    private ICardHelper favCardHelper;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Without arguments, homeChannelEntity stays null and isHomeV3 stays false; the request
        // service made here is made again in loadListData if it is missing.
        setLoadingLayoutId(R.layout.channelpage_loading);
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            Bundle bundle = getArguments();
            homeChannelEntity = bundle.getParcelable(CHANNEL_ENTITY);
            channelIndexOnHomePage = bundle.getInt(INDEX, -1);
            isHomeV3 = bundle.getBoolean(KEY_V3_DISPATCHER, false);
        }
        request = HttpServiceFactory.create(ChannelRequest.class);
        isShowSortView = ConfigManager.getInstance().getBoolean("goods_filter_config", false);
    }

    @Override
    protected void onLazyLoad() {
        // initData has to run first because it creates mAdapter, mManager and
        // loadMoreExpandWrapper, which the later steps use; passing true to refreshChannelsBricks
        // lets a cached brick page be replaced by the network one.
        LogUtils.debug(TAG, "onLazyLoad:" + toString());
        initData();
        updateStickyLayoutValue();
        initPriceSection();
        refreshChannelsBricks(true);
    }

    @Override
    protected View createSuccessView() {
        LogUtils.debug(TAG, "create SuccessView:" + toString());
        // Returns null when there is no context or when inflating or binding fails, the failure
        // going to ExceptionReporter; on success ButterKnife fills the @BindView fields from the
        // new view.
        Context context = getContext();
        if (context == null) {
            return null;
        }
        try {
            View view = LayoutInflater.from(context).inflate(R.layout.channel_page, null, false);
            ButterKnife.bind(this, view);
            return view;
        } catch (Exception e) {
            ExceptionReporter.report(e);
        }
        return null;
    }


    @Override
    protected String getTitle() {
        return null;
    }

    @Override
    protected boolean hasCache() {
        return false;
    }

    @Override
    public void onSortClick(String sort, int sortPriceType, int position) {
        // While the in-list sort row is still below the list top, scrolling by its top plus 1 dp
        // makes its top negative, which updateStickyLayoutStatus takes as the signal to show the
        // sticky copy; with the row 300 px down and 1 dp equal to 3 px, the list moves 303 px.
        if (mAdapter.getSortView() != null && mAdapter.getSortView().getTop() > 0) {
            channel_recycler_view.scrollBy(0, mAdapter.getSortView().getTop() + DensityUtils.dp2px(1.0F));
        }
        hidePriceSectionAndTab();
        // A sort click drops any price-section filters before reloading.
        expand_filters = "";
        handleSortClick(sort, sortPriceType, position);
    }

    /**
     * 处理排序筛选点击
     */
    private void handleSortClick(String sort, int sortPriceType, int position) {
        // Only "rewardCoin" is also sent as the filter; every other sort clears it.
        if ("rewardCoin".equals(sort)) {
            this.filter = sort;
        } else {
            this.filter = "";
        }
        // Paging restarts from the first goods page with a fresh ctx and goods numbering from 1.
        listOffset = "";
        ctx = "";
        mIsLoadedListData = false;
        listSum = 0;
        listIndex = 0;

        sortDataEntity.sort = sort;
        sortDataEntity.sortPriceType = sortPriceType;
        // With channel value "c1", no category and position 2 the pos id is
        // "chl.c1.waterfall.c1.2"; with no channel the text "unknown" fills both places.
        String posId = homeChannelEntity == null ? "unknown" : homeChannelEntity.getValue();
        posId = "chl." + posId + ".waterfall." + (currentOpt != null ? currentOpt.id : posId) + "." + position;
        ReportDataUtils.reportClick("waterfall.sort", sort, sort, this, posId, null);
        updateStickyLayoutValue();
        // Marks this reload as a filter change so the response scrolls back to the sort row; load
        // more stays off until the response decides.
        isClickChannelSuspension = true;
        loadMoreExpandWrapper.setLoadMoreEnabled(false);
        LoadingDialogUtils.show(getActivity(), "");
        // Passing true removes the old goods rows when the response arrives, so they stay on
        // screen until then.
        loadListData(true);
    }

    /**
     * priceSection 筛选初始化
     */
    private void initPriceSection() {
        // onFinish with the default price and no filters only clears expand_filters and keeps the
        // list; any other result reloads through handleSortClick with price type 0 and position 3
        // for the pos id. onReset does nothing.
        priceSectionView.setOnPriceClickListener(new PriceSectionView.OnPriceClickListener() {
            @Override
            public void onFinish(String sort, String expandFilters) {
                hidePriceSectionAndTab();
                expand_filters = expandFilters;
                if (sort.equals(DEFAULT_PRICE) && TextUtils.isEmpty(expandFilters)) {
                    return;
                }
                handleSortClick(sort, 0, 3);
            }

            @Override
            public void onReset() {

            }
        });
    }

    private void hidePriceSectionAndTab() {
        // The sticky bar is hidden only while the in-list sort row reports a top at or below the
        // list top; the price section is closed if it is open.
        if (mAdapter != null && mAdapter.getSortView() != null && mAdapter.getSortView().getTop() >= 0) {
            stickyLayout.setVisibility(View.GONE);
        }
        if (priceSectionView != null && priceSectionView.getVisibility() == View.VISIBLE) {
            priceSectionView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // Footer requests take the same path as a load more from the refresh layout.
        onLoadMore(refreshLayout);
    }

    @Override
    public void onBottomDoubleClick() {
        if (channel_recycler_view == null) {
            return;
        }
        // When the list can still scroll up it goes back to the top; when it is already at the top
        // the double click goes to the refresh layout instead.
        if (channel_recycler_view.canScrollVertically(-1)) {//向上滚动可以拉动
            backToTop();
        } else {
            if (refreshLayout != null) {
                refreshLayout.a(0, 250, 1.0f);
            }
        }
        hidePriceSectionAndTab();
    }

    /**
     * 更新吸顶排序栏数据
     */
    private void updateStickyLayoutValue() {
        // Both sort bars get the same sort and price type so the sticky copy and the in-list row
        // agree; either may not exist yet.
        if (stickyLayout != null) {
            stickyLayout.setSortValue(sortDataEntity.sort, sortDataEntity.sortPriceType);
        }
        if (mAdapter != null && mAdapter.getSortView() != null) {
            mAdapter.getSortView().setSortValue(sortDataEntity.sort, sortDataEntity.sortPriceType);
        }
    }

    /**
     * 更新吸顶排序栏显示和隐藏
     */
    private void updateStickyLayoutStatus(boolean isScrollStateChange) {
        // Two cases decide the sticky bar. While the sort view is attached, a negative top means
        // it has scrolled above the list top. Once detached, the first visible position of the
        // first column is compared with sortItemPosition: with sortItemPosition 5 and first
        // positions {7, 6}, 7 > 5 shows the bar.
        if (stickyLayout == null || mAdapter == null || mManager == null) {
            return;
        }
        View view = mAdapter.getSortView();
        if (view == null) {
            return;
        }
        if (sortItemPosition < 0) {
            return;
        }

        ViewParent parent = view.getParent();
        if (parent != null) {//如果存在SortView说明排序栏显示在recyclerview中
            // The tag caches the detached decision: it is cleared while attached and set after
            // each detached check, so that check runs once after the row leaves and then only on
            // scroll state changes.
            view.setTag(R.id.tag_id, null);
            boolean isShow = view.getTop() < 0;
            stickyLayout.setVisibility(isShow ? View.VISIBLE : View.GONE);
        } else {
            //当存在移动操作或者滚动停止时需要更新排序栏信息
            if (view.getTag(R.id.tag_id) == null || isScrollStateChange) {
                int[] firstVisiableItemPositions = mManager.findFirstVisibleItemPositions(null);
                stickyLayout.setVisibility(firstVisiableItemPositions[0] > sortItemPosition ? View.VISIBLE : View.GONE);
                view.setTag(R.id.tag_id, 0);
            }
        }
    }

    private void initData() {
        // Sets up views that exist only after createSuccessView has bound them.
        stickyLayout.setVisibility(View.GONE);
        stickyLayout.setOnSortClickListener(this);
        refreshLayout.b(this);
        // A ChannelDetailActivity host or the v3 home gets AnimationHeadLayout; any other host
        // gets BearAnimationHeadLayout.
        if ((getActivity() != null && getActivity() instanceof ChannelDetailActivity) || isHomeV3) {
            refreshLayout.b(new AnimationHeadLayout(getActivity()));
        } else {
            refreshLayout.b(new BearAnimationHeadLayout(getActivity()));
        }
        refreshLayout.n(false);
        refreshLayout.m(true);
        refreshLayout.i(true);
        refreshLayout.k(false);
        refreshLayout.f(false);
        refreshLayout.l(false);
        refreshLayout.j(false);

        // On the v3 home the refresh layout gets a grey background, if it is a ViewGroup.
        if (isHomeV3 && refreshLayout instanceof ViewGroup) {
            ((ViewGroup) refreshLayout).setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.c_F0F0F0));
        }
        // Adapter chain: ChannelAdapter is wrapped by ICardAdapterWrapper, which is wrapped by
        // LoadMoreExpandWrapper; the list gets the outer wrapper, so changes to mDataObjects are
        // announced through loadMoreExpandWrapper.
        mAdapter = new ChannelAdapter();
        mAdapter.setHasStableIds(true);

        mAdapter.setOnSortClickListener(this);
        mAdapter.setData(mDataObjects);
        mAdapter.setPage(this);
        // Pos ids for favourite cards: sort "default_price", no category, no filter and position 5
        // give "nav.1.default.waterfall.5.icard"; a non-empty filter such as "rewardCoin" takes
        // the place of the sort.
        favCardHelper = new ICardHelper(channel_recycler_view, mDataObjects, "1003", this, new ICardPosIdProvider() {
            @Override
            public String posId(int position) {
                String sort = sortDataEntity.sort;
                if (ChannelFrgt.DEFAULT_PRICE.equals(sort)) {
                    sort = "default";
                }
                sort = "nav." + (currentOpt == null ? "1" : currentOpt.id) + "." + (!TextUtils.isEmpty(filter) ? filter : sort) + ".waterfall." + position + ".icard";
                return sort;
            }
        });

        // Channel id for the card helper: the chosen category's value first, else the home
        // channel's value, else empty.
        String channelValue = "";
        if (channelEntity != null) {
            channelValue = channelEntity.getValue();
        }
        if (TextUtils.isEmpty(channelValue) && homeChannelEntity != null) {
            channelValue = homeChannelEntity.getValue();
        }
        favCardHelper.setChannelId(channelValue);
        ICardAdapterWrapper favWrapper = new ICardAdapterWrapper(favCardHelper, new ICardDefaultAdapter());
        favWrapper.setWrappedAdapter(mAdapter);

        loadMoreExpandWrapper = new LoadMoreExpandWrapper(favWrapper);
        LoadMoreFooterView loadMoreFooterView = new LoadMoreFooterView(getContext());
        loadMoreExpandWrapper.setLoadMoreView(loadMoreFooterView);
        loadMoreExpandWrapper.setOnLoadMoreListener(this);
        // Auto load is off, so more pages come only through onLoadMoreRequested, with the preload
        // count set to 4.
        loadMoreExpandWrapper.setAutoLoadMore(false);
        loadMoreExpandWrapper.setPreloadCount(4);
        // The load-more wrapper gets span count 1, while the layout manager has two vertical
        // columns.
        int spanCount = 1;
        loadMoreExpandWrapper.setSpanCount(spanCount);
        mManager = new StaggeredLayoutManagerWrapper(2, GridLayoutManager.VERTICAL);
        FeedsItemDecorationNew itemDecoration = new FeedsItemDecorationNew();
        channel_recycler_view.addItemDecoration(itemDecoration);
        channel_recycler_view.setLayoutManager(mManager);
        channel_recycler_view.setAdapter(loadMoreExpandWrapper);
        backTopHelper = RecyclerBackTopHelper.create(back_top, channel_recycler_view);
        RecyclerUtils.bind(channel_recycler_view, mAdapter.getData());
        back_top.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backToTop();
            }
        });
        // Scroll events from the dispatcher layout go to consumerDelegate.
        setNestedScrollConsumer();
        channel_recycler_view.addOnScrollListener(new StaggeredHaveNoSpaceScrollChangeListener());
        // A scroll state change rechecks the sticky bar even when the sort view is detached; a
        // plain scroll uses the cached decision and passes the list's scroll offset to
        // consumerDelegate.
        channel_recycler_view.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                updateStickyLayoutStatus(true);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                updateStickyLayoutStatus(false);
                int num = NestedRecyclerViewUtils.computeScrollOffset(recyclerView);
                if (consumerDelegate != null) {
                    consumerDelegate.onScrollOffsetChanged(num);
                }
            }
        });

        // The side panel controller reports two things: dismiss and a category choice.
        channelSuspensionController = new ChannelSuspensionController(new ChannelLeftSlidingListener() {
            @Override
            public void dismiss() {
                if (layoutView != null) {
                    // Removes every LeftSlidingView and MaskView child of layoutView; after each
                    // removal i is decremented so the child that moved into that index is checked
                    // too.
                    for (int i = 0; i < layoutView.getChildCount(); i++) {
                        if (layoutView.getChildAt(i) != null && layoutView.getChildAt(i) instanceof LeftSlidingView) {
                            layoutView.removeViewAt(i);
                            i--;
                        }
                        if (layoutView.getChildAt(i) != null && layoutView.getChildAt(i) instanceof MaskView) {
                            layoutView.removeViewAt(i);
                            i--;
                        }
                    }
                }
            }

            @Override
            public void refreshData(GoodsListResponse.Opt opt, int position) {
                // A null category is ignored. Otherwise its id becomes channelEntity's value so
                // goods requests go to it; paging, filters and sort go back to their defaults, and
                // the goods reload with the old rows removed.
                if (opt == null) {
                    return;
                }

                needUpdatePriceSection = true;

                currentOpt = opt;
                // For channel "c1" and position 3 the pos id is "chl.c1.classify.3".
                String posId = homeChannelEntity == null ? "unknown" : homeChannelEntity.getValue();
                posId = "chl." + posId + ".classify." + position;
                ReportDataUtils.reportClick("left_tab", opt.id, opt.id, ChannelFrgt.this, posId, null);
                isClickChannelSuspension = true;

                if (channelEntity == null) {
                    channelEntity = new HomeNavEntity();
                }
                setSuspensionTitle(opt.name);
                channelEntity.setLabel(opt.name);
                channelEntity.setValue(opt.id);
                loadMoreExpandWrapper.setLoadMoreEnabled(false);
                listOffset = "";
                filter = "";
                expand_filters = "";
                mIsLoadedListData = false;
                listSum = 0;
                listIndex = 0;
                sortDataEntity.sort = "default";
                sortDataEntity.sortPriceType = 0;
                updateStickyLayoutValue();
                LoadingDialogUtils.show(getActivity(), "");
                loadListData(true);
            }
        });

    }

    private void backToTop() {
        // Also broadcasts action "HomeFrgt" with what 10025 to receivers elsewhere in the app.
        Intent intent = new Intent("HomeFrgt");
        intent.putExtra("what", 10025);
        if (getActivity() != null) {
            getActivity().sendBroadcast(intent);
        }
        if (backTopHelper != null) {
            backTopHelper.scrollToTop();
            // The sticky check is posted so it runs after the current call returns rather than
            // against the layout mid-call, and passes true so the detached case is judged again.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    updateStickyLayoutStatus(true);
                }
            });
        }
    }

    @Override
    public String getKeyParam() {
        // The key parameter is the home channel's value, or null without one.
        if (homeChannelEntity != null) {
            return homeChannelEntity.getValue();
        }
        return null;
    }

    /**
     * 设置嵌套滚动消费者
     */
    public void setNestedScrollConsumer() {
        LogUtils.debug("Dispatcher_Channel", "set nest scroll consumer");
        // Gives the RecyclerView to scrollDispatcherLayout as its scroll target and forwards
        // consume and stop events to consumerDelegate; nothing happens when the layout is not
        // bound.
        if (scrollDispatcherLayout != null) {
            scrollDispatcherLayout.setScrollTarget(channel_recycler_view);
            scrollDispatcherLayout.setScrollDispatcherListener(new ScrollDispatcherLayout.ScrollDispatcherListener() {
                @Override
                public void consume(@NonNull View view, int dx, int dy, @NonNull int[] consumed, int dispatcherType) {
                    if (consumerDelegate != null) {
                        consumerDelegate.consume(view, dx, dy, consumed, dispatcherType);
                    }
                }

                @Override
                public void onStopScroll(@NonNull View view, int dispatcherType) {
                    if (consumerDelegate != null) {
                        consumerDelegate.onStopScroll(view, dispatcherType);
                    }
                }
            });
        }
    }

    public void preLoad() {
        // Reloads only when HomeModel reports an update since loadChannelDataTime and the lazy
        // load has already run; until then onLazyLoad does the first load.
        if (HomeModel.getInstance().hasCheckChannelDataUpdate(loadChannelDataTime)) {
            LogUtils.debug(TAG, "==> " + this.getClass().getSimpleName() + " preLoad:[" + isLazyLoaded + "]");
            if (isLazyLoaded) {
                notifyLoadingState(LoadingPager.STATE.LOADING);
                refreshChannelsBricks(false);
            }
        }
    }

    public void loadChannelsBricks(final boolean isFirst) {
        // Requests one brick page of 20 rows from brickOffset; isFirst goes to the presenter and
        // later to handlerBrickData as cacheAndRefresh.
        if (homeChannelEntity == null) {
            return;
        }
        // A brick load is not a filter change, so the later goods response does not scroll back to
        // the sort row.
        isClickChannelSuspension = false;
        loadChannelDataTime = System.currentTimeMillis();
        presenter.requestChannelBricks(this, homeChannelEntity.getValue(), Integer.toString(20), brickOffset, isFirst)
                .subscribe(new ARequestObserver<CacheResult<BrickResponse>>() {
                    @Override
                    protected void handleData(CacheResult<BrickResponse> response) {
                        // Remote results count as network data and any other source as cache,
                        // which changes how handlerBrickData merges the page and which finish is
                        // reported.
                        final boolean isNet;
                        if (response.from == DataFromType.Remote) {
                            isNet = true;
                        } else {
                            isNet = false;
                        }
                        final BrickResponse brickResponse = response.data;

                        // Share parameters and the title are taken from cache and network
                        // responses alike; the title is applied only inside ChannelDetailActivity.
                        if (brickResponse != null && brickResponse.data != null) {
                            if (brickResponse.data.share_param != null) {
                                shareParamModel = brickResponse.data.share_param;
                            }
                            if (!TextUtils.isEmpty(brickResponse.data.title) && getActivity() instanceof ChannelDetailActivity) {
                                getActivity().setTitle(brickResponse.data.title);
                            }
                        }

                        if (refreshLayout.i()) {
                            refreshLayout.m();
                        }
                        if (brickResponse == null) {
                            return;
                        }
                        // The brick lists are flattened into one ItemModel list. Type 8 bricks are
                        // kept only when they carry a targetModel. A response without data has no
                        // bricks, and handlerBrickData goes on to the goods list.
                        presenter.buildBrickProcess(brickResponse.data == null ? null : brickResponse.data.bricks, isNet ? "net" : "cache")
                                .flatMapIterable(new Function<List<BrickResponse.Brick>, List<BrickResponse.Brick>>() {
                                    @Override
                                    public List<BrickResponse.Brick> apply(List<BrickResponse.Brick> bricks) throws Exception {
                                        return bricks;
                                    }
                                })
                                .collect(new Callable<List<ItemModel>>() {
                                    @Override
                                    public List<ItemModel> call() throws Exception {
                                        return new ArrayList<>();
                                    }
                                }, new BiConsumer<List<ItemModel>, BrickResponse.Brick>() {
                                    @Override
                                    public void accept(List<ItemModel> list, BrickResponse.Brick brickResponse) throws Exception {
                                        if (brickResponse != null) {
                                            if (brickResponse.brick_type == 8) {
                                                if (brickResponse.targetModel != null) {
                                                    BrickDataProcessor.processBrick(list, brickResponse);
                                                }
                                            } else {
                                                BrickDataProcessor.processBrick(list, brickResponse);
                                            }
                                        }
                                    }
                                }).toObservable()
                                .subscribe(new ARequestObserver<List<ItemModel>>() {
                                    @Override
                                    protected void handleData(List<ItemModel> list) {
                                        handlerBrickData(brickResponse, list, isNet, isFirst);
                                    }

                                    // A failure while building brick rows only ends the loading
                                    // state.
                                    @Override
                                    protected void handleError(String msg, int errorCode) {
                                        super.handleError(msg, errorCode);
                                        notifyLoadingState(LoadingPager.STATE.SUCCEED);
                                    }

                                });


                    }

                    @Override
                    protected void handleError(String msg, int errorCode) {
                        // When the brick request fails, the page goes straight on to the goods
                        // list with load more enabled.
                        super.handleError(msg, errorCode);
                        if (refreshLayout.i()) {
                            refreshLayout.m();
                        }
                        loadMoreExpandWrapper.setLoadMoreEnabled(true);
                        loadListData();
                    }
                });
    }

    private void handlerBrickData(BrickResponse brickResponse, List<ItemModel> list, boolean isNet, boolean cacheAndRefresh) {
        // Starting from null means brick paging ends unless this page has rows and sets a new
        // offset.
        brickOffset = null;
        // First page: its rows are appended. A later page with cacheAndRefresh: when bricks exist,
        // a cached page returns here without any further step and a network page replaces them;
        // when none exist nothing is merged and the count stays. Other later pages are appended.
        if (loadBrickNum == 0) {
            if (brickResponse.data != null && !CollectionUtils.isEmpty(list)) {
                mDataBricks.addAll(list);
                brickOffset = brickResponse.data.offset;
            }
            loadBrickNum += 1;
        } else if (cacheAndRefresh) {
            // Example: a cached first page fills mDataBricks and sets the count to 1; the network
            // page for the same first request then arrives with cacheAndRefresh true and replaces
            // those rows, raising the count to 2.
            if (mDataBricks.size() != 0) {
                if (!isNet) {
                    return;
                }

                if (brickResponse.data != null && !CollectionUtils.isEmpty(list)) {
                    mDataBricks.clear();
                    mDataBricks.addAll(list);
                    brickOffset = brickResponse.data.offset;
                }

                loadBrickNum += 1;
            }
        } else {
            if (brickResponse.data != null && !CollectionUtils.isEmpty(list)) {
                mDataBricks.addAll(list);
                brickOffset = brickResponse.data.offset;
            }
            loadBrickNum += 1;
        }
        handlerChannelBrickData(isNet);
    }

    private void handlerChannelBrickData(boolean isNet) {
        // An empty brickOffset ends brick paging: the sort row is added once per load, the bricks
        // are shown with load more off, and the first goods page is requested.
        if (TextUtils.isEmpty(brickOffset)) {
            if (!mIsLoadedListData) {
                // reportChannelMiddleSort runs before the add, so the index in its pos id is the
                // previous sortItemPosition.
                if (!mDataBricks.contains(sortDataEntity) && isShowSortView) {
                    reportChannelMiddleSort();
                    mDataBricks.add(sortDataEntity);
                    sortItemPosition = mDataBricks.size() - 1;
                }
                mIsLoadedListData = true;
            }
            mDataObjects.clear();
            mDataObjects.addAll(mDataBricks);
            loadMoreExpandWrapper.notifyDataSetChanged();
            loadMoreExpandWrapper.setLoadMoreEnabled(false);
            loadListData();
            if (isNet) {
                reportProcessNetResumeFinish(null);
            } else {
                reportProcessCacheResumeFinish(null);
            }
        } else {
            // With an offset left, a second page is fetched at once; for example a first page with
            // offset "20" leaves the count at 1 and triggers another request.
            if (loadBrickNum < 2) {
                loadChannelsBricks(false);
            } else {
                // From the second page on, bricks are shown with load more on, and onLoadMore
                // keeps fetching brick pages until the offset runs out.
                mDataObjects.clear();
                mDataObjects.addAll(mDataBricks);
                loadMoreExpandWrapper.notifyDataSetChanged();
                loadMoreExpandWrapper.setLoadMoreEnabled(true);
                notifyLoadingState(LoadingPager.STATE.SUCCEED);
                if (isNet) {
                    reportProcessNetResumeFinish(null);
                } else {
                    reportProcessCacheResumeFinish(null);
                }
            }
        }
    }

    private void setChannelSuspension(ArrayList<GoodsListResponse.Opt> opts) {
        // At least two categories are needed. A synthetic "全部" entry with the channel's value as
        // id and select 1 is put first in the given list and made currentOpt; one or no category
        // hides the panel and leaves isFirstOpts false so a later response can try again.
        if (!CollectionUtils.isEmpty(opts) && opts.size() > 1) {
            setSuspensionTitle("全部");
            channel_suspension_layout.setVisibility(View.VISIBLE);
            if (homeChannelEntity != null) {
                GoodsListResponse.Opt mOpt = new GoodsListResponse.Opt();
                mOpt.name = "全部";
                mOpt.id = homeChannelEntity.getValue();
                mOpt.select = 1;
                currentOpt = mOpt;
                opts.add(0, mOpt);
            }
            channelSuspensionController.bind(layoutView, channel_suspension_layout, opts);
            isFirstOpts = true;
        } else {
            channel_suspension_layout.setVisibility(View.GONE);
        }
    }

    private void reportChannelMiddleSort() {
        ResImp resImp = new ResImp();
        resImp.resId = "channel_middle_sort";
        // Exposure pos id is "channel_middle_sort." followed by sortItemPosition as it stands when
        // called.
        resImp.posId = resImp.resId + "." + sortItemPosition;
        reportResImp(resImp);
    }

    private void setSuspensionTitle(String title) {
        // An empty title is ignored, and "全部" is shown as "分类".
        if (TextUtils.isEmpty(title)) {
            return;
        }
        if ("全部".equals(title)) {
            title = "分类";
        }
        if (channel_suspension_layout != null) {
            TextView title_tv = channel_suspension_layout.getChannel_page_suspension_tv();
            title_tv.setText(title);
        }
    }

    /**
     * 移除当前数据列表
     */
    private void removeListData() {
        // When mDataObjects is already empty nothing changes and mDataList keeps its rows.
        if (CollectionUtils.isEmpty(mDataObjects)) {
            return;
        }
        // Drops the goods rows and leaves only the bricks on screen.
        mDataObjects.clear();
        mDataList.clear();
        mDataObjects.addAll(mDataBricks);
    }

    private void loadListData() {
        loadListData(false);
    }

    private void loadListData(boolean isClearListData) {
        // Goods come from the chosen category when one is set, else from the home channel.
        if (channelEntity != null) {
            loadListData(channelEntity, isClearListData);
        } else {
            loadListData(homeChannelEntity, isClearListData);
        }
    }

    public void loadListData(HomeNavEntity entity, final boolean isClearListData) {
        // Fetches one goods page of 20 at listOffset with the current sort, filter, ctx and
        // expand_filters.
        if (entity == null) {
            return;
        }

        if (request == null) {
            request = HttpServiceFactory.create(ChannelRequest.class);
        }
        // A clearing load reports a page view and drops ctx so the server starts a fresh sequence.
        if (isClearListData) {
            reportPV(1);
            ctx = "";
        }

        // "default_price" is sent as "default"; finalSort keeps this mapped value for the card pos
        // ids below.
        String sort = sortDataEntity.sort;
        if (DEFAULT_PRICE.equals(sort)) {
            sort = "default";
        }

        final String finalSort = sort;
        Map<String, String> reportData = ReportUtils.buildReportData(null, this);
        request.getChannelLists(reportData, entity.getValue(), "20", listOffset, "1", sort, filter, ctx, expand_filters).enqueue(new ApiCallback<ChannelGoodsListResponse>() {
            @Override
            public void onSuccess(ChannelGoodsListResponse result) {
                notifyLoadingState(LoadingPager.STATE.SUCCEED);
                if (refreshLayout.i()) {
                    refreshLayout.m();
                }
                isShowError = false;
                LoadingDialogUtils.dismiss();
                // An empty page. With no goods and no categories at all, setChannelSuspension
                // hides the side panel.
                if (result.data == null || CollectionUtils.isEmpty(result.data.items)) {
                    if (!isFirstOpts && result.data != null && CollectionUtils.isEmpty(result.data.opts)) {
                        setChannelSuspension(result.data.opts);
                    }
                    // A clearing load first removes the old goods rows.
                    if (mDataObjects != null && mDataObjects.size() > 0) {//如果有数据，无数数据时展示没有更多的item
                        if (isClearListData) {
                            removeListData();
                        }
                        if (CollectionUtils.isEmpty(mDataList)) {
                            // Other sorts keep the sort row and show a NoDataEntity after it.
                            if ("default".equals(sortDataEntity.sort) && isShowSortView) {//如果是默认排序去掉排序栏，显示无更多商品了
                                mDataBricks.remove(sortDataEntity);
                                sortItemPosition = mDataBricks.size() - 1;
                                mDataList.add(new NoMoreDataEntity());
                            } else {
                                mDataList.add(new NoDataEntity());
                            }
                        } else {
                            // Goods were already listed and this page was empty: the sort row is
                            // put back if missing and NoMoreDataEntity closes the list.
                            if (!mDataBricks.contains(sortDataEntity) && isShowSortView) {
                                mDataBricks.add(sortDataEntity);
                            }
                            mDataList.add(new NoMoreDataEntity());
                        }

                        mDataObjects.clear();
                        mDataObjects.addAll(mDataBricks);
                        mDataObjects.addAll(mDataList);

                        loadMoreExpandWrapper.notifyDataSetChanged();
                        loadMoreExpandWrapper.setLoadMoreEnabled(false);
                        // After a sort or category change the list jumps back to the sort row.
                        if (isClickChannelSuspension) {
                            resetFilterPosition();
                        }
                    } else {
                        // With nothing on screen, only a NoDataEntity follows the bricks.
                        mDataList.clear();
                        mDataList.add(new NoDataEntity());
                        mDataObjects.clear();
                        mDataObjects.addAll(mDataBricks);
                        mDataObjects.addAll(mDataList);

                        loadMoreExpandWrapper.notifyDataSetChanged();
                        loadMoreExpandWrapper.setLoadMoreEnabled(false);
                    }
                } else if (mAdapter != null) {
                    // Categories are offered until the side panel has been bound once.
                    if (!isFirstOpts) {
                        setChannelSuspension(result.data.opts);
                    }
                    // The new cursors are stored before any clearing so the next page continues
                    // from this response.
                    listOffset = result.data.offset;
                    ctx = result.data.ctx;
                    if (isClearListData) {
                        removeListData();
                    }
                    List<ChannelGoodsListResponse.Item> items = result.data.items;
                    // Goods pos ids, e.g. channel "c1", no category, sort "default":
                    // "chl.c1.waterfall.c1.default.1", then .2 and so on. Goods use the unmapped
                    // sort, so "default_price" stays in them. Custom cards take the last goods
                    // index, or 1 before any goods, e.g. "nav.1.default.waterfall.8.icard" after
                    // eight goods, and their card page type from the res_id entry of their vals.
                    for (int i = 0; i < items.size(); i++) {
                        ChannelGoodsListResponse.Item item = items.get(i);
                        if (item != null) {
                            if (item.goods != null) {
                                String posid = "chl." + homeChannelEntity.getValue() + ".waterfall." + (currentOpt == null ? homeChannelEntity.getValue() : currentOpt.id) + "." + (sortDataEntity == null ? "default" : sortDataEntity.sort);
                                item.pos_id = posid + "." + (++listIndex);
                                item.goods.posid = item.pos_id;
                            } else if (item.customs != null) {
                                String refPosId = getRefPosId();
                                String posId = "nav." + (currentOpt == null ? "1" : currentOpt.id) + "." + (!TextUtils.isEmpty(filter) ? filter : finalSort) + ".waterfall." + (listIndex > 0 ? listIndex : 1) + ".icard";
                                String cardPageType = "";
                                if (item.customs.getVals() != null) {
                                    cardPageType = String.valueOf(item.customs.getVals().get("res_id"));
                                }
                                item.customs.iCardPageEntity = new ICardPageEntity(ChannelFrgt.this, refPosId, posId, cardPageType);
                            }
                        }
                        mDataList.add(item);
                    }
                    // An empty offset marks the last page, so the no-more footer follows the
                    // goods.
                    if (TextUtils.isEmpty(result.data.offset)) {
                        mDataList.add(new NoMoreDataEntity());//添加没有更多数据了
                    }
                    //如果当前没有排序栏数据，则添加
                    boolean sortAdded = !mDataBricks.contains(sortDataEntity) && isShowSortView;
                    if (sortAdded) {
                        reportChannelMiddleSort();
                        mDataBricks.add(sortDataEntity);
                        sortItemPosition = mDataBricks.size() - 1;
                    }

                    // handleFavData runs before the rebuild because it reads the old contents of
                    // mDataObjects.
                    int count = mDataObjects.size();
                    handleFavData();
                    mDataObjects.clear();
                    mDataObjects.addAll(mDataBricks);
                    mDataObjects.addAll(mDataList);
                    // count is the size before the rebuild. When appending a page, all the rows
                    // after the old end are announced. A reload after a clear, or a sort row added
                    // among the bricks, always needs a full refresh.
                    if (count < loadMoreExpandWrapper.getItemCount() && !isClearListData && !sortAdded) {
                        loadMoreExpandWrapper.notifyItemRangeInserted(count, mDataObjects.size() - count);
                    } else {
                        loadMoreExpandWrapper.notifyDataSetChanged();
                    }
                    // Load more stays on only while the server returns an offset.
                    loadMoreExpandWrapper.setLoadMoreEnabled(!TextUtils.isEmpty(result.data.offset));
                    int loadNum = result.data.items.size();
                    listSum += loadNum;

                    if (isClickChannelSuspension) {
                        resetFilterPosition();
                    }
                }
            }

            @Override
            public void onFailure(String errorMsg) {
                // When isShowError is set the whole page shows its error state. Otherwise the
                // goods are replaced by a NoMoreDataEntity, the sort row is dropped under the
                // default sort, and the page shows what it has.
                LoadingDialogUtils.dismiss();
                if (isShowError) {
                    notifyLoadingState(LoadingPager.STATE.ERROR);
                } else {
                    if ("default".equals(sortDataEntity.sort) && isShowSortView) {
                        //如果是默认排序去掉排序栏，显示无更多商品了
                        mDataBricks.remove(sortDataEntity);
                        sortItemPosition = mDataBricks.size() - 1;
                    }

                    mDataList.clear();
                    mDataList.add(new NoMoreDataEntity());
                    mDataObjects.clear();
                    mDataObjects.addAll(mDataBricks);
                    mDataObjects.addAll(mDataList);

                    loadMoreExpandWrapper.notifyDataSetChanged();
                    notifyLoadingState(LoadingPager.STATE.SUCCEED);
                }
                if (refreshLayout.i()) {
                    refreshLayout.m();
                }
                // Load more is turned off in both cases, and the toast text is chosen by whether
                // the device has a connection.
                loadMoreExpandWrapper.setLoadMoreEnabled(false);
                if (!NetworkUtils.isConnected()) {
                    ToastUtils.showText("网络未连接，请连接");
                } else {
                    ToastUtils.showText("网络连接失败");
                }
                reportProcessFailed(null);
            }
        });
    }

    private void resetFilterPosition() {
        // Scrolls back only when the first visible item of the first column is at or past the sort
        // row: with sortItemPosition 4 and first position 9 the list jumps to 4; with first
        // position 2 it stays.
        if (sortItemPosition < 0 || mManager == null) {
            return;
        }
        int[] firstVisiableItemPositions = mManager.findFirstVisibleItemPositions(null);
        if (firstVisiableItemPositions[0] >= sortItemPosition) {
            channel_recycler_view.scrollToPosition(sortItemPosition);
        }

    }

    @Override
    public void onRefresh(final RefreshLayout refresh) {
        //下拉刷新
        refresh.i(true);
        // Offline, the refresh stops with load more off and a net_error toast.
        if (!NetworkUtils.isConnected()) {
            if (refresh.i()) {
                refresh.m();
            }
            loadMoreExpandWrapper.setLoadMoreEnabled(false);
            ToastUtils.showRes(R.string.net_error);
            return;
        }
        // Favourite cards are reset and the bricks reload with cacheAndRefresh false.
        favCardHelper.reset();
        loadMoreExpandWrapper.setLoadMoreEnabled(false);
        refreshChannelsBricks(false);
        // The sort goes back to default, and sortItemPosition becomes Integer.MAX_VALUE until the
        // sort row is placed again.
        mIsLoadedListData = false;
        sortItemPosition = Integer.MAX_VALUE;
        sortDataEntity.sort = "default";
        sortDataEntity.sortPriceType = 0;
        updateStickyLayoutValue();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshlayout) {
        // Offline, load more stays enabled so the footer can ask again.
        if (!NetworkUtils.isConnected()) {
            if (refreshlayout.i()) {
                refreshlayout.m();
            }
            loadMoreExpandWrapper.setLoadMoreEnabled(true);
            ToastUtils.showRes(R.string.net_error);
            return;
        }
        // Brick pages come first while brickOffset is not empty, then goods pages.
        isClickChannelSuspension = false;
        if (!TextUtils.isEmpty(brickOffset) && !"".equals(brickOffset)) {
            loadChannelsBricks(false);
        } else {
            loadListData();
        }
    }

    public void onParentHiddenChange(boolean hidden) {
        // Closes the price section and sticky bar when the parent is hidden.
        if (hidden) {
            hidePriceSectionAndTab();
        }
    }

    @Override
    public void loadData() {
        super.loadData();
    }

    @Override
    public void loadRetry() {
        // A retry shows the loading state and reloads bricks without the cache pass.
        notifyLoadingState(LoadingPager.STATE.LOADING);
        refreshChannelsBricks(false);
    }

    private void refreshChannelsBricks(boolean cacheAndRefresh) {
        if (homeChannelEntity == null) {
            return;
        }
        // Resets every cursor, filter and category choice and empties both backing lists, but not
        // mDataObjects, so the old rows stay visible until the first rebuild.
        listOffset = "";
        brickOffset = "";
        listIndex = 0;
        filter = "";
        ctx = "";
        listSum = 0;
        isFirstOpts = false;
        isClickChannelSuspension = false;
        channelEntity = null;
        expand_filters = "";
        needUpdatePriceSection = true;
        if (mDataBricks != null) {
            mDataBricks.clear();
        }
        if (mDataList != null) {
            mDataList.clear();
        }
        // A page view is reported before the first brick page is requested.
        reportPV(1);
        loadChannelsBricks(cacheAndRefresh);
    }

    @Override
    public void onResume() {
        LogUtils.debug(TAG, "onResume:" + toString());
        super.onResume();
        // The banner plays only while the fragment is resumed; the adapter or banner may not exist
        // yet.
        startAutoPlay();
    }

    @Override
    public void onPause() {
        LogUtils.debug(TAG, "onPause:" + toString());
        super.onPause();
        stopAutoPlay();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        LogUtils.debug(TAG, "setUserVisibleHint:[" + isVisibleToUser + "," + toString() + "]");
        super.setUserVisibleHint(isVisibleToUser);
        // When the page stops being visible to the user, any open left sliding panel is closed.
        if (!isVisibleToUser) {
            removeLeftSlidingView();
        }
    }

    /**
     * Read from KEY_V3_DISPATCHER in onCreate; it picks the refresh header and the grey background
     * in initData.
     */
    public boolean isHomeV3;

    @Override
    public void onVisibleChange(boolean isVisibleChanged) {
        LogUtils.debug(TAG, "onVisibleChanged:[" + isVisibleChanged + "," + toString() + "]");
        super.onVisibleChange(isVisibleChanged);
        // Becoming visible reports a page view of type 2 when none has been reported; becoming
        // hidden closes the price section and sticky bar.
        if (isVisibleChanged && !reported()) {
            reportPV(2);
        }

        if (!isVisibleChanged) {
            hidePriceSectionAndTab();
        }
    }

    private void handleFavData() {
        // Keeps favourite cards (type 5 with cardType "fav") that sit in mDataObjects but in
        // neither backing list; mDataObjects was also given to favCardHelper. Each card keeps its
        // offset after the bricks: with 3 brick rows, a card at index 7 goes to mDataList index 4,
        // but only when mDataList has at least 4 entries.
        int itemCount = mDataObjects.size();
        int headerCount = mDataBricks.size();
        for (int i = 0; i < itemCount; i++) {
            ItemModel itemModel = mDataObjects.get(i);
            if (!mDataBricks.contains(itemModel) && !mDataList.contains(itemModel)) {
                if (itemModel instanceof ChannelGoodsListResponse.Item) {
                    ChannelGoodsListResponse.Item goodsItem = (ChannelGoodsListResponse.Item) itemModel;
                    if (goodsItem.type == 5 && goodsItem.customs != null
                            && TextUtils.equals("fav", goodsItem.customs.cardType)) { //保留已插入的收藏卡片在原位置
                        int position = i - headerCount;
                        if (position >= 0 && position <= mDataList.size()) {
                            mDataList.add(position, itemModel);
                        }
                    }
                }
            }
        }
    }


    public boolean removeLeftSlidingView() {
        if (layoutView != null) {
            // Closes the first LeftSlidingView child found and returns false; true means none was
            // open.
            for (int i = 0; i < layoutView.getChildCount(); i++) {
                if (layoutView.getChildAt(i) != null && layoutView.getChildAt(i) instanceof LeftSlidingView) {
                    LeftSlidingView leftSlideView = (LeftSlidingView) layoutView.getChildAt(i);
                    leftSlideView.close();
                    return false;
                }
            }
        }
        return true;
    }

    public boolean exit() {
        // Returns the same result, so true means nothing had to be closed.
        return removeLeftSlidingView();
    }

    public RelativeLayout getLayoutView() {
        return layoutView;
    }

    private void startAutoPlay() {
        // Banner playback is skipped when the adapter or its banner does not exist.
        if (mAdapter != null && mAdapter.getBanner() != null) {
            mAdapter.getBanner().startAutoPlay();
        }
    }

    private void stopAutoPlay() {
        if (mAdapter != null && mAdapter.getBanner() != null) {
            mAdapter.getBanner().stopAutoPlay();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the shown rows, and zeroes loadChannelDataTime, the value preLoad gives to
        // HomeModel.
        mDataObjects.clear();
        mIsLoadedListData = false;
        loadChannelDataTime = 0;
    }

    @Override
    public void setConsumerDelegate(ScrollConsumerDelegate consumerDelegate) {
        LogUtils.debug(TAG, "channel set consumer delegate:[" + consumerDelegate + "," + channel_recycler_view + "][" + this + "]");
        // Scroll events that arrive before this is called are dropped.
        this.consumerDelegate = consumerDelegate;
    }

    public void changeAutoRefresh(boolean isAutoRefresh) {
        // Nothing happens before the layout is bound; the setting is written only when it differs
        // from the current one.
        if (refreshLayout == null) {
            return;
        }
        if (refreshLayout.j() != isAutoRefresh) {
            refreshLayout.m(isAutoRefresh);
        }
    }
}
