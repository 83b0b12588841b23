/*
 * Runs a shop page: a header with the shop's name, labels, sales, ratings, follower count and
 * follow buttons, a coupon row, a two-column goods list with paging and sorting, and a bottom tab
 * bar that switches between the goods list, a category web page and shop chat. createSuccessView
 * binds the views and reads the intent, and loadData then requests the shop info and the search
 * hint. A shop-info result fills the header and tabs through bindShopInfo and then pages goods
 * through loadShopList. Paging state is shared by the refresh, load-more and sort handlers:
 * offset, listCtx, sortType and page, with resetPaging run before any fresh first page. A
 * repeating timer shows recommendation pop-ups over the page, and its subscription and the
 * shop-info requests go into one CompositeDisposable that is cleared in onDestroy.
 */
package com.brimevex.mall.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brinotia.rxcache.RxCacheManager;
import com.brinotia.rxcache.data.CacheResult;
import com.brinotia.rxcache.data.DataFromType;
import com.brinotia.rxcache.strategy.StrategyType;
import com.solrato.base.expand.LoadMoreExpandWrapper;
import com.solrato.base.expand.LoadMoreFooterView;
import com.solrato.base.utils.CollectionUtils;
import com.solrato.base.utils.NetStateUtils;
import com.solrato.base.view.TabNavView;
import com.solrato.libs.TextViewPlus;
import com.brimevex.mall.adapter.ShopDetailCouponAdapter;
import com.brimevex.mall.adapter.ShopDetailsAdapter;
import com.brimevex.mall.app.PageStatisticsHelper;
import com.brimevex.mall.app.R;
import com.brimevex.mall.business.common.decoration.FeedsItemDecorationNew;
import com.brimevex.mall.business.common.utils.MarkDataHelper;
import com.brimevex.mall.business.common.view.recycleView.StaggeredLayoutManagerWrapper;
import com.brimevex.mall.business.goods.CouponMallHalfEntity;
import com.brimevex.mall.business.common.model.ItemModel;
import com.brimevex.mall.business.goods.CouponMallLongEntity;
import com.brimevex.mall.business.goods.CouponMallShortEntity;
import com.brimevex.mall.business.goods.helper.GoodsDetailHelper;
import com.brimevex.mall.business.goods.request.MallRequest;
import com.brimevex.mall.business.home.view.MTWebView;
import com.brimevex.mall.business.home.view.WebViewWrapper;
import com.brimevex.mall.business.my.refresh.AnimationHeadRedLayout;
import com.brimevex.mall.business.share.helper.ShareViewHelper;
import com.brimevex.mall.entity.BaseParameters;
import com.brimevex.mall.business.common.itementity.CouponEntity;
import com.brimevex.mall.entity.ShareEntity;
import com.brimevex.mall.entity.ShareMallParameters;
import com.brimevex.mall.entity.ShopInfoEntity;
import com.brimevex.mall.entity.dbEntity.CollectShopId;
import com.brimevex.mall.entity.goodsentity.GeneralGoodsEntity;
import com.brimevex.mall.entity.response.BaseResponse;
import com.brimevex.mall.entity.response.RecommendDanmuResp;
import com.brimevex.mall.entity.response.ShopInfoResponse;
import com.brimevex.mall.entity.response.ShopListResponse;
import com.brimevex.mall.helper.TextSpanHelper;
import com.brimevex.mall.http.HttpServiceFactory;
import com.brimevex.mall.http.ApiCallback;
import com.brimevex.mall.im.activity.ChatJumpMiddleWare;
import com.brimevex.mall.listener.AppBarStateChangeListener;
import com.brimevex.mall.listener.CollectCallback;
import com.brimevex.mall.model.CollectModel;
import com.brimevex.mall.model.LoginAndRefreshTokenModel;
import com.brimevex.mall.model.RecommendModel;
import com.brimevex.mall.model.ShopModel;
import com.brimevex.mall.model.UserInfoModel;
import com.brimevex.mall.router.UrlRouter;
import com.brimevex.mall.utils.ReportDataUtils;
import com.brimevex.mall.utils.HostConfig;
import com.brimevex.mall.utils.NetworkUtils;
import com.brimevex.mall.utils.UrlParamsEncoder;
import com.brimevex.mall.utils.DensityUtils;
import com.brimevex.mall.utils.Navigator;
import com.brimevex.mall.utils.StatusBarUtils;
import com.brimevex.mall.utils.NumberFormatter;
import com.brimevex.mall.utils.ToastUtils;
import com.brimevex.mall.utils.LoadingDialogUtils;
import com.brimevex.mall.utils.ClickFilter;
import com.brimevex.mall.utils.EventReporter;
import com.brimevex.mall.utils.RouteUrls;
import com.brimevex.mall.utils.ImageLoader;
import com.brimevex.mall.utils.JsonUtils;
import com.brimevex.mall.utils.LogUtils;
import com.brimevex.mall.view.LoadingPager;
import com.brimevex.mall.view.RecommendDanmuView;
import com.brimevex.mall.view.recyclerview.HomeActivityMarginDecoration;
import com.brimevex.mall.webview.WebViewPage;
import com.brimevex.mall.webview.bean.WebViewTitleItem;
import com.report.Report;
import com.report.ReportPage;
import com.report.ReportUtils;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.obvelia.base.LoadListener;
import com.obvelia.base.loading.LoadingHelper;
import com.obvelia.base.net.Response;
import com.obvelia.base.view.ScrollChangeView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * The activity is its own listener for wrapper load-more, tab clicks and double clicks, web page
 * callbacks, and pull refresh and load more. The annotation's key parameter matches the intent
 * extra and query name held in mallIdKey.
 */
@Report(keyForKeyParam = "mall_id", pageName = "mall")
public class ShopDetailsActivity extends BaseDetailActivity implements LoadMoreExpandWrapper.OnLoadMoreListener, TabNavView.OnItemClickListener, TabNavView.OnItemDoubleClickListener, WebViewPage, OnRefreshLoadMoreListener {
    @BindView(2131428109)
    RelativeLayout layoutView;
    @BindView(2131428647)
    RecyclerView shop_detail_recycerView;
    @BindView(2131428646)
    RecyclerView couponRecyclerView;
    @BindView(2131428648)
    LinearLayout shop_detail_suspension_layout;
    @BindView(2131428510)
    RefreshLayout refreshLayout;
    @BindView(2131428693)
    LinearLayout sort_layout;
    @BindView(2131427546)
    WebViewWrapper webViewWrapper;
    @BindView(2131427378)
    AppBarLayout app_bar_layout;
    @BindView(2131427592)
    CoordinatorLayout coordinator_layout;
    /**
     * Loading and error overlay around the web view, built in initHeader; its retry reloads the
     * web view.
     */
    LoadingHelper loadingView;
    /**
     * Local follow state, set from shopInfo.is_followed in bindShopInfo and flipped only after a
     * follow or unfollow request returns code 0.
     */
    private boolean isFollowed;
    @BindView(2131427433)
    View bottomDivider;

    @BindView(2131428554)
    ConstraintLayout searchBarView;
    @BindView(2131428119)
    View lineView;
    @BindView(2131427402)
    ImageView backView;
    @BindView(2131427539)
    LinearLayout classifyContainer;
    @BindView(2131427395)
    LinearLayout attentionContainer;
    @BindView(2131428532)
    TextView saleCountsView;

    @BindView(2131427393)
    TextView attentionCountslView;

    /**
     * This button and attentionView are set together by showFollowedState and showUnfollowedState,
     * and both clicks go to toggleFollow.
     */
    @BindView(2131427394)
    TextView attentionSearchView;
    @BindView(2131427396)
    TextView attentionView;

    @BindView(2131428176)
    TabNavView mallTabView;

    @BindView(2131428638)
    ImageView shareSearchView;
    @BindView(2131428636)
    ImageView shareView;

    @BindView(2131427863)
    ConstraintLayout headerView;

    @BindView(2131428182)
    TextView mallNameView;

    @BindView(2131427403)
    TextView back_top;

    @BindView(2131427850)
    TextView goodsLevelView;

    @BindView(2131427851)
    TextView goodsServiceView;

    @BindView(2131428619)
    TextView serviceLevelView;

    @BindView(2131428620)
    TextView serviceStatusView;

    @BindView(2131427750)
    TextView expressLevel;

    @BindView(2131427751)
    TextView expressServiceView;

    @BindView(2131427572)
    TextView comprehensive;
    @BindView(2131428535)
    TextView sales_volume;
    @BindView(2131428694)
    ImageView sortStatus;
    @BindView(2131428695)
    TextView sort_title;
    @BindView(2131428101)
    LinearLayout searchInputView;
    @BindView(2131428558)
    ScrollChangeView searchChangeView;
    @BindView(2131428177)
    ImageView headerBgView;
    @BindView(2131428178)
    View headerBgGrayLayer;
    @BindView(2131427812)
    TextViewPlus mallLabelView;

    /**
     * Shop id, taken from the intent extra, or from the passed shop_info when the extra is missing
     * or 0.
     */
    private long mallId;
    /**
     * Server paging cursor: "0" or empty before a request marks a first page, and an empty value
     * after a response means there are no more pages.
     */
    private String offset = "0";
    /**
     * Opaque list context returned by the server and sent back with the next page request; cleared
     * to "" by resetPaging.
     */
    private String listCtx = "";
    /**
     * Follower count shown in the header; loaded from shopInfo.followers and then adjusted locally
     * after follow changes.
     */
    private long followerCount;
    private LoadMoreExpandWrapper loadMoreWrapper;
    private StaggeredGridLayoutManager staggeredLayoutManager;
    /**
     * Running counter used to build each goods item's posid; reset to 1 on a first page and never
     * reset between later pages.
     */
    private int page = 1;
    private int pageSize = 20;
    /**
     * Last sort string sent to the server, so refresh and load-more keep the current order; the
     * sort handlers pass "_default", "_sales", "price" or "_price".
     */
    private String sortType = "default";
    /**
     * Link id parsed from the category link, attached to category click reports.
     */
    private String categoryReportId = null;
    /**
     * Tab arrays for the bottom bar; their length (2 or 3) decides whether tab position 1 opens
     * chat or the category page.
     */
    String[] tabTitles;
    int[] tabIconsNormal;
    int[] tabIconsSelected;

    MTWebView webView;
    private CompositeDisposable disposables;
    private ShopDetailsAdapter shopDetailsAdapter;
    private ShopDetailCouponAdapter couponAdapter;
    /**
     * Page statistics tracker, created in readIntentArgs only when an intent exists, hence the
     * null checks in onStart and onStop.
     */
    private PageStatisticsHelper pageTracker;

    /**
     * Shop data: may arrive first as an intent extra so the page can render it, and is replaced by
     * each valid shop-info response.
     */
    private ShopInfoEntity shopInfo;
    /**
     * Extra parameters read from the intent and sent with the shop-info, goods-list and
     * search-hint requests.
     */
    private HashMap<String, Object> requestParams;
    /**
     * True while the search bar sits at or above statusBarOffset on screen; it guards
     * onOffsetProgress so each style switch runs once per crossing.
     */
    private boolean isHeaderExpanded;
    /**
     * Copy of scrollY capped at 400 px, kept by the list scroll listener.
     */
    private float headerScroll;
    /**
     * Sum of vertical list scroll deltas since the last scrollToTop; not updated while isSorting
     * is true.
     */
    private float scrollY;
    /**
     * Screen-y threshold for pinning the search bar: 30 dp from the constructor, replaced in
     * initHeader by status bar height plus 3 dp.
     */
    private int statusBarOffset;
    /**
     * Status bar colour chosen by the last app bar switch, reapplied when returning to the goods
     * tab.
     */
    private int barColor;
    /**
     * Set by each sort click to stop scroll tracking during the reload; cleared only when the root
     * layout is touched.
     */
    private boolean isSorting;
    // 0: default order, 1: price ascending, 2: price descending
    private int sortMode;
    // 100: comprehensive, 200: sales volume, 300: price
    private int sortTab;
    private final int tabIndexFirst = 0;
    private final int tabIndexSecond = 1;
    /**
     * Round-robin index into the recommendation list, wrapped to 0 when it reaches the list size.
     */
    private int danmuIndex;
    private Disposable danmuTimer;
    private String defaultSearchHint = "输入你想找的宝贝";
    /**
     * Search hint shown in the search bar; starts as the default text and is replaced by a
     * non-empty server hint.
     */
    private String searchHint = defaultSearchHint;

    /**
     * Used both as the intent extra key for the shop id and as the query key in the search URL.
     */
    public final String mallIdKey = "mall_id";

    /**
     * Sets defaults before any view exists; the tab arrays start in the three-tab layout until
     * updateTabs rebuilds them from the shop data.
     */
    public ShopDetailsActivity() {
        statusBarOffset = DensityUtils.dip2px(30.0F);
        followerCount = 0;
        tabTitles = new String[]{"全部宝贝", "宝贝分类", "联系客服"};
        tabIconsNormal = new int[]{R.mipmap.ic_un_all_goods, R.mipmap.ic_unselected_classify, R.mipmap.ic_kefu};
        tabIconsSelected = new int[]{R.mipmap.ic_all_goods, R.mipmap.ic_selected_classify, R.mipmap.ic_kefu};
        requestParams = new HashMap<>();
        isSorting = false;
        sortMode = 0;
        sortTab = 100;
    }

    /**
     * Order matters: ButterKnife must bind before any view is touched, and disposables must exist
     * before initListViews, whose startDanmu adds the timer to it; refreshSortColors then paints
     * the initial "comprehensive" sort state.
     */
    @Override protected View createSuccessView() {
        View rootView = LayoutInflater.from(this).inflate(R.layout.shop_details, null, false);
        ButterKnife.bind(this, rootView);
        disposables = new CompositeDisposable();
        readIntentArgs();
        initHeader();
        initListViews();
        refreshSortColors();
        return rootView;
    }

    /**
     * Starts two independent requests; the goods list is not requested here but after the shop
     * info arrives.
     */
    @Override public void loadData() {
        super.loadData();
        loadShopInfo();
        loadSearchRecommend();
    }

    /**
     * With no intent, mallId stays 0 and no tracker is created. Example: extra 0 and a shop_info
     * with mall id 123 give mallId 123.
     */
    private void readIntentArgs() {
        Intent it = getIntent();
        if (it == null) {
            return;
        }

        mallId = it.getLongExtra(mallIdKey, 0);
        shopInfo = (ShopInfoEntity) it.getSerializableExtra("shop_info");
        requestParams.putAll(GoodsDetailHelper.getIntentParmas(it));
        if (mallId == 0) {
            if (shopInfo != null) {
                mallId = shopInfo.getMall_id();
            }
        }

        // The tracker is keyed by the shop id as a string, so it is built after the fallback above
        // has settled mallId.
        pageTracker = new PageStatisticsHelper(5, "" + mallId, null);
        pageTracker.attach(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (pageTracker != null) {
            pageTracker.start();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (pageTracker != null) {
            pageTracker.stop();
        }
    }

    /**
     * Wraps the goods adapter in a load-more wrapper with a footer and a preload threshold of 4,
     * sets a two-column vertical staggered layout, and wires the scroll, touch and app bar
     * listeners that drive back-to-top and search bar styling.
     */
    private void initListViews() {
        refreshLayout.b(this);
        refreshLayout.b(new AnimationHeadRedLayout(this));

        shopDetailsAdapter = new ShopDetailsAdapter(this);
        loadMoreWrapper = new LoadMoreExpandWrapper(shopDetailsAdapter);
        loadMoreWrapper.setLoadMoreMode(1);
        loadMoreWrapper.setPreloadThreshold(4);
        LoadMoreFooterView footerView = new LoadMoreFooterView(this);
        loadMoreWrapper.setFooterView(footerView);
        loadMoreWrapper.setOnLoadMoreListener(this);
        loadMoreWrapper.setLoadMoreEnabled(true);

        // Two spans, vertical; with gap handling turned off, span assignments are reset by hand in
        // the scroll listener below.
        staggeredLayoutManager = new StaggeredLayoutManagerWrapper(2, StaggeredGridLayoutManager.VERTICAL);
        staggeredLayoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        staggeredLayoutManager.setAutoMeasureEnabled(true);
        FeedsItemDecorationNew decorationNew = new FeedsItemDecorationNew();
        shop_detail_recycerView.addItemDecoration(decorationNew);
        shop_detail_recycerView.setLayoutManager(staggeredLayoutManager);
        shop_detail_recycerView.setHasFixedSize(true);
        // The RecyclerView gets the wrapper, not the goods adapter, so notifications in
        // loadShopList go through loadMoreWrapper.
        shop_detail_recycerView.setAdapter(loadMoreWrapper);

        refreshLayout.m(true);
        refreshLayout.n(false);
        // With no item animator, inserted pages and reset lists are drawn without change
        // animations.
        shop_detail_recycerView.setItemAnimator(null);
        shop_detail_recycerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Because GAP_HANDLING_NONE is set, span assignments are invalidated on every
                // scroll state change so the columns can be laid out again.
                staggeredLayoutManager.invalidateSpanAssignments();
            }

            @Override public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (isSorting) {
                    return;
                }

                // Example: scrollY 250 gives 0.625 and headerScroll 250; scrollY 900 gives 2.25,
                // over 1, so headerScroll is capped at 400.
                scrollY = scrollY + dy;
                float offset = scrollY / 400;
                if (offset < 0) {
                    offset = 0;
                }
                if (offset > 1) {
                    headerScroll = 400;
                } else {
                    headerScroll = scrollY;
                }

                // lastPositions[1] is the largest last-visible position over both columns: sorting
                // the per-column positions puts it at the end. Example: {11, 9} sorts to {9, 11},
                // giving 11, which shows back_top.
                int[] lastPositions = new int[2];
                int[] firstVisiblePositions = new int[staggeredLayoutManager.getSpanCount()];
                staggeredLayoutManager.findFirstVisibleItemPositions(firstVisiblePositions);
                int[] lastVisiblePositions = new int[staggeredLayoutManager.getSpanCount()];
                staggeredLayoutManager.findLastVisibleItemPositions(lastVisiblePositions);
                lastPositions[0] = firstVisiblePositions[0];
                Arrays.sort(lastVisiblePositions);
                lastPositions[1] = lastVisiblePositions[lastVisiblePositions.length - 1];

                if (lastPositions[1] >= 10) {
                    back_top.setVisibility(View.VISIBLE);
                } else {
                    back_top.setVisibility(View.GONE);
                }
            }
        });

        // Returns false so the touch still reaches child views; any touch ends the
        // sort-in-progress state and resumes scroll tracking.
        layoutView.setOnTouchListener(new View.OnTouchListener() {
            @Override public boolean onTouch(View v, MotionEvent event) {
                LogUtils.logTag("solrato", "移动------");
                isSorting = false;
                return false;
            }
        });

        // Needs disposables from createSuccessView to already exist.
        startDanmu();

        app_bar_layout.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            int[] location = new int[2];

            @Override public void onStateChanged(AppBarLayout appBarLayout, State state) {
                //折叠状态监听
                if (state == State.COLLAPSED) {
                    int sdkInt = Build.VERSION.SDK_INT;
                }
                //展开状态监听
                else if (state == State.EXPANDED) {
                    int sdkInt = Build.VERSION.SDK_INT;
                }
            }

            // Compares the search bar's screen y with statusBarOffset. At or above it the bar is
            // pinned: back and follow buttons show, the category entry hides, and the bar turns
            // white; below it the reverse style is applied. The isHeaderExpanded checks make each
            // branch run once per crossing.
            @Override public void onOffsetProgress(final State state, float offset) {
                searchBarView.getLocationOnScreen(location);
                if (location[1] <= statusBarOffset) {
                    if (isHeaderExpanded) {
                        return;
                    }
                    backView.setVisibility(View.VISIBLE);
                    classifyContainer.setVisibility(View.GONE);
                    classifyContainer.setClickable(false);
                    attentionContainer.setVisibility(View.VISIBLE);
                    mImmersionBar.c(R.color.white);
                    mImmersionBar.a(true).e(R.color.translucent).a(0.0f).b();
                    barColor = R.color.white;
                    showWhiteSearchBar();
                    isHeaderExpanded = true;
                } else {
                    if (!isHeaderExpanded) {
                        return;
                    }
                    mImmersionBar.a(false).a(R.color.c_59aeaeae).e(R.color.c_59aeaeae).a(1.0f).a().b();
                    barColor = R.color.c_59aeaeae;
                    isHeaderExpanded = false;
                    backView.setVisibility(View.GONE);
                    // The header category entry returns only when the shop has a category tab.
                    if (tabTitles.length > 2) {
                        classifyContainer.setVisibility(View.VISIBLE);
                        classifyContainer.setClickable(true);
                    }
                    attentionContainer.setVisibility(View.GONE);
                    showTransparentSearchBar();
                }

            }
        });

        // Hands this activity to the goods adapter as its page.
        shopDetailsAdapter.setPage(this);
    }

    private void showWhiteSearchBar() {
        searchBarView.setBackgroundColor(0xFFFFFFFF);
        searchInputView.setBackgroundResource(R.drawable.search_edit_gray);
        lineView.setVisibility(View.VISIBLE);
    }

    private void showTransparentSearchBar() {
        searchBarView.setBackgroundColor(0xFFF4F4F4);
        searchInputView.setBackgroundResource(R.drawable.search_edit_white);
        lineView.setVisibility(View.GONE);
    }

    /**
     * Pushes the web view below the status bar and sizes the header background from it. Example: a
     * 72 px status bar at density 3 gives statusBarOffset 72 + 9 = 81 and a header height of 81 +
     * 483 = 564 px.
     */
    private void initHeader() {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) webViewWrapper.getLayoutParams();
        int statusBarHeight = StatusBarUtils.getStatusBarHeight(this);
        params.topMargin = statusBarHeight;
        webViewWrapper.setLayoutParams(params);
        statusBarOffset = statusBarHeight + DensityUtils.dip2px(3.0F);
        headerBgView.getLayoutParams().height = statusBarOffset + DensityUtils.dip2px(161.0F);
        headerBgView.requestLayout();
        headerBgGrayLayer.getLayoutParams().height = statusBarOffset + DensityUtils.dip2px(161.0F);
        headerBgGrayLayer.requestLayout();

        // Sets the same unpinned status bar style as the lower branch of onOffsetProgress, so both
        // start in agreement.
        mImmersionBar.a(false).a(R.color.c_59aeaeae).e(R.color.c_59aeaeae).a(1.0f).a().b();
        barColor = R.color.c_59aeaeae;
        isHeaderExpanded = false;

        searchChangeView.setItemLayout(R.layout.mall_search_suggest_item);
        // The binder casts data to String, matching the hint text passed to setContent.
        searchChangeView.setViewBinder(new ScrollChangeView.ViewBinder() {
            @Override public void onBind(View view, Object data) {
                bindItem(view, (String) data);
            }

            public void bindItem(View view, String item) {
                TextView title = (TextView) view.findViewById(R.id.search_hind_title);
                title.setText(item);
            }

        });
        searchChangeView.setVisibility(View.VISIBLE);

        webView = webViewWrapper.getMtWebView();
        // Wraps the web view in the loading and error layouts; retry reloads the current web page,
        // and the listener's loadData does nothing.
        loadingView = LoadingHelper.Builder.with((Context) this).setLoadingLayout(R.layout.loadpage_loading)
                .setErrorLayout(R.layout.view_common_error)
                .setListener(new LoadListener() {
                    @Override public void loadRetry() {
                        webView.reload();
                    }

                    @Override public void loadData() {

                    }
                })
                .setRetryViewId(R.id.error_retry)
                .build(webView.wrapWithRefresh());

        // Registers this activity as the web view's page, which is how the onPageLoad and title
        // methods below are reached.
        webView.bindPage(this);
        if (bottomDivider != null) {
            ViewGroup.LayoutParams viewGroupParams = bottomDivider.getLayoutParams();
            viewGroupParams.height = DensityUtils.dip2pxRound(5.0F);
            bottomDivider.setLayoutParams(viewGroupParams);
        }

        mallTabView.setIconSize(26);
        // Both tab listeners are this activity; see onItemClick and onItemDoubleClick.
        mallTabView.setOnItemClickListener((TabNavView.OnItemClickListener) this);
        mallTabView.setOnItemDoubleClickListener((TabNavView.OnItemDoubleClickListener) this);
    }

    /**
     * Builds three tabs (all goods, category, chat) when the shop has a non-empty category_link,
     * otherwise two (all goods, chat), then selects the goods tab. Runs on every bindShopInfo, so
     * a refresh also returns the page to the goods tab.
     */
    private void updateTabs() {
        if (shopInfo != null && !(TextUtils.isEmpty(shopInfo.category_link))) {
            tabTitles = new String[3];
            tabIconsNormal = new int[3];
            tabIconsSelected = new int[3];
            tabTitles[0] = "全部宝贝";
            tabTitles[1] = "宝贝分类";
            tabTitles[2] = "联系客服";

            tabIconsNormal[0] = R.mipmap.ic_un_all_goods;
            tabIconsNormal[1] = R.mipmap.ic_unselected_classify;
            tabIconsNormal[2] = R.mipmap.ic_kefu;
            tabIconsSelected[0] = R.mipmap.ic_all_goods;
            tabIconsSelected[1] = R.mipmap.ic_selected_classify;
            tabIconsSelected[2] = R.mipmap.ic_kefu;

            // The header category entry is shown only while the search bar is not pinned, matching
            // onOffsetProgress.
            if (!isHeaderExpanded) {
                classifyContainer.setVisibility(View.VISIBLE);
            }
        } else {
            tabTitles = new String[2];
            tabIconsNormal = new int[2];
            tabIconsSelected = new int[2];
            tabTitles[0] = "全部宝贝";
            tabTitles[1] = "联系客服";

            tabIconsNormal[0] = R.mipmap.ic_un_all_goods;
            tabIconsNormal[1] = R.mipmap.ic_kefu;
            tabIconsSelected[0] = R.mipmap.ic_all_goods;
            tabIconsSelected[1] = R.mipmap.ic_kefu;

            classifyContainer.setVisibility(View.GONE);
        }

        for (int i = 0, size = tabIconsNormal.length; i < size; i++) {
            mallTabView.setTabs(tabIconsNormal, tabIconsSelected, tabTitles);
        }

        showGoodsTab();
    }

    /**
     * Rebuilds tabs and the hint even when shopInfo is null, then fills the header from shopInfo.
     * The coupon adapter is created on the first shop with coupons and only updated later; an
     * empty coupon list hides the row.
     */
    private void bindShopInfo() {
        updateTabs();
        searchChangeView.setContent(searchHint, false);
        if (shopInfo == null) {
            return;
        }

        if (!CollectionUtils.isEmpty(shopInfo.getCoupons())) {
            if (couponAdapter == null) {
                // Created once, together with its decoration and layout manager, so repeated
                // refreshes do not stack decorations.
                couponAdapter = new ShopDetailCouponAdapter(this, shopInfo, this);
                couponRecyclerView.addItemDecoration(new HomeActivityMarginDecoration(3));
                couponRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
                couponRecyclerView.setAdapter(couponAdapter);

                couponRecyclerView.setVisibility(View.VISIBLE);
                couponRecyclerView.setItemAnimator(null);
                couponAdapter.setOnTakeListener(new ShopDetailCouponAdapter.OnTakeListener() {

                    @Override public void onTakeSuccess(String message) {
                        if (!TextUtils.isEmpty(message)) {
                            ToastUtils.show(message);
                        }
                    }

                    @Override public void onTakeFail(String message) {
                        if (!TextUtils.isEmpty(message)) {
                            ToastUtils.show(message);
                        }
                    }
                });
            } else {
                couponAdapter.setShopInfo(shopInfo);
            }
            showCoupons(shopInfo.getCoupons());
        } else {
            couponRecyclerView.setVisibility(View.GONE);
        }

        // Appends a space and a right-side icon to the shop name.
        CharSequence name = TextSpanHelper.withRightIcon(
                ShopDetailsActivity.this,
                shopInfo.getMall_name() + " ", R.mipmap.ic_mall_right);
        mallNameView.setText(name);
        if (shopInfo.getMall_share() != null) {
            // INVISIBLE, not GONE, keeps the share button's space in the layout when the shop has
            // no share data.
            shareView.setVisibility(View.VISIBLE);
        } else {
            shareView.setVisibility(View.INVISIBLE);
        }

        isFollowed = shopInfo.is_followed;
        if (shopInfo.is_followed) {
            showFollowedState();
        } else {
            showUnfollowedState();
        }

        if (!CollectionUtils.isEmpty(shopInfo.mall_labels)) {
            mallLabelView.setMaxLineForFrontMarks(1);
            mallLabelView.setVisibility(View.VISIBLE);
            mallLabelView.setMarks(null, MarkDataHelper.getImgConfigs(shopInfo.mall_labels));
        } else {
            mallLabelView.setVisibility(View.GONE);
        }

        saleCountsView.setVisibility(View.VISIBLE);
        saleCountsView.setText("已售" + NumberFormatter.format(shopInfo.getMall_sales(), "") + "件");

        // Passing (0, 0) only redraws the count just loaded from shopInfo.followers.
        updateFollowerCount(0, 0);

        ShopInfoEntity.MallScore scoreInfo = shopInfo.mall_score_int;
        // Without score data all six rating views become INVISIBLE, keeping their layout space.
        if (scoreInfo != null) {
            setServiceLevel(goodsLevelView, scoreInfo.description_rating);
            setServiceLevel(serviceLevelView, scoreInfo.service_rating);
            setServiceLevel(expressLevel, scoreInfo.shipping_rating);
        } else {
            goodsLevelView.setVisibility(View.INVISIBLE);
            serviceLevelView.setVisibility(View.INVISIBLE);
            expressLevel.setVisibility(View.INVISIBLE);
            goodsServiceView.setVisibility(View.INVISIBLE);
            serviceStatusView.setVisibility(View.INVISIBLE);
            expressServiceView.setVisibility(View.INVISIBLE);
        }

        // Loads the shop wallpaper into the header, with a bundled image as placeholder or
        // fallback.
        ImageLoader.getInstance().load(shopInfo.wallpaper, headerBgView, R.mipmap.ic_mall_header2);
    }

    /**
     * First tick after 2 s, then every 10 s, observed on the main thread. Each tick shows the next
     * item from the shared recommendation list for 4 s inside layoutView. Example: with 3 items
     * the shown indexes run 0, 1, 2, 0; an empty list skips the tick.
     */
    private void startDanmu() {
        danmuTimer = Observable.interval(2000, 10000, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override public void accept(Long aLong) throws Exception {
                        List<RecommendDanmuResp.Item> danmues = RecommendModel.getInstance().getRecommendGoodsList();
                        if (CollectionUtils.isEmpty(danmues)) {
                            return;
                        }
                        // Also covers a list that shrank between ticks, so get never runs past the
                        // end.
                        if (danmuIndex >= danmues.size()) {
                            danmuIndex = 0;
                        }
                        RecommendDanmuResp.Item danmu = danmues.get(danmuIndex);
                        danmuIndex++;
                        RecommendDanmuView danmuView = new RecommendDanmuView(ShopDetailsActivity.this, DensityUtils.dip2px(100.0F));
                        danmuView.setPage(ShopDetailsActivity.this);
                        danmuView.show(danmu, layoutView, 4000, false);
                    }
                });
        disposables.add(danmuTimer);
    }

    /**
     * When the network type reads 0 the refresh is ended with a network-error toast; otherwise
     * paging is reset and the shop info is reloaded, and a valid remote result then reloads the
     * first goods page.
     */
    @Override public void onRefresh(RefreshLayout refreshLayout) {
        refreshLayout.i(true);

        if (NetworkUtils.getNetworkType(this) == 0) {
            refreshLayout.m();
            refreshLayout.l();
            ToastUtils.showRes(R.string.net_error);
            return;
        }
        resetPaging();
        loadShopInfo();
    }

    /**
     * Load more from the refresh layout; it uses the same offline check and continues with the
     * current sortType and cursor.
     */
    @Override public void onLoadMore(RefreshLayout refreshLayout) {
        if (NetworkUtils.getNetworkType(this) == 0) {
            refreshLayout.m();
            refreshLayout.l();
            ToastUtils.showRes(R.string.net_error);
            return;
        }
        loadShopList(sortType);
    }

    /**
     * Load more from the list wrapper's footer; same behaviour as onLoadMore.
     */
    @Override public void onLoadMoreRequested() {
        if (NetworkUtils.getNetworkType(this) == 0) {
            refreshLayout.m();
            refreshLayout.l();
            ToastUtils.showRes(R.string.net_error);
            return;
        }
        loadShopList(sortType);
    }

    /**
     * Both follow buttons get the followed label, gray style and zero padding.
     */
    private void showFollowedState() {
        attentionView.setText("已关注");
        attentionSearchView.setText("已关注");
        attentionSearchView.setTextColor(0xFF666666);
        attentionView.setPadding(0, 0, 0, 0);
        attentionSearchView.setPadding(0, 0, 0, 0);
        attentionView.setBackgroundResource(R.drawable.bg_attentioned_btn);
        attentionSearchView.setBackgroundResource(R.drawable.bg_attentioned_gray_btn);
    }

    /**
     * Both follow buttons get a left icon label and the follow background, with 1 dp right and
     * bottom padding.
     */
    private void showUnfollowedState() {
        CharSequence attLable = TextSpanHelper.withLeftIcon(this, "关注", R.mipmap.ic_attention);
        int padding;
        padding = DensityUtils.dip2px(1.0F);
        attentionView.setText(attLable);
        attentionSearchView.setText(attLable);
        attentionSearchView.setTextColor(0xFFFFFFFF);
        attentionView.setBackgroundResource(R.drawable.bg_attention_btn);
        attentionSearchView.setBackgroundResource(R.drawable.bg_attention_btn);
        attentionView.setPadding(0, 0, padding, padding);
        attentionSearchView.setPadding(0, 0, padding, padding);
    }

    /**
     * Rating 1 shows a low label in green, 2 a high label in red, and any other value "--" with no
     * background.
     */
    private void setServiceLevel(TextView levelView, int rating) {
        if (levelView == null) {
            return;
        }

        if (rating == 1) {
            levelView.setText("低");
            levelView.setTextColor(0xFF169705);
            levelView.setBackgroundResource(R.drawable.bg_mall_service_low_label);
        } else if (rating == 2) {
            levelView.setText("高");
            levelView.setTextColor(0xFFFF0E48);
            levelView.setBackgroundResource(R.drawable.bg_mall_service_label);
        } else {
            levelView.setText("--");
            levelView.setTextColor(0xFFFFFFFF);
            levelView.setBackground(null);
        }
    }

    /**
     * Both arguments act as flags, not amounts: a positive count adds one, and a positive
     * followDecrement subtracts one only when followerCount is at least followDecrement, so the
     * count does not drop below zero. Example: (0, 1) on 5 gives 4, on 0 stays 0.
     */
    private void updateFollowerCount(int count, int followDecrement) {
        if (count > 0) {
            followerCount++;
        }
        if (followDecrement > 0) {
            if (followerCount >= followDecrement) {
                followerCount--;
            }
        }
        attentionCountslView.setText(NumberFormatter.format(followerCount, "") + "人已关注");
    }

    /**
     * Selects tab 1 and shows the web view. The URL is loaded only when the web view has no URL
     * yet, so switching tabs again keeps the page already open; an empty URL shows a toast
     * instead.
     */
    private void showCategoryWebView(String url) {
        if (!TextUtils.isEmpty(url)) {
            mallTabView.setCurrentIndex(1);
            mImmersionBar.a(R.color.c_F4F4F4).e(R.color.translucent).a(0.0f).a(true).b();

            layoutView.setBackgroundColor(0xFFF4F4F4);
            if (TextUtils.isEmpty(webView.getUrl())) {
                webView.loadUrl(url);
            }
            webViewWrapper.setVisibility(View.VISIBLE);
        } else {
            ToastUtils.show("暂无宝贝，敬请期待");
        }
    }

    /**
     * Hides the web view and restores the status bar with the remembered barColor and pinned
     * state.
     */
    private void showGoodsTab() {
        mallTabView.setCurrentIndex(0);
        webViewWrapper.setVisibility(View.GONE);
        layoutView.setBackgroundColor(getResources().getColor(R.color.translucent));
        mImmersionBar.a(isHeaderExpanded).a(barColor).e(R.color.translucent).a(0.0f).b();
    }

    /**
     * Needs a loaded shop with a non-zero id; otherwise asks the user to refresh. The chat is
     * opened with the shop entity and role "1".
     */
    private void openChat() {
        if (shopInfo == null || shopInfo.getMall_id() == 0) {
            ToastUtils.show("请刷新页面");
            return;
        }

        UrlRouter.fromAction("chat_shop")
                .fromPage((ReportPage) this)
                .withParams(ChatJumpMiddleWare.ChatParamBuilder.getInstance()
                        .withEntity(shopInfo)
                        .withToRole("1")
                        .build())
                .navigate((Context) this);
    }

    /**
     * Wraps the shop-info call with a cache keyed by "mallinfo" plus the shop id; the network runs
     * on the io scheduler and results arrive on the main thread.
     */
    private void loadShopInfo() {
        Disposable disposable = RxCacheManager.wrapperObservable(
                HttpServiceFactory.create(MallRequest.class).getMallInfo(ReportUtils.getPageParams(this), String.valueOf(mallId), requestParams),
                "mallinfo" + mallId,
                ShopInfoResponse.class,
                StrategyType.FIRST_REMOTE).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> onShopInfoResult(result),
                        err -> onShopInfoError(err)
                );
        disposables.add(disposable);
    }

    /**
     * Ends refresh and loading states, then reports whether data came from remote or cache. A
     * valid response replaces shopInfo and rebinds the header, but only remote data starts the
     * goods list. An invalid response with an earlier shopInfo, such as one from the intent,
     * renders that and loads the list.
     */
    private void onShopInfoResult(CacheResult result) throws Exception {
        refreshLayout.m();
        refreshLayout.l();
        notifyLoadingState(LoadingPager.STATE.SUCCEED);
        LoadingDialogUtils.dismiss();
        ShopInfoResponse shopInfoResp = (ShopInfoResponse) result.data;
        if (result.from == DataFromType.Remote) {
            reportProcessNetResumeFinish(null);
        } else {
            reportProcessCacheResumeFinish(null);
            // A cached result while the device is offline also shows a connection toast.
            if (!NetStateUtils.isConnected()) {
                ToastUtils.show("网络未连接,请连接");
            }
        }
        if (shopInfoResp != null && (shopInfoResp.getData() != null) && shopInfoResp.getCode() == 0) {
            shopInfo = shopInfoResp.getData();
            categoryReportId = ReportUtils.parseLinkId(shopInfo.category_link);
            followerCount = shopInfo.followers;
            bindShopInfo();

            if (result.from == DataFromType.Remote) {
                loadShopList(sortType);
            }
        } else if (shopInfo != null) {
            bindShopInfo();
            loadShopList(sortType);
        }
    }

    /**
     * With no shop data yet the whole page shows the error state; otherwise the current data stays
     * and the goods list is still loaded.
     */
    private void onShopInfoError(Throwable throwable) throws Exception {
        refreshLayout.m();
        refreshLayout.l();
        reportProcessFailed((Map) null);
        if (shopInfo == null) {
            notifyLoadingState(LoadingPager.STATE.ERROR);
        } else {
            ToastUtils.show("网络请求错误,请重试");
            loadShopList(sortType);
        }
        LoadingDialogUtils.dismiss();
    }

    /**
     * Needs shopInfo, because the request uses its shop id. Stores sortType so later pages keep
     * the order, and sends the current offset, a page size of 20 and listCtx. Callers that want a
     * first page call resetPaging first.
     */
    public synchronized void loadShopList(String sortType) {
        if (shopInfo == null) {
            return;
        }
        this.sortType = sortType;
        BaseParameters parameters = new BaseParameters();
        parameters.setOffset(offset);
        parameters.setSize(pageSize + "");
        parameters.setSort(sortType);
        parameters.ctx = listCtx;

        ShopModel.getInstance().loadShopListData(this, new CollectCallback() {
            @Override public void onFailure(Throwable t) {
                refreshLayout.m();
                loadMoreWrapper.setHasMore(false);
                LoadingDialogUtils.dismiss();
            }

            @Override public void onSuccess(int code, String jsonData) {
                LoadingDialogUtils.dismiss();
                refreshLayout.m();
                LogUtils.log("店铺列表数据：" + jsonData);

                // Computed before offset is replaced below, so it reflects the request just made.
                boolean isRefresh = (TextUtils.isEmpty(offset) || ("0".equals(offset)));
                // An empty body or non-zero code leaves the list as is and keeps load-more on only
                // while a cursor remains.
                if (TextUtils.isEmpty(jsonData)) {
                    loadMoreWrapper.setHasMore(!TextUtils.isEmpty(offset));
                    return;
                }
                ShopListResponse shopListResponse = JsonUtils.fromJson(jsonData, ShopListResponse.class);
                if (shopListResponse == null || shopListResponse.getCode() != 0) {
                    loadMoreWrapper.setHasMore(!TextUtils.isEmpty(offset));
                    return;
                }

                // A missing item list returns without changing the has-more state.
                if (shopListResponse.getData() == null || shopListResponse.getData().getItems() == null) {
                    return;
                }

                if (shopDetailsAdapter != null) {
                    if (isRefresh) {
                        page = 1;
                    }
                    List<GeneralGoodsEntity> goodsEntities = shopListResponse.getData().getItems();
                    // Count taken before addData, so the inserted range starts at the old end of
                    // the wrapper.
                    int curSize = loadMoreWrapper.getItemCount();
                    int insertSize = goodsEntities.size();

                    // Example: a first page of 20 gets posids "mall.1" to "mall.20", and the next
                    // page continues from "mall.21".
                    for (GeneralGoodsEntity entity : goodsEntities) {
                        entity.posid = "mall." + page++;
                    }

                    offset = shopListResponse.getData().getOffset();
                    listCtx = shopListResponse.getData().ctx;
                    // A first page replaces the data and redraws everything; later pages append
                    // and notify only the new range.
                    if (isRefresh) {
                        shopDetailsAdapter.setData(goodsEntities);
                        loadMoreWrapper.notifyDataSetChanged();
                    } else {
                        shopDetailsAdapter.addData(goodsEntities);
                        loadMoreWrapper.notifyItemRangeInserted(curSize, insertSize);
                    }
                }
                // An empty returned offset turns load-more off.
                loadMoreWrapper.setHasMore(!TextUtils.isEmpty(offset));
            }
        }, shopInfo.getMall_id(), parameters, requestParams);
    }

    /**
     * Replaces the hint with the server's text when the response has code 0 and non-empty data;
     * otherwise the current hint stays. Failures are ignored.
     */
    private void loadSearchRecommend() {
        HttpServiceFactory.create(MallRequest.class)
                .getMallSearchRecommend(ReportUtils.getPageParams(this), String.valueOf(mallId), requestParams)
                .enqueue(new ApiCallback() {
                    @Override public void onSuccess(Object result) {
                        handleResponse((Response) result);
                    }

                    public void handleResponse(Response<String> response) {
                        if (response == null || response.getCode() != 0) {
                            return;
                        }
                        if (!TextUtils.isEmpty(response.getData())) {
                            searchHint = response.getData();
                        }
                        searchChangeView.setContent(searchHint, false);
                    }

                    @Override public void onFailure(String message) {

                    }
                });
    }

    /**
     * Opens search with the shop id and the current hint as default_value; the default hint is
     * sent as an empty value.
     */
    @OnClick(2131428101)
    public void onClcikSearchView(View V) {
        String placeHolder = "";
        if (!TextUtils.isEmpty(searchHint) && !searchHint.equals(defaultSearchHint)) {
            placeHolder = searchHint;
        }

        String url = Uri.parse(RouteUrls.getMallSearchUrl())
                .buildUpon()
                .appendQueryParameter(mallIdKey, String.valueOf(mallId))
                .appendQueryParameter("default_value", placeHolder)
                .toString();
        UrlRouter.fromUrl(url).withPageInfo(getPageInfo()).navigate((Context) this);
    }

    @OnClick(2131427539)
    public void onClcikClassify(View V) {
        // With no shop data an empty link is passed, which shows the no-goods toast.
        showCategoryWebView(shopInfo != null ? shopInfo.category_link : "");
        ReportDataUtils.reportClick("mall_search_classify", "1", categoryReportId, this, null, null);
    }

    @OnClick({2131427394, 2131427396})
    public void onClcikAttentionView(View v) {
        toggleFollow();
    }

    @OnClick(2131428182)
    public void clickMallNameView(View view) {
        UrlRouter.fromUrl("/x/mall_info.html")
                .withParam("mall_id", mallId + "")
                .withPageInfo(getPageInfo())
                .navigate((Context) this);
    }

    /**
     * Clicks within 350 ms of the previous one are ignored.
     */
    @OnClick({2131427402, 2131428175})
    public void clickLeft(View v) {
        if (ClickFilter.isFastClick(350)) {
            return;
        }
        setExitSwichLayout();
    }

    /**
     * Builds a share entity in which the title, description and image fall back to the shop's own
     * name, description and logo. Without a share link, one is built from the mobile host,
     * "#/mall" and the encoded shop id.
     */
    @OnClick({2131428636, 2131428638})
    public void clickRight(View v) {
        EventReporter.onEvent("Commodity_details_page_share");

        if (shopInfo == null || shopInfo.getMall_share() == null) {
            return;
        }

        ShopInfoEntity.MallShareParams shareEntity = shopInfo.getMall_share();
        ShareEntity entity = new ShareEntity();
        entity.setEventId(shopInfo.getMall_id() + "");
        entity.setTitle(!TextUtils.isEmpty(shareEntity.getTitle()) ? shareEntity.getTitle() : shopInfo.getMall_name());
        entity.setDesc(!TextUtils.isEmpty(shareEntity.getDesc()) ? shareEntity.getDesc() : shopInfo.getMall_desc());
        entity.setImgsUrl(!TextUtils.isEmpty(shareEntity.getImg()) ? shareEntity.getImg() : shopInfo.getLogo());
        if (!TextUtils.isEmpty(shareEntity.getLink())) {
            entity.setLink(shareEntity.getLink());
        } else {
            ShareMallParameters parameters = new ShareMallParameters();
            parameters.setMall_id(shopInfo.getMall_id() + "");
            entity.setLink(HostConfig.getMobileHost() + "#/mall" + UrlParamsEncoder.encode(UrlParamsEncoder.toParams(parameters)));
        }
        entity.setShare_page_name(getPageName());
        entity.setShare_key_param(mallId + "");
        entity.source_page_name=getPageName();
        entity.source_page_id=getPageId();
        entity.isNativeShare=true;
        ShareViewHelper.showLinkDialog(ShopDetailsActivity.this, this, entity, true);
    }

    /**
     * Expands the app bar before scrolling the list, so the header is visible again at the top.
     */
    @OnClick(2131427403)
    public void clickBackTop(View view) {
        back_top.setVisibility(View.GONE);
        if (app_bar_layout != null) {
            app_bar_layout.setExpanded(true);
        }
        scrollToTop();
    }

    /**
     * Ignored when default order is already active. Sets the sort state, recolours, shows a
     * loading dialog, resets paging so the reply replaces the list, then requests "_default" and
     * scrolls up.
     */
    @OnClick(2131427572)
    protected void clickComprehensive(View view) {
        if (sortMode == 0 && 100 == sortTab) {
            return;
        }
        isSorting = true;
        sortMode = 0;
        sortTab = 100;

        refreshSortColors();
        LoadingDialogUtils.show(this, "加载中", 300);
        resetPaging();
        loadShopList("_default");
        scrollToTop();
    }

    /**
     * Same flow as the comprehensive sort, with sortTab 200 and sort "_sales".
     */
    @OnClick(2131428535)
    protected void clickSalesVolume(View view) {
        if (sortMode == 0 && 200 == sortTab) {
            return;
        }
        isSorting = true;
        sortMode = 0;
        sortTab = 200;

        refreshSortColors();

        LoadingDialogUtils.show(this, "加载中", 300);
        resetPaging();
        loadShopList("_sales");
        scrollToTop();
    }

    /**
     * Toggles price order on every tap: mode 0 or 2 sends "price" and sets 1, mode 1 sends
     * "_price" and sets 2. Example: three taps send "price", "_price", "price".
     */
    @OnClick(2131428693)
    protected void clickSortLayout(View view) {
        isSorting = true;

        String sort = null;

        if (sortMode == 0 || sortMode == 2) {
            sort = "price";
            sortMode = 1;
        } else if (sortMode == 1) {
            sort = "_price";
            sortMode = 2;
        }
        sortTab = 300;

        refreshSortColors();
        LoadingDialogUtils.show(this, "加载中", 300);
        resetPaging();
        loadShopList(sort);
        scrollToTop();
    }

    /**
     * Needs shopInfo. When the user has a profile and is logged in it sends unfollow or follow by
     * state, otherwise it opens login. Local state, count and buttons change only after a code 0
     * response; failures change nothing.
     */
    public void toggleFollow() {
        if (shopInfo == null) {
            return;
        }

        if (isFollowed) {
            if ((UserInfoModel.getInstance().getUserProfile() != null) && LoginAndRefreshTokenModel.getInstance().getIsLogin()) {
                CollectModel.getInstance().delShop(this, new CollectCallback() {
                    @Override public void onFailure(Throwable t) {

                    }

                    @Override public void onSuccess(int code, String jsonData) {
                        LogUtils.log("收藏接口返回数据：" + jsonData);
                        if (TextUtils.isEmpty(jsonData)) {
                            return;
                        }
                        BaseResponse response = JsonUtils.fromJson(jsonData, BaseResponse.class);
                        if (response == null || response.getCode() != 0) {
                            return;
                        }

                        CollectShopId collectShopId = new CollectShopId();
                        collectShopId.setContentId(shopInfo.getMall_id() + "");

                        isFollowed = false;
                        updateFollowerCount(0, 1);
                        if (attentionView != null) {
                            ToastUtils.show("已取消关注");
                            showUnfollowedState();
                            ReportDataUtils.reportFollow(false, String.valueOf(shopInfo.getMall_id()), null, ShopDetailsActivity.this);
                        }
                    }
                }, shopInfo.getMall_id() + "");
            } else {

                Navigator.toLogin(this, this);
            }
        } else {
            if ((UserInfoModel.getInstance().getUserProfile() != null) && LoginAndRefreshTokenModel.getInstance().getIsLogin()) {

                CollectModel.getInstance().collectShop(this, new CollectCallback() {
                    @Override public void onFailure(Throwable t) {

                    }

                    @Override public void onSuccess(int code, String jsonData) {
                        LogUtils.log("收藏接口返回数据：" + jsonData);
                        if (TextUtils.isEmpty(jsonData)) {
                            return;
                        }
                        BaseResponse response = JsonUtils.fromJson(jsonData, BaseResponse.class);
                        if (response == null || response.getCode() != 0) {
                            return;
                        }

                        CollectShopId collectShopId = new CollectShopId();
                        collectShopId.setContentId(shopInfo.getMall_id() + "");

                        isFollowed = true;
                        updateFollowerCount(1, 0);
                        if (attentionView != null) {
                            ToastUtils.show("关注成功，可在\"我的\"里查看\"店铺关注\"");

                            showFollowedState();

                            ReportDataUtils.reportFollow(true, String.valueOf(shopInfo.getMall_id()), null, ShopDetailsActivity.this);
                        }
                    }
                }, shopInfo.getMall_id() + "");
            } else {

                Navigator.toLogin(this, this);
            }
        }
    }

    /**
     * sortTab picks which of the three labels gets the main colour; sortMode picks the default, up
     * or down arrow icon.
     */
    public void refreshSortColors() {
        switch (sortTab) {
            case 100:
                comprehensive.setTextColor(getResources().getColor(R.color.app_main_color));
                sales_volume.setTextColor(getResources().getColor(R.color.c_202020));
                sort_title.setTextColor(getResources().getColor(R.color.c_202020));
                break;
            case 200:
                comprehensive.setTextColor(getResources().getColor(R.color.c_202020));
                sales_volume.setTextColor(getResources().getColor(R.color.app_main_color));
                sort_title.setTextColor(getResources().getColor(R.color.c_202020));
                break;
            case 300:
                comprehensive.setTextColor(getResources().getColor(R.color.c_202020));
                sales_volume.setTextColor(getResources().getColor(R.color.c_202020));
                sort_title.setTextColor(getResources().getColor(R.color.app_main_color));
                break;
        }
        switch (sortMode) {
            case 0:
                sortStatus.setImageResource(R.mipmap.ic_default_sort);
                break;
            case 1:
                sortStatus.setImageResource(R.mipmap.ic_up_sort);
                break;
            case 2:
                sortStatus.setImageResource(R.mipmap.ic_down_sort);
                break;
        }
    }

    /**
     * Resetting the cursor to "0" makes the next loadShopList a first page; load-more is off until
     * its reply sets it again.
     */
    public void resetPaging() {
        offset = "0";
        listCtx = "";
        loadMoreWrapper.setHasMore(false);
    }

    /**
     * Used after each sort change and by back-to-top; does nothing before the list view is bound.
     */
    public void scrollToTop() {
        if (shop_detail_recycerView != null) {
            scrollY = 0;
            scrollY = headerScroll;
            shop_detail_recycerView.scrollToPosition(0);
        }
    }

    /**
     * The layout type depends on the coupon count: one gives a long item, two give half-width
     * items, three or more give short items. Example: 3 coupons give three short items with posids
     * ".1", ".2", ".3". couponAdapter is created in bindShopInfo before this is called.
     */
    private void showCoupons(List<CouponEntity> couponlist) {
        if (CollectionUtils.isEmpty(couponlist)) {
            return;
        }

        List<ItemModel> showCouponList = new ArrayList<>();
        int couponSize = couponlist.size();
        // Removes the dot from the prefix, giving "mall_detail_coupon".
        String fromType = "mall_detail_coupon.".replace(".", "");
        for (int i = 0; i < couponSize; i++) {
            ItemModel object;
            if (couponSize == 1) {
                object = new CouponMallLongEntity();
                ((CouponMallLongEntity) object).couponEntity = couponlist.get(i);
                ((CouponMallLongEntity) object).couponEntity.fromType = fromType;
                ((CouponMallLongEntity) object).couponEntity.posid = "mall_detail_coupon." + (i+1);
            } else if (couponSize == 2) {
                object = new CouponMallHalfEntity();
                ((CouponMallHalfEntity) object).couponEntity = couponlist.get(i);
                ((CouponMallHalfEntity) object).couponEntity.fromType = fromType;
                ((CouponMallHalfEntity) object).couponEntity.posid = "mall_detail_coupon." + (i+1);
            } else {
                object = new CouponMallShortEntity();
                ((CouponMallShortEntity) object).couponEntity = couponlist.get(i);
                ((CouponMallShortEntity) object).couponEntity.fromType = fromType;
                ((CouponMallShortEntity) object).couponEntity.posid = "mall_detail_coupon." + (i+1);
            }
            showCouponList.add(object);
        }
        couponAdapter.setItems(showCouponList);
    }

    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Clearing the disposables stops the pop-up timer and any shop-info subscription still
     * running.
     */
    @Override protected void onDestroy() {
        super.onDestroy();
        if (disposables != null) {
            disposables.clear();
        }
    }

    /**
     * The web content is shown once progress reaches 80, before the page has fully finished
     * loading.
     */
    @Override public void onPageLoadProgressChanged(int progress) {
        if (progress >= 80) {
            if (loadingView != null) {
                loadingView.showContent();
            }
        }
    }

    @Override public void onPageLoadStart() {
        if (loadingView != null) {
            loadingView.showLoading();
        }
    }

    @Override public void onPageLoadFinish() {
        if (loadingView != null) {
            loadingView.showContent();
        }
    }

    /**
     * Switches the overlay to its error layout, whose retry reloads the web view.
     */
    @Override public void onPageLoadError() {
        if (loadingView != null) {
            loadingView.showError(0, "");
        }
    }

    @Override public void changeTitleView(String title, String rightTitle, String rightType) {
    }

    @Override protected String getTitleBarName() {
        return null;
    }

    @Override public void setPageTitle(String title, CharSequence subTitle, boolean leftButton) {
    }

    /**
     * Closing the web page returns to the goods tab.
     */
    @Override public void onClosePage() {
        showGoodsTab();
    }

    /**
     * Position 0 shows goods. Position 1 opens chat when there are two tabs and the category page
     * when there are three, and any higher position opens chat.
     */
    @Override public void onItemClick(int position, TabNavView v) {
        if (position == 0) {
            showGoodsTab();
        } else if (position == 1) {
            if (tabTitles != null && tabTitles.length == 2) {
                openChat();
            } else {
                showCategoryWebView(shopInfo != null ? shopInfo.category_link : "");
                ReportDataUtils.reportClick("mall_bottom_classify", "1", categoryReportId, this, null, null);
            }
        } else {
            openChat();
        }
    }

    /**
     * Double-tapping the category tab reloads the web page; with two tabs, position 1 is chat and
     * nothing happens.
     */
    @Override public void onItemDoubleClick(int position, TabNavView v) {
        if (position == 1) {
            if (tabTitles != null && tabTitles.length > 2) {
                if (webView != null) {
                    webView.reload();
                }
            }
        }
    }

    @Override public void onResetPageStatus() {

    }

    @Override public void addTitleLeftBtn(CharSequence btnName, int btnImage, View.OnClickListener clickListener) {

    }

    @Override public void addTitleRightBtn(WebViewTitleItem titleButton) {

    }

    @Override public void removeTitleRightBtn(String btnName) {

    }

    @Override public Map<String, String> buildProcessMaps() {
        return null;
    }
}
