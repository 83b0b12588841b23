/*
 * Runs the product detail page: a presenter loads the goods data, and the activity turns each
 * answer into rows of mDataObjects, which the adapter behind the RecyclerView draws. Loading is a
 * chain of presenter callbacks. showGoodsInfoView leads to handleLoadDataSuccessed, then to group
 * orders or straight to the article step, then to comments and shop in the order
 * swap_review_module sets, then to the details pictures and the recommendation pages. Every
 * callback appends rows and starts the next request. Each purchase entry point first sets the
 * shared flags isAddCart, isBuyAlone, fromType and isClickBuy and then calls placeOrder.
 * placeOrder either opens the SKU dialog or goes straight to the cart or checkout. Scrolling
 * drives the title bar alpha, the tab indicator and the video's small window, and a timer shows
 * recommendation bubbles.
 */
package com.brimevex.mall.business.goods.activity;

import android.animation.LayoutTransition;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.base.reactview.ReactBean;
import com.sylelix.videoplayer.VideoPlayerView;
import com.brinotia.rxcache.data.DataFromType;
import com.solrato.base.expand.LoadMoreExpandWrapper;
import com.solrato.base.expand.LoadMoreFooterView;
import com.solrato.base.router.RouterHelper;
import com.solrato.base.utils.CollectionUtils;
import com.solrato.base.utils.FastClickUtils;
import com.solrato.base.utils.NetStateUtils;
import com.solrato.track.pagebehavior.OffsetStaggeredLayoutManager;
import com.solrato.track.pagebehavior.PageResume;
import com.solrato.track.pagebehavior.TrackablePage;
import com.brimevex.mall.activity.BaseDetailActivity;
import com.brimevex.mall.alarm.AlarmResultHandler;
import com.brimevex.mall.alarm.RemindManager;
import com.brimevex.mall.app.PageStatisticsHelper;
import com.brimevex.mall.app.R;
import com.brimevex.mall.business.comment.response.GoodsCommentListResponse;
import com.brimevex.mall.business.common.view.recycleView.decoration.BaseStaggeredDecoration;
import com.brimevex.mall.business.goods.adapter.GoodsDetailsAdapter;
import com.brimevex.mall.business.goods.entity.ActivityBar;
import com.brimevex.mall.business.goods.entity.ActivityInfo;
import com.brimevex.mall.business.goods.entity.ButtonStyle;
import com.brimevex.mall.business.goods.entity.ExtraEntity;
import com.brimevex.mall.business.goods.entity.GoodsDetailsEntity;
import com.brimevex.mall.business.goods.entity.GoodsGalleryDetail;
import com.brimevex.mall.business.goods.entity.GoodsNoticeEntity;
import com.brimevex.mall.business.goods.entity.MallExpoEntity;
import com.brimevex.mall.business.goods.entity.OverlapButton;
import com.brimevex.mall.business.goods.entity.OverlapPopup;
import com.brimevex.mall.business.goods.entity.ShopCartRequestBody;
import com.brimevex.mall.business.goods.entity.Sku;
import com.brimevex.mall.business.goods.entity.SpecView;
import com.brimevex.mall.business.goods.entity.remind.RemindEntity;
import com.brimevex.mall.business.goods.helper.CommentListHelper;
import com.brimevex.mall.business.goods.helper.GoodsDetailHelper;
import com.brimevex.mall.business.goods.helper.GoodsDetailPresenter;
import com.brimevex.mall.business.goods.listener.OnClickSelectListener;
import com.brimevex.mall.business.goods.response.CommentArticleResponse;
import com.brimevex.mall.business.goods.response.GoodsDiscountResponse;
import com.brimevex.mall.business.goods.response.GoodsOrderInfoResponse;
import com.brimevex.mall.business.goods.view.IGoodsDetailView;
import com.brimevex.mall.business.goods.view.sku.ProductSkuDialog;
import com.brimevex.mall.business.goods.view.sku.SkuSelectScrollView;
import com.brimevex.mall.business.my.refresh.AnimationHeadRedLayout;
import com.brimevex.mall.cart.CartDeltaManager;
import com.brimevex.mall.entity.DetailsBannerEntity;
import com.brimevex.mall.entity.DetailsCommentFooterEntity;
import com.brimevex.mall.entity.DetailsCommentHeaderEntity;
import com.brimevex.mall.entity.DetailsFightGroupsEntity;
import com.brimevex.mall.entity.DetailsGoodsDetailsEntity;
import com.brimevex.mall.entity.DetailsGoodsRecommendTitleEntity;
import com.brimevex.mall.entity.DetailsPriceListEntity;
import com.brimevex.mall.entity.GoodsActivityEntity;
import com.brimevex.mall.entity.GoodsArticleResponse;
import com.brimevex.mall.entity.GroupOrdersEntity;
import com.brimevex.mall.entity.ShopInfoEntity;
import com.brimevex.mall.entity.goodsentity.GeneralGoodsEntity;
import com.brimevex.mall.entity.response.RecommendDanmuResp;
import com.brimevex.mall.bus.event.CollectStateChangeEvent;
import com.brimevex.mall.bus.event.EventMessages;
import com.brimevex.mall.helper.EventBusHelper;
import com.brimevex.mall.helper.RequestHelper;
import com.brimevex.mall.model.LoginAndRefreshTokenModel;
import com.brimevex.mall.model.RecommendModel;
import com.brimevex.mall.mtenum.NoOrder;
import com.brimevex.mall.mtenum.OrderMode;
import com.brimevex.mall.router.UrlRouter;
import com.brimevex.mall.service.ActivityFloatManager2;
import com.brimevex.mall.service.AppServiceProvider;
import com.brimevex.mall.utils.CartAnimationUtils;
import com.brimevex.mall.utils.ClickFilter;
import com.brimevex.mall.utils.DensityUtils;
import com.brimevex.mall.utils.DialogUtils;
import com.brimevex.mall.utils.EventReporter;
import com.brimevex.mall.utils.LoadingDialogUtils;
import com.brimevex.mall.utils.LogUtils;
import com.brimevex.mall.utils.LoginStateUtils;
import com.brimevex.mall.utils.Navigator;
import com.brimevex.mall.utils.NetworkUtils;
import com.brimevex.mall.utils.NumberFormatter;
import com.brimevex.mall.utils.ReportDataUtils;
import com.brimevex.mall.utils.SearchRecordStore;
import com.brimevex.mall.utils.StatusBarUtils;
import com.brimevex.mall.utils.TimeUtils;
import com.brimevex.mall.utils.ToastUtils;
import com.brimevex.mall.view.DetailsTitleBarView;
import com.brimevex.mall.view.FullScreenBanner;
import com.brimevex.mall.view.LoadingPager;
import com.brimevex.mall.view.RecommendDanmuView;
import com.brimevex.mall.view.TabTitleView;
import com.brimevex.mall.view.TextBubbleView;
import com.brimevex.mall.webview.process.action.PageNeedRefreshActionProcess;
import com.report.Report;
import com.report.ReportPage;
import com.report.ReportUtils;
import com.report.ResImp;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.obvelia.base.utils.MapUtils;
import com.obvelia.base.helper.RecyclerBackTopHelper;
import com.obvelia.base.recyclerview.StaggeredHaveNoSpaceScrollChangeListener;
import com.obvelia.base.view.ScrollChangeView;
import com.obvelia.base.view.react.ReactDataUtil;
import com.youth.banner.Banner;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Stack;
import java.util.concurrent.TimeUnit;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the presenter's view (IGoodsDetailView), as the load-more listener of the wrapper, as
 * the callback for bubble data from PageStatisticsHelper and as a trackable page. Most of its
 * behaviour hangs on mGoodsDetailsEntity, which stays null until the cache or the presenter
 * supplies it. Event bus handlers act only while this instance is on top of the activity stack.
 */
@Report(keyForKeyParam = "goods_id", opportunity = 3, pageName = "goods_detail")
@Route(path = "/app_support/goodsdetail")
public class GoodsDetailsActivity extends BaseDetailActivity implements LoadMoreExpandWrapper.OnLoadMoreListener, TrackablePage, PageStatisticsHelper.DanmuCallback, IGoodsDetailView {
    private static final String TAG = GoodsDetailsActivity.class.getCanonicalName();
    /**
     * The bound views are filled by ButterKnife.bind in createSuccessView. Before that call they
     * are null, which is why helpers such as initTitleBar check for null before using them.
     */
    @BindView(R.id.details_recycler_view)
    RecyclerView details_recycler_view;
    @BindView(R.id.layout_view)
    RelativeLayout layoutView;//弹幕容器
    @BindView(R.id.bottomView)
    LinearLayout bottomView;
    @BindView(R.id.details_collection)
    TextView details_collection;
    @BindView(R.id.details_footer_layout)
    LinearLayout details_footer_layout;
    @BindView(R.id.full_screen_banner)
    FullScreenBanner fullScreenBanner;
    @BindView(R.id.details_redeem_now)
    TextView details_redeem_now;
    @BindView(R.id.details_fight_alone_layout)
    LinearLayout details_fight_alone_layout;
    @BindView(R.id.details_single_purchase_layout)
    LinearLayout details_single_purchase_layout;
    @BindView(R.id.details_second_killing_activity)
    TextView details_second_killing_activity;
    @BindView(R.id.refreshLayout)
    RefreshLayout refreshLayout;
    @BindView(R.id.title_bar_view)
    DetailsTitleBarView mTitleBarView;
    @BindView(R.id.back_top)
    TextView back_top;
    @BindView(R.id.floatSpaceview)
    Space floatSpaceview;
    @BindView(R.id.direct_buy_label)
    TextView direct_buy_label;
    @BindView(R.id.details_fight_alone)
    TextView mDetailsFightAlone;
    @BindView(R.id.details_single_purchase)
    TextView mDetailsSinglePurchase;
    @BindView(R.id.group_buy_lable)
    TextView group_buy_lable;

    /**
     * Comes from the loaded entity in showGoodsInfoView. It decides whether comments are shown as
     * one horizontal row or as one row per item.
     */
    private GoodsDetailsEntity.GoodsUiEntity uIelements;
    private PageStatisticsHelper danmuHelper;
    private ShopInfoEntity mShopInfo;
    String reportResId;
    private ReactBean reactBean;
    GroupOrdersEntity.GroupOrdersItem groupOrdersItem;
    private FrameLayout contentView;//放置商品评论列表
    private View commentListView;
    private CommentListHelper commentListHelper;
    TextBubbleView mGoodsActivityTip;

    String mGoodsId;
    private boolean isLoading;
    private boolean isRefresh;
    /**
     * Read from ui_elements on each load and kept unchanged when ui_elements is null. A value of 0
     * requests comments before the shop, and any other value requests the shop before the
     * comments. requestCommentAndShopOrder, showCommentListView, showEmptyCommentView and
     * callCommentPosition all branch on it.
     */
    private int swap_review_module;
    /**
     * Both flags are reset to false in checkOrderAndTakeCoupon before a coupon claim.
     * onTakeCouponFinished opens checkout only once per attempt, and showTakeCouponResultMsg shows
     * only one toast per attempt.
     */
    private boolean isFirstTake;
    private boolean isFirstToast;
    /**
     * Set to true while the comment list overlay is attached to contentView. It changes the report
     * posId, the back key, the full-screen banner and the cart animation.
     */
    private boolean isShowCommentList = false;
    public String tempId;
    /**
     * Holds the bubble timer and the delayed alarm-result subscription, so that onDestroy can
     * clear them all at once.
     */
    private CompositeDisposable compositeDisposable = new CompositeDisposable();
    /**
     * These are adapter positions of section heads, and -1 means the section has not been added.
     * The tab clicks scroll to them, and onScrolled compares their tops with titleViewHeight to
     * choose the highlighted tab.
     */
    private int firstGoodsBaseEntityPosition = -1;
    private int firstDetailsGoodsCommentEntity = -1;
    private int firstDetailsGoodsDetails = -1;
    private int firstRecommendGoodsList = -1;
    private OffsetStaggeredLayoutManager mManager;
    public GoodsNoticeEntity goodsNoticeEntity;
    public GoodsDetailsAdapter mAdapter;
    /**
     * Set by a tab click so that onScrolled stops moving the indicator while the list scrolls to
     * the chosen section. It is cleared again when the user drags the list.
     */
    private boolean isClick = false;
    /**
     * Holds the tab labels from R.array.details_title. The comment tab ("评价") and the
     * recommendation tab ("推荐") can be removed at runtime. Every index switch in the tab clicks
     * and in onScrolled reads title.size() to work out what each index means now.
     */
    private List<String> title = null;
    /**
     * Records which control started the purchase. clickCartAction sets 0 (add to cart),
     * clickBuyAction and the right bottom button set 1, and clickSelect sets 2. The left bottom
     * button copies its view tag. The value is handed to the SKU dialog each time it is shown.
     */
    private int fromType = 2;
    /**
     * Holds the rows shown by the adapter. Index 0 is always a DetailsBannerEntity, which is why
     * notifyItemChanged(0) is the way the header is refreshed.
     */
    private List<Object> mDataObjects = new ArrayList<>();
    private RecommendDanmuView fightGroupsFloatView;
    private LoadMoreExpandWrapper loadMoreExpandWrapper;
    public GoodsDetailsEntity mGoodsDetailsEntity;
    public String cookie = "";
    private Disposable danmuDisposable;
    private Sku selectedSku;
    /**
     * Chooses between cart and checkout in placeOrder and in the dialog branch of showSkuDialog.
     * The dialog callbacks, the cart entry points and onClickGoodsDetails overwrite it.
     */
    private boolean isAddCart = false;
    /**
     * The last quantity reported by the SKU dialog. It starts at 1 and is used when checkout
     * happens outside the dialog callback.
     */
    private int quantity = 1;
    /**
     * True when placeOrder acted on the first SKU directly without the dialog. The EmptyEvent and
     * PlainEvent handlers then leave the dialog alone.
     */
    private boolean isSingleProduct = false;
    private ProductSkuDialog productSkuDialog;
    private int danmuMarginTop;
    private ScrollChangeView<RecommendDanmuResp.Item> scrollChangeView;

    /**
     * Parsed from the "skuId" intent extra, with 0 when the extra is missing or not a number. It
     * is passed to the presenter on every load.
     */
    private long selectedSkuId;
    /**
     * Decides whether addCartSuccessed plays the fly-to-cart animation. It is turned off for adds
     * made from the full-screen banner.
     */
    private boolean needAnimation = true;
    private String skuInfo;
    SpecView selectedSpecView;
    private int topDanmuIndex;
    List<SpecView> selectedSpecViews;
    private boolean isBuyAlone = false;
    private ButtonStyle buttonStyle;
    private boolean isFullTransparent;
    private int leftDanmuIndex;
    private VideoPlayerView mViewPlayerView;
    private CommonNavigator commonNavigator;
    public static final String REPLACE_SKU_ID = "replace_sku_id";
    /**
     * Read from the REPLACE_SKU_ID extra, with 0 when absent, and sent with every add-to-cart
     * request body.
     */
    private long mReplaceSkuId;
    private Banner mBanner;
    private String screenSize;
    private GoodsDetailPresenter goodsDetailPresenter;
    /**
     * True after the dialog confirmed a purchase. While the dialog is still showing, showSkuDialog
     * goes straight to checkout.
     */
    private boolean isOrder;

    /**
     * Marks that the user has started a purchase. The MarkerEvent handler acts only once per set
     * and clears the flag before calling placeOrder.
     */
    private boolean isClickBuy = false;
    ActivityFloatManager2 service;

    /**
     * Collects the intent parameters in initIntents. The same map is handed to the bubble helper,
     * the presenter, the float service, share and the cart request.
     */
    private HashMap<String, Object> markParams = new HashMap<>();
    /**
     * The raw "skuId" extra, kept as a string. It is also reported as the "layout" PV parameter.
     */
    private String defaultSkuId;
    private PageResume pageResume;
    private int maxDepth;
    private RecyclerBackTopHelper backTopHelper;
    private DataFromType dataFromType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The goods id and the cached entity are read before super.onCreate. When initRecyclerView
        // later checks mGoodsDetailsEntity, cached rows can then be drawn before any network
        // answer.
        Intent intent = getIntent();
        if (null != intent) {
            mGoodsId = intent.getStringExtra("goods_id");
            updatePageKey(mGoodsId);
            mGoodsDetailsEntity = GoodsDetailHelper.buildGoodsData(GoodsDetailHelper.getGoodsData(mGoodsId));
        }

        super.onCreate(savedInstanceState);
        pageResume = new PageResume(this, "/goods?id=" + mGoodsId);

        setEnterSwichLayout();

        // Registered here and unregistered in onDestroy. In between, the @Subscribe handlers
        // receive main-thread events.
        EventBusHelper.register(this);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // Builds a "width*height" string in pixels, for example "1080*1920".
        // buildCustomProcessInfo reports it under "screen_size".
        screenSize = dm.widthPixels + "*" + dm.heightPixels;
        LoginStateUtils.markPage(5);
    }

    private long activityStartTime;
    private final long aheadTime = 60 * 3 * 1000;
    /**
     * These are tags for details_second_killing_activity. onClickSecondKillingActivity sets a
     * reminder for ADD_REMIND_TAG and cancels one for CANCEL_REMIND_TAG. OTHER_TAG, which
     * setBottomView and showClickOneButton set, and any other tag go to the buy flow.
     */
    private final int ADD_REMIND_TAG = 0;//设置提醒状态tag
    private final int CANCEL_REMIND_TAG = 1;//设置取消提醒状态tag
    private final int OTHER_TAG = 3;//其他tag
    private final int REVIEW_DEFAULT_ORDER = 0;
    private final int DEFAULT_LABEL_ID = 0;
    /**
     * These are report values for reminder clicks: "0" on failure and "1" on success, sent by
     * setRemind and cancelRemind.
     */
    String CLICK_FAIL = "0";//点击失败
    private String CLICK_SUCCESS = "1";//点击成功
    /**
     * Taken from activity_info.remind in setBottomView. The reminder callbacks update its type so
     * the button text can be redrawn.
     */
    private RemindEntity remindEntity;

    @Override
    protected View createSuccessView() {
        // ButterKnife.bind must come before the init calls, because they all use bound views.
        // initIntents must come before the title bar and the presenter, since it fills title,
        // markParams and danmuHelper. The presenter is created last, so loadDatas can only run
        // once this method has returned.
        View view = LoadingDialogUtils.inflate(R.layout.activity_goods_detail);
        ButterKnife.bind(this, view);
        initIntents();
        initTitleBar();
        initRecyclerView();
        // The title bar starts fully transparent over the banner. onScrolled raises the alpha as
        // the banner scrolls away.
        setAlpha(0f);
        showDanmu();
        initFloatView();
        initFullBanner();
        initPresenter();
        return view;
    }

    /**
     * Passes markParams after initIntents has already filled it. attachView lets the presenter
     * call back into the IGoodsDetailView methods of this activity.
     */
    private void initPresenter() {
        goodsDetailPresenter = new GoodsDetailPresenter(this, mGoodsId, markParams);
        goodsDetailPresenter.attachView(this);
    }

    /**
     * full banner
     */
    private void initFullBanner() {
        // The full-screen banner reuses the normal cart and buy paths. clickCartAction and
        // clickBuyAction set the same flags as the bottom buttons and then call placeOrder.
        fullScreenBanner.setOnBannerClickListener(new FullScreenBanner.OnBannerClickListener() {
            @Override
            public void onAddtoCart() {
                clickCartAction();
            }

            @Override
            public void onBuyNow() {
                clickBuyAction();
            }

            @Override
            public void onClose() {
                // enterFullScreenBanner hid the comment overlay container. Closing the banner
                // shows it again when the overlay is still meant to be open.
                if (isShowCommentList) {
                    contentView.setVisibility(View.VISIBLE);
                }
                fullScreenBanner.close();
            }
        });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Every touch goes to pageResume before normal dispatch, so its resume tracking sees each
        // gesture even when a child view consumes it.
        if (null != pageResume) {
            pageResume.onTouch(ev);
        }
        return super.dispatchTouchEvent(ev);
    }

    private void initIntents() {
        Intent intent = getIntent();
        if (null == intent) {
            return;
        }
        // The tab labels come from a string array resource. Later code removes entries from this
        // list in place.
        title = GoodsDetailHelper.getTitleStrs(getResources().getStringArray(R.array.details_title));
        markParams.putAll(GoodsDetailHelper.getIntentParmas(intent));
        // Long.parseLong throws NumberFormatException for a null or non-numeric value. So a
        // missing "skuId" or a value such as "abc" ends in the catch block, where selectedSkuId
        // becomes 0, while "123" gives 123.
        mReplaceSkuId = intent.getLongExtra(REPLACE_SKU_ID, 0);
        try {
            defaultSkuId = intent.getStringExtra("skuId");
            selectedSkuId = Long.parseLong(defaultSkuId);
        } catch (Exception e) {
            e.printStackTrace();
            selectedSkuId = 0;
        }
        // Builds the bubble data helper that onStart starts and onStop stops. Its requestSuccessed
        // callback lands in changeTitleView.
        danmuHelper = new PageStatisticsHelper(3, mGoodsId, this, markParams);
        danmuHelper.setCallback(this);
        reportResId = ReportUtils.buildResId(mGoodsId);

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Bubble data loading follows the visible lifecycle: it is started here and stopped in
        // onStop.
        if (null != danmuHelper) {
            danmuHelper.start();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (null != danmuHelper) {
            danmuHelper.stop();
        }
        // Hides the discount bubble when the page leaves the screen, so it does not stay visible
        // when the page comes back.
        if (mGoodsActivityTip != null) {
            if (mGoodsActivityTip.getVisibility() == View.VISIBLE) {
                mGoodsActivityTip.setVisibility(View.GONE);
            }
        }
    }

    private void initFloatView() {

        // The application supplies the float service. When it returns null, the float space is
        // never bound. feedback calls this method again to reload the float data.
        service = (ActivityFloatManager2) ((AppServiceProvider) getApplication()).getService(this, "ACTIVITY_FLOAT_MANAGER");
        if (service == null) return;
        service.bindFloatSpace(floatSpaceview);

        service.setReportPage((ReportPage) this);

        service.loadFloatData("goods_detail", mGoodsId, markParams);
    }

    protected void initTitleBar() {
        if (mTitleBarView == null) {
            return;
        }

        mTitleBarView.getBtnLeft().setImageResource(R.drawable.back_selector);

        mTitleBarView.getBtnRight().setVisibility(View.VISIBLE);
        mTitleBarView.getBtnRight().setImageResource(R.mipmap.black_shop_car_icon);
        mTitleBarView.getIbtnRight().setVisibility(View.VISIBLE);
        mTitleBarView.getIbtnRight().setImageResource(R.drawable.detail_share_default_selected);

        // The 350 ms filter ignores a second back tap that follows quickly, so setExitSwichLayout
        // does not run twice.
        mTitleBarView.getBtnLeft().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickFilter.isFastClick(350)) return;
                setExitSwichLayout();
            }
        });

        // Sharing needs the loaded entity, so a tap before the first load only records the event.
        mTitleBarView.getIbtnRight().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventReporter.onEvent("Commodity_details_page_share");
                if (mGoodsDetailsEntity == null) {
                    return;
                }
                GoodsDetailHelper.getShareParmasData(GoodsDetailsActivity.this, mGoodsId, mGoodsDetailsEntity, markParams);
            }
        });

        // A user who is not logged in is sent to the home page instead of the cart route.
        mTitleBarView.getBtnRight().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventReporter.onEvent("Commodity_details_page_to_homepage");
                if (!LoginAndRefreshTokenModel.getInstance().getIsLogin()) {
                    Navigator.openHomeWithPage(GoodsDetailsActivity.this, GoodsDetailsActivity.this);
                    return;
                }

                RouterHelper.getInstance().build("/main/shopping_cart", GoodsDetailsActivity.this).navigation();
            }
        });

        // The status bar spacer inside the title bar is sized to the real status bar height, so
        // the tabs sit below it.
        StatusBarUtils.setViewHeight(mTitleBarView.getStatusBarView(), StatusBarUtils.getStatusBarHeight(this));
        StatusBarUtils.adaptStatusBar(mTitleBarView.getStatusBarView());
        // Builds the tab strip. Its tab count follows the current size of title, and each tab view
        // reads its label from title.
        commonNavigator = new CommonNavigator(this);
        commonNavigator.setLeftPadding(-5);
        commonNavigator.setRightPadding(-5);
        commonNavigator.setIndicatorBottomPadding(DensityUtils.dp2px(9f));
        commonNavigator.setAdapter(new net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return title == null ? 0 : title.size();
            }

            @Override
            public net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView getTitleView(Context context, final int index) {
                TabTitleView commonPagerTitleView = new TabTitleView(context);
                commonPagerTitleView.setText(title.get(index));
                commonPagerTitleView.setTextSize(14);
                commonPagerTitleView.setNormalColor(getResources().getColor(R.color.app_text_color));
                commonPagerTitleView.setSelectedColor(getResources().getColor(R.color.app_main_color));
                commonPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Set before scrolling so that the scroll listener does not move the
                        // indicator back while the list travels to the section.
                        isClick = true;
                        // Sections other than the recommendations scroll to 68dp below the top, so
                        // their heading stays under the title bar. The recommendation title
                        // scrolls with offset 0.
                        int titleHeight = DensityUtils.dp2px(68f);
                        // The meaning of the tab index depends on title.size(). With 2 tabs the
                        // order is goods, details. With 3 it is goods, then comments or details,
                        // then details or recommendations. With 4 it is goods, comments, details,
                        // recommendations. moveToPosition ignores -1, so a section that was never
                        // added leaves the list where it is.
                        switch (index) {
                            case 0://宝贝
                                // Going back to the top leaves the small-window video mode, when
                                // it is active, before scrolling.
                                if (null != mViewPlayerView && mViewPlayerView.getmCurrentMode() == 2) {
                                    mViewPlayerView.exitTinyWindow();
                                }
                                moveToPosition(0, titleHeight);
                                break;
                            case 1://评价或详情
                                if (title.size() == 2) {
                                    moveToPosition(firstDetailsGoodsDetails, titleHeight);
                                } else if (title.size() == 3) {
                                    if (firstDetailsGoodsCommentEntity != -1) {
                                        moveToPosition(firstDetailsGoodsCommentEntity, titleHeight);
                                    } else {
                                        moveToPosition(firstDetailsGoodsDetails, titleHeight);
                                    }
                                } else if (title.size() == 4) {
                                    moveToPosition(firstDetailsGoodsCommentEntity, titleHeight);
                                }
                                break;
                            case 2://详情或推荐

                                if (title.size() == 3 && firstDetailsGoodsCommentEntity != -1) {
                                    moveToPosition(firstDetailsGoodsDetails, titleHeight);
                                } else if (title.size() == 3 && firstDetailsGoodsCommentEntity == -1 && firstRecommendGoodsList != -1) {
                                    moveToPosition(firstRecommendGoodsList, 0);
                                } else if (title.size() == 4) {
                                    moveToPosition(firstDetailsGoodsDetails, titleHeight);
                                }
                                break;
                            case 3://推荐
                                moveToPosition(firstRecommendGoodsList, 0);
                                break;
                        }
                        if (mTitleBarView != null) {
                            mTitleBarView.getMagic_indicator().a(index);
                            mTitleBarView.getMagic_indicator().a(index, 0, 0);
                        }
                    }
                });
                return commonPagerTitleView;
            }

            @Override
            public net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator getIndicator(Context context) {
                net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator indicator = new net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator(context);
                indicator.setMode(2);
                indicator.setLineHeight(DensityUtils.dp2px(2f));
                indicator.setLineWidth(DensityUtils.dp2px(16f));
                indicator.setRoundRadius(DensityUtils.dp2px(2f));
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(2f));
                indicator.setColors(getResources().getColor(R.color.app_main_color));
                return indicator;
            }
        });
        mTitleBarView.getMagic_indicator().setNavigator(commonNavigator);
        mTitleBarView.getMagic_indicator().a(0);

        // The bubbles are placed below the status bar plus the 48dp title row and 10dp of spacing.
        // For example, a 50px status bar at a density of 2 gives 50 + 96 + 20 = 166px.
        danmuMarginTop = StatusBarUtils.getStatusBarHeight(this) + DensityUtils.dip2px(this, 48) + DensityUtils.dip2px(this, 10);
    }

    /**
     * This is the 68dp line that onScrolled uses. A section head whose top is above it counts as
     * having reached the top.
     */
    private int titleViewHeight = DensityUtils.dp2px(68f);

    /**
     * When the top recommendation list has entries, the rotating view takes the place of the tab
     * strip, and showDanmu feeds it one item per tick. Otherwise the tabs are shown and any
     * rotating view is hidden.
     */
    private void changeTitleView() {
        if (!CollectionUtils.isEmpty(RecommendModel.getInstance().getRecommendTopList())) {
            scrollChangeView = mTitleBarView.showScrollChangeView();
            commonNavigator.setVisibility(View.GONE);
            scrollChangeView.setOnClickListener(null);
        } else {
            if (null != scrollChangeView) {
                scrollChangeView.setVisibility(View.GONE);
            }
            commonNavigator.setVisibility(View.VISIBLE);
        }
    }

    private void initRecyclerView() {
        refreshLayout.b(new MyOnRefreshLoadMoreListener());
        refreshLayout.b(new AnimationHeadRedLayout(this));
        refreshLayout.n(false);
        refreshLayout.k(false);
        refreshLayout.f(false);
        refreshLayout.l(false);
        refreshLayout.j(false);
        // The adapter gets this activity as its page. The select-row listener goes through
        // clickSelect with needAnimation set, and both comment entry points open the overlay, with
        // label 0 when none is given.
        mAdapter = new GoodsDetailsAdapter(this);
        mAdapter.setPage(this);
        mAdapter.setOnClickSelectListener(new OnClickSelectListener() {
            @Override
            public void onClickSelect() {
                GoodsDetailsActivity.this.isOrder = false;
                needAnimation = true;
                clickSelect();
            }
        });
        mAdapter.setCommentListClickListener(new GoodsDetailsAdapter.CommentListClickListener() {
            @Override
            public void onToCommentListClick(String type) {
                showCommentList(type, 0);
            }

            @Override
            public void onToCommentListClick(String type, int labelId) {
                showCommentList(type, labelId);
            }
        });
        // Layout manager of the list. Its getMaxDepth value is reported as "depth" in
        // buildCustomProcessInfo, and notifyPvRefresh calls its clean.
        mManager = new OffsetStaggeredLayoutManager(2, 1);
        mManager.setGapStrategy(0);
        details_recycler_view.setLayoutManager(mManager);

        // The wrapper, not mAdapter, is the adapter attached to the RecyclerView. So every notify
        // in this class goes through loadMoreExpandWrapper. onLoadMoreRequested is called when the
        // list nears its end.
        loadMoreExpandWrapper = new LoadMoreExpandWrapper(mAdapter);
        loadMoreExpandWrapper.setLoadMoreOffset(4);
        loadMoreExpandWrapper.setSpanCount(4);

        LoadMoreFooterView footerView = new LoadMoreFooterView(this);
        loadMoreExpandWrapper.setLoadMoreView(footerView);
        loadMoreExpandWrapper.setOnLoadMoreListener(this);
        loadMoreExpandWrapper.setLoadMoreEnabled(true);
        details_recycler_view.setAdapter(loadMoreExpandWrapper);
        details_recycler_view.setItemAnimator(null);
        details_recycler_view.addOnScrollListener(new MyOnScrollListener());
        details_recycler_view.addOnScrollListener(new StaggeredHaveNoSpaceScrollChangeListener());
        // The back-to-top button also leaves the small-window video mode, just like the goods tab.
        backTopHelper = RecyclerBackTopHelper.attach(back_top, details_recycler_view);
        backTopHelper.setOnBackTopListener(new RecyclerBackTopHelper.OnBackTopListener() {
            @Override
            public void onBackToTop() {
                if (null != mViewPlayerView && mViewPlayerView.getmCurrentMode() == 2) {
                    mViewPlayerView.exitTinyWindow();
                }
            }
        });
        // Spacing depends only on the adapter view type. Types 1, 7 and 8 get a 10dp bottom gap,
        // type 11 keeps the offsets it was given, type 12 uses the base decoration, and every
        // other type has no top or bottom gap.
        BaseStaggeredDecoration decoration = new BaseStaggeredDecoration() {
            int fiveDpInPx = DensityUtils.dp2px(5);

            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                int pos = parent.getChildAdapterPosition(view);
                int viewType = mAdapter.getItemViewType(pos);
                switch (viewType) {
                    case 1:
                    case 7:
                    case 8:
                        outRect.bottom = fiveDpInPx * 2;
                        break;
                    case 11:
                        break;
                    case 12:
                        super.getItemOffsets(outRect, view, parent, state);
                        break;
                    default:
                        outRect.bottom = 0;
                        outRect.top = 0;
                }
            }

            @Override
            public boolean isStaggeredGridItem(View view) {
                return true;
            }
        };

        details_recycler_view.addItemDecoration(decoration);

        //设置缓存view
        if (mGoodsDetailsEntity != null) {
            // With a cached entity, the banner row and the cached header appear before the network
            // load, and handleLoadDataSuccessed later rebuilds the rows from the fresh entity.
            setHasCache(true);
            mAdapter.setDetailsEntity(mGoodsDetailsEntity);
            initDataObjects();
            //初始化第一个位置：放banner布局
            mDataObjects.add(new DetailsBannerEntity());
            mAdapter.setNewData(mDataObjects);
            loadMoreWrapperNotify();
        }
        // The collection icon starts from the locally stored state for this goods id, before any
        // server answer.
        GoodsDetailHelper.toggleCollectionIconState(this, SearchRecordStore.isCollected(mGoodsId), details_collection);
    }

    /**
     * The bubble timer ticks every 6000 ms after its first delay.
     */
    private final int DANMU_INTERVAL_TIME = 6 * 1000;

    /**
     * Opens the comment list as an overlay. The first argument comes from the adapter listener
     * unchanged, and labelId 0 means no preset label. The view and the helper are built once and
     * then reused, so later calls change only the label.
     */
    private void showCommentList(String goodsId, int labelId) {
        // The bubble timer is stopped while the overlay is open. The back button and the back key
        // start it again through showDanmu.
        if (compositeDisposable != null) {
            compositeDisposable.remove(danmuDisposable);
            danmuDisposable.dispose();
        }
        // The transition is built once. It slides the overlay in from the right edge over 700 ms
        // and out to the right, and it hides the container when the slide-out ends.
        if (contentView == null || contentView.getLayoutTransition() == null) {
            contentView = (FrameLayout) findViewById(R.id.comment_list_layout);
            LayoutTransition transition = new LayoutTransition();
            ObjectAnimator show = ObjectAnimator.ofFloat(null, "translationX", DensityUtils.getScreenWidth(this), 0f).setDuration(700);
            ObjectAnimator hide = ObjectAnimator.ofFloat(null, "translationX", 0f, DensityUtils.getScreenWidth(this)).setDuration(700);
            transition.setAnimator(LayoutTransition.APPEARING, show);
            transition.setAnimator(LayoutTransition.DISAPPEARING, hide);
            transition.addTransitionListener(new LayoutTransition.TransitionListener() {
                @Override
                public void startTransition(LayoutTransition transition, ViewGroup container, View view, int transitionType) {
                }

                @Override
                public void endTransition(LayoutTransition transition, ViewGroup container, View view, int transitionType) {
                    if (transitionType == LayoutTransition.DISAPPEARING) {
                        contentView.setVisibility(View.GONE);
                    }
                }
            });
            contentView.setLayoutTransition(transition);
        }
        if (commentListView == null) {
            commentListView = LayoutInflater.from(this).inflate(R.layout.layout_goods_comment, null);
        }
        // The helper is created with the arguments of the first call only. Its back button removes
        // the overlay, restarts the bubbles and clears isShowCommentList.
        if (commentListHelper == null) {
            commentListHelper = new CommentListHelper(commentListView, goodsId, labelId, this, this);
            commentListHelper.setOnBackClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    contentView.removeView(commentListView);
                    showDanmu();
                    isShowCommentList = false;
                }
            });
        }
        // A View can have only one parent, so the list view is detached from any earlier container
        // before addView.
        if (commentListView.getParent() != null && commentListView.getParent() instanceof ViewGroup) {
            ((ViewGroup) commentListView.getParent()).removeView(commentListView);
        }
        contentView.setVisibility(View.VISIBLE);
        contentView.addView(commentListView);
        // The 48dp bottom margin keeps the lower strip of the screen free of the overlay.
        FrameLayout.LayoutParams linearParams =(FrameLayout.LayoutParams) commentListView.getLayoutParams();
        linearParams.bottomMargin = DensityUtils.dp2px(48f);
        commentListView.setLayoutParams(linearParams);
        isShowCommentList = true;
        // A nonzero label is selected after the view is attached. Label 0 keeps the helper's
        // default.
        if (commentListHelper != null && labelId != 0) {
            commentListHelper.selectedDefaultLabel(labelId);
        }
    }

    /**
     * onScrolled calls this with offset 0 to move the indicator without an animated offset.
     */
    private void setMagicIndicatorPosition(int position, int positionOffset) {
        mTitleBarView.getMagic_indicator().a(position);
        mTitleBarView.getMagic_indicator().a(position, positionOffset, positionOffset);
    }

    /**
     * Returns how far the banner row has scrolled, in pixels. While row 0 is first, the result is
     * -top of that view; for example, a banner whose top is at -120 gives 120. Once any later row
     * is first, it returns 245dp, which is above the 240dp threshold in onScrolled, so the title
     * bar stays opaque.
     */
    private int getScrollYHeight() {
        int firstVisibleItemPosition = getFirstVisibleItemPosition();
        View view = mManager.findViewByPosition(firstVisibleItemPosition);
        if (view == null) {
            return firstVisibleItemPosition == 0 ? 0 : DensityUtils.dp2px(245f);
        }
        int itemHeight = view.getHeight();
        return firstVisibleItemPosition == 0 ? itemHeight * firstVisibleItemPosition - view.getTop() : DensityUtils.dp2px(245f);

    }

    /**
     * The null argument lets the manager create the per-span array. Only the first span's value is
     * used as the first visible position.
     */
    private int getFirstVisibleItemPosition() {
        return mManager.findFirstVisibleItemPositions(null)[0];
    }

    /**
     * Shows a bubble after 2 s and then every 6 s. Each call replaces danmuDisposable, which
     * showCommentList later disposes.
     */
    private void showDanmu() {
        danmuDisposable = Observable
                .interval(2 * 1000, DANMU_INTERVAL_TIME, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())             //订阅时在IO线程
                .observeOn(AndroidSchedulers.mainThread())//观察时在主线程
                .subscribe(aLong -> {
                    List<RecommendDanmuResp.Item> recommendList = RecommendModel.getInstance().getRecommendGoodsList();
                    List<RecommendDanmuResp.Item> recommendTopList = RecommendModel.getInstance().getRecommendTopList();
                    boolean isTopEmpty = CollectionUtils.isEmpty(recommendTopList);
                    boolean isEmpty = CollectionUtils.isEmpty(recommendList);
                    // A side bubble is shown when there are recommendations and either no top list
                    // exists or the title bar is fully transparent. When a top list exists, it is
                    // shown in the title bar once the bar becomes visible.
                    if (!isEmpty && (isFullTransparent && !isTopEmpty || isTopEmpty)) {
                        // The index wraps around. With 3 items, the ticks show items 0, 1, 2, 0
                        // and so on.
                        leftDanmuIndex = leftDanmuIndex >= recommendList.size() ? 0 : leftDanmuIndex;
                        RecommendDanmuResp.Item item = recommendList.get(leftDanmuIndex);
                        leftDanmuIndex++;
                        fightGroupsFloatView = new RecommendDanmuView(this, danmuMarginTop);
                        fightGroupsFloatView.setPage(this);
                        fightGroupsFloatView.show(item, layoutView, 4000, false);
                    }

                    // The top list turns through the rotating title view with the same
                    // wrap-around, but only after changeTitleView has created that view.
                    if (!isTopEmpty && scrollChangeView != null) {
                        topDanmuIndex = (topDanmuIndex < recommendTopList.size()) ? topDanmuIndex : 0;
                        scrollChangeView.changeItem(recommendTopList.get(topDanmuIndex), true);
                        topDanmuIndex++;
                    }
                });
        // Added to the composite so that onDestroy clears it together with the other
        // subscriptions.
        compositeDisposable.add(danmuDisposable);
    }

    @Override
    public void loadData() {
        // A full reload resets the section markers and the first-page recommendation state, makes
        // the title bar transparent again and reports a new PV.
        super.loadData();
        firstGoodsBaseEntityPosition = -1;
        isFirstLoadRecommend = true;
        setAlpha(0);
        loadDatas();
        reportPV(1);
    }

    /**
     * 重置列表数据
     */
    private void initDataObjects() {
        // Puts every section marker back to -1 and empties the rows. Callers add the banner row
        // back at index 0 right after this.
        firstDetailsGoodsDetails = -1;
        firstDetailsGoodsCommentEntity = -1;
        firstRecommendGoodsList = -1;
        mDataObjects.clear();
    }

    /**
     * 加载商品数据
     */
    private void loadDatas() {
        // isLoading stays true until finishRecommendRequest or a failure, and it blocks
        // pull-to-refresh and the countdown reload during that time. reactMap is cleared so that
        // price banner values from an earlier SKU do not reach the new template.
        isLoading = true;
        if(!CollectionUtils.isEmpty(reactMap)){
            reactMap.clear();
        }
        goodsDetailPresenter.loadGoodsInfo(this, selectedSku, selectedSkuId);
    }

    /**
     * 加载数据成功
     */
    private void handleLoadDataSuccessed() {
        // A result that did not come from the network while the device is offline is shown with a
        // toast asking the user to connect.
        boolean noNetWork = false;
        if (dataFromType != DataFromType.Remote && !NetStateUtils.isConnected()) {
            noNetWork = true;
        }
        if (noNetWork) {
            ToastUtils.show(this, "网络未连接,请连接", 0, false);
        }
        // With an entity, the popup, the prices, the buttons and the countdown are set up first.
        // Then the SKU shown in the header is chosen, and the rows are rebuilt. Without an entity,
        // the page shows its no-data state.
        if (mGoodsDetailsEntity != null) {
            overlapPopup();
            showNorAndGroPrice();
            setBottomView();
            startCountDownTime();
            mAdapter.setGoodsId(mGoodsId);
            String skuInfo = null;

            // When no selection is needed, the first SKU is preselected if it can be clicked.
            // Otherwise, when some SKU can be clicked, the specs with a single choice are
            // preselected, and a hint for the remaining specs becomes the header text.
            if (SkuSelectScrollView.isNoNeedSelectionSku(mGoodsDetailsEntity.getSkus())) {
                Sku sku = mGoodsDetailsEntity.getSkus().get(0);
                if (SkuSelectScrollView.isEnableClickSku(sku)) {
                    selectedSku = sku;
                }
            } else if (SkuSelectScrollView.hasEnableClickSku(mGoodsDetailsEntity.getSkus())) {
                selectedSpecViews = SkuSelectScrollView.getSingleSpecViews(mGoodsDetailsEntity.getSkus());
                if (!CollectionUtils.isEmpty(selectedSpecViews)) {
                    skuInfo = SkuSelectScrollView.getUnSelectedSpec(mGoodsDetailsEntity.getSkus().get(0), selectedSpecViews);
                }
            }

            // A valid preselected SKU replaces the hint with "已选:" followed by its spec text,
            // unless that text is empty.
            if (null != selectedSku && SkuSelectScrollView.isEnableClickSku(selectedSku)) {
                String skuInfoStr = SkuSelectScrollView.makeSkuInfo((this.selectedSku));
                if (!TextUtils.isEmpty(skuInfoStr)) {
                    skuInfo = "已选:" + skuInfoStr;
                }
            }

            // Keeps an open or reused dialog in step with the new entity and selection before the
            // rows are rebuilt.
            updateSkuDialog();

            mAdapter.setSkuInfo(TextUtils.isEmpty(skuInfo) ? null : skuInfo);
            mAdapter.setDetailsEntity(mGoodsDetailsEntity);
            // Only the banner row is added here. Every later section arrives through the presenter
            // callbacks.
            initDataObjects();

            //初始化第一个位置：放banner布局
            mDataObjects.add(new DetailsBannerEntity());
            mAdapter.setNewData(mDataObjects);

            timeTracker(dataFromType == DataFromType.Remote);
            //添加浏览记录到DB
            GoodsDetailHelper.addGoodsToDB(mGoodsDetailsEntity);

            // A video that is already playing restarts from the beginning after a reload.
            if (null != mGoodsDetailsEntity && null != mViewPlayerView && mViewPlayerView.isPlaying()) {
                mViewPlayerView.seekTo(0);
            }

            loadMoreWrapperNotify();


            // Goods whose money_types is non-null and not virtual go through the group-order step,
            // which ends in loadCommentArticle. Any other goods skip straight to the article step.
            if (mGoodsDetailsEntity.getMoney_types() != null && !isVirtualGoods()) {//非虚拟货币，获取拼单商品信息
                goodsDetailPresenter.loadGroupsOrder();
            } else {
                goodsDetailPresenter.loadCommentArticle();
            }


            // The notice and its cookie are kept public for other code that reads them from this
            // activity.
            if (mGoodsDetailsEntity.goods_notice != null) {
                cookie = mGoodsDetailsEntity.goods_notice.cookie;
                goodsNoticeEntity = mGoodsDetailsEntity.goods_notice;
            }
            goodsDetailPresenter.reportMtData(this, mGoodsId, mGoodsDetailsEntity.rdata);
            return;
        }
        isLoading = false;
        notifyLoadingState(LoadingPager.STATE.NODATA);
    }

    /**
     * @param dataFromRemote 数据是否来自网络
     */
    private void timeTracker(boolean dataFromRemote) {
        // Load-time reporting carries the goods id and whether the data came from the network.
        reportLoadTime(dataFromRemote, Collections.singletonMap("goods_id", mGoodsId));
    }

    /**
     * Copies the chosen SKU into the entity. Its price_banner entries are merged into the entity's
     * map in place, or, when the entity has no map, only into reactMap. Its prices and button
     * style replace the entity's minimum values, so the header and the bottom buttons show this
     * SKU.
     */
    private void restructureGoodsInfo(Sku sku) {
        if (null == sku) {
            return;
        }
        Map<String, Object> priceBannerMap = mGoodsDetailsEntity.price_banner;
        if (!CollectionUtils.isEmpty(sku.price_banner)) {
            if (priceBannerMap == null) {
                priceBannerMap = sku.price_banner;
            } else {
                priceBannerMap.putAll(sku.price_banner);
            }
            reactMap.putAll(priceBannerMap);
        }
        mGoodsDetailsEntity.setMin_normal_price(sku.normal_price);
        mGoodsDetailsEntity.setMin_group_price(sku.group_price);
        mGoodsDetailsEntity.setMin_normal_coin(sku.normal_coin);
        mGoodsDetailsEntity.button_style = sku.button_style;
    }

    /**
     * Rebuilds the price template from the presenter's style name and the current reactMap. An
     * empty style name clears the template in the adapter.
     */
    private void handleTemplate() {
        String styleName = goodsDetailPresenter.getPriceStyle();
        if (!TextUtils.isEmpty(styleName)) {
            reactBean = ReactDataUtil.parseReactBean(styleName, reactMap);
        } else {
            reactBean = null;
        }
        if (null != mAdapter) {
            mAdapter.setReactBean(reactBean);
        }
    }

    /**
     * The order matters. restructureGoodsInfo fills reactMap before handleTemplate reads it. Row 0
     * is then refreshed, and setBottomView reads selectedSku's button style.
     */
    private void updateGoodsInfoView(Sku sku) {
        if (sku == null) {
            return;
        }
        restructureGoodsInfo(sku);
        handleTemplate();
        notifyItemChanged(0);
        setBottomView();
    }

    /**
     * Virtual goods are exchanged without the SKU dialog. A logged-out user goes home, and
     * otherwise a loading dialog is shown while the presenter loads the wallet deposit.
     */
    private void buyVirtualGoods() {
        if (!LoginAndRefreshTokenModel.getInstance().getIsLogin()) {
            Navigator.openHomeWithPage(GoodsDetailsActivity.this, GoodsDetailsActivity.this);
            return;
        }
        LoadingDialogUtils.showLoading(this, "正在兑换中");
        goodsDetailPresenter.loadWalletDeposit();
    }

    /**
     * Virtual means the first entry of money_types is 1. Callers must make sure
     * mGoodsDetailsEntity is non-null.
     */
    private boolean isVirtualGoods() {
        int[] types = mGoodsDetailsEntity.getMoney_types();
        return types != null && types[0] == 1;
    }

    /**
     * 店铺
     *
     * @param view
     */
    @OnClick(R.id.details_home)
    public void onClickHome(View view) {
        if (null == mGoodsDetailsEntity) return;

        ReportDataUtils.reportEvent("goods_detail_shop", "1", null, this, getPosId(), null);
        // The loaded shop info, once present, supplies the mall id. Before that, the entity's mall
        // id is used.
        long mallId = null == mShopInfo ? mGoodsDetailsEntity.getMall_id() : mShopInfo.mall_id;
        UrlRouter.page("malls")
                .param(String.valueOf(mallId))
                .from(this)
                .open(this);

    }

    /**
     * 收藏
     *
     * @param view
     */
    @OnClick(R.id.details_collection)
    public void onClickCollection(View view) {
        LogUtils.d("JS_TO_NATIVE", "商品详情页 collection click");
        EventReporter.onEvent("Commodity_details_page_collection");
        // The helper decides whether this tap collects or cancels. Each outcome updates the icon
        // and posts a CollectStateChangeEvent, so other pages can follow the new state.
        GoodsDetailHelper.collectGoods(mGoodsDetailsEntity, this, new GoodsDetailHelper.CollectCallBack() {
            @Override
            public void collectSuccessed(int resultCode, String tips) {
                LogUtils.d("JS_TO_NATIVE", "商品详情页 collection 响应成功[" + tips + "]");
                GoodsDetailHelper.handleCollectRespone(GoodsDetailsActivity.this, tips, true, mGoodsDetailsEntity);
                GoodsDetailHelper.toggleCollectionIconState(GoodsDetailsActivity.this, true, details_collection);
                EventBus.getDefault().post(CollectStateChangeEvent.forGoods(mGoodsId, true));
            }

            @Override
            public void cancelSuccessed(int resultCode, String tips) {
                LogUtils.d("JS_TO_NATIVE", "商品详情页 collection 响应失败[" + tips + "]");
                GoodsDetailHelper.handleCollectRespone(GoodsDetailsActivity.this, tips, false, mGoodsDetailsEntity);
                GoodsDetailHelper.toggleCollectionIconState(GoodsDetailsActivity.this, false, details_collection);
                EventBus.getDefault().post(CollectStateChangeEvent.forGoods(mGoodsId, false));
            }
        });
        ReportDataUtils.reportEvent("goods_detail_collection", "1", null, this, getPosId(), null);
    }

    @OnClick(R.id.details_contact_customer_service)
    public void onClickCustomer(View view) {
        EventReporter.onEvent("Commodity_details_page_customer_service");
        // A mall id of 0 is treated as having no shop to chat with, and a toast is shown instead.
        if (null == mGoodsDetailsEntity || mGoodsDetailsEntity.getMall_id() == 0) {
            ToastUtils.showRes(R.string.to_chat_fail_msg);
            return;
        }

        ReportDataUtils.reportEvent("goods_detail_chat", "1", null, this, getPosId(), null);

        // The one mall id compared here opens a different chat page from all the others.
        if (mGoodsDetailsEntity.getMall_id() == 143690L) {
            UrlRouter.url("http://chat.support.example/chat-official.html")
                    .from(this)
                    .open();
        } else {
            UrlRouter.url("http://chat.support.example/chat-seller.html")
                    .from(this)
                    .open();
        }
    }

    /**
     * Events are reported under "comment_list" while the overlay is open and under "goods_detail"
     * otherwise.
     */
    private String getPosId() {
        return isShowCommentList ? "comment_list" : "goods_detail";
    }

    /**
     * 单独购买
     *
     * @param view
     */
    @OnClick(R.id.details_fight_alone_layout)
    public void onClickFightAlone(View view) {
        if (FastClickUtils.isFastClick() || null == view || null == mGoodsDetailsEntity) return;
        // The tag is 1 in the normal layout and 0 when showAddShopCarView turned this button into
        // add-to-cart. fromType copies it.
        if (view.getTag() instanceof Integer) {
            fromType = (Integer) view.getTag();
        }

        // In cart mode this tap adds to the cart with the fly-to-cart animation.
        if (fromType == 0) {
            needAnimation = true;
            isAddCart = true;
        }

        // When an overlap button is set, the tap opens its link and marks the page for a reload on
        // return. Otherwise it buys alone through placeOrder.
        if (isOverlapButton()) {
            isBack_refresh = true;
            UrlRouter.url(mGoodsDetailsEntity.getOverlap().getButton().getLink())
                    .from(this)
                    .open(this);
        } else {
            isClickBuy = true;
            EventReporter.onEvent("Commodity_details_page_single");
            isBuyAlone = true;
            placeOrder();
        }
    }

    @OnClick(R.id.details_second_killing_activity)
    public void onClickSecondKillingActivity(View view) {
        if (FastClickUtils.isFastClick() || null == mGoodsDetailsEntity)
            return;
        // The reminder tags set and cancel a reminder. Any other tag, including OTHER_TAG, starts
        // the buy flow.
        if (view.getTag() instanceof Integer && (int) view.getTag() == ADD_REMIND_TAG) {
            //设置提醒
            setRemind();
        } else if (view.getTag() instanceof Integer && (int) view.getTag() == CANCEL_REMIND_TAG) {
            //取消提醒
            cancelRemind();
        } else {
            //马上抢
            clickSecondKilling();
        }
    }

    @OnClick(R.id.details_single_purchase_layout)
    public void onClickGoodsDetails(View view) {
        if (FastClickUtils.isFastClick() || null == mGoodsDetailsEntity)
            return;
        // show_shopping_cart 0 is the cart layout. There this right button means buy now, so
        // isAddCart is cleared.
        if (0 == mGoodsDetailsEntity.show_shopping_cart) {
            isAddCart = false;
        }
        if (isOverlapButton()) {
            isBack_refresh = true;
            UrlRouter.url(mGoodsDetailsEntity.getOverlap().getButton().getLink())
                    .from(this)
                    .open(this);
        } else {
            isClickBuy = true;
            EventReporter.onEvent("Commodity_details_page_group_purchase");
            // showAlongAndGroupBtn tags this button with false, which makes the tap a group
            // purchase. Any other tag means buying alone.
            if (view.getTag() instanceof Boolean) {
                isBuyAlone = (Boolean) view.getTag();
            } else {
                isBuyAlone = true;
            }
            fromType = 1;
            placeOrder();
        }
        ReportDataUtils.reportEvent("goods_detail_direct_buy", "1", null, this, getPosId(), null);
    }

    /**
     * Used by the full-screen banner. It adds to the cart without the fly-to-cart animation, with
     * fromType 0.
     */
    private void clickCartAction() {
        needAnimation = false;
        isAddCart = true;
        isClickBuy = true;
        isBuyAlone = true;
        fromType = 0;
        placeOrder();
    }

    /**
     * Used by the full-screen banner. It goes to checkout alone with fromType 1.
     */
    private void clickBuyAction() {
        isAddCart = false;
        isClickBuy = true;
        isBuyAlone = true;
        fromType = 1;
        placeOrder();
    }


    @OnClick(R.id.details_redeem_now)
    public void onClickRedeemNow(View view) {
        if (FastClickUtils.isFastClick() || null == mGoodsDetailsEntity)
            return;
        // Exchange goes through buyVirtualGoods unless an overlap button sends the user to its
        // link.
        if (isOverlapButton()) {
            isBack_refresh = true;
            UrlRouter.url(mGoodsDetailsEntity.getOverlap().getButton().getLink())
                    .from(this)
                    .open(this);
        } else {
            isClickBuy = true;
            isBuyAlone = true;
            buyVirtualGoods();
        }
    }

    /**
     * 马上抢  拼单  购买
     */
    private void clickSecondKilling() {
        // The order mode picks buying alone or group buying. Other modes keep the previous
        // isBuyAlone. Virtual goods then go to exchange instead of placeOrder.
        if (isOverlapButton()) {
            isBack_refresh = true;
            UrlRouter.url(mGoodsDetailsEntity.getOverlap().getButton().getLink())
                    .from(this)
                    .open(this);
        } else {
            if (mGoodsDetailsEntity.getOrder_mode() == OrderMode.BUYALONE.value()) {
                isBuyAlone = true;//购买
            } else if (mGoodsDetailsEntity.getOrder_mode() == OrderMode.COLLAGE.value()) {
                isBuyAlone = false;//拼单
            }
            isClickBuy = true;
            if (isVirtualGoods()) {
                buyVirtualGoods();
            } else {
                placeOrder();
            }
        }
    }

    /**
     * isOverlap is set only by setBottomView's overlap branch, and it is reset at the start of
     * each setBottomView call.
     */
    private boolean isOverlapButton() {
        return isOverlap && mGoodsDetailsEntity.getOverlap() != null && mGoodsDetailsEntity.getOverlap().getButton() != null;
    }


    /**
     * Starts from the select row in the list. It always uses the dialog, except for virtual goods,
     * and marks the flow as not single-product.
     */
    private void clickSelect() {
        isClickBuy = true;
        //判断活动
        if (mGoodsDetailsEntity.getOrder_mode() == OrderMode.BUYALONE.value()) {
            isBuyAlone = true;//购买
        } else if (mGoodsDetailsEntity.getOrder_mode() == OrderMode.COLLAGE.value()) {
            isBuyAlone = false;//拼单
        }
        fromType = 2;
        if (isVirtualGoods()) {
            buyVirtualGoods();
        } else {
            isSingleProduct = false;
            showSkuDialog();
        }
    }

    /**
     * Nothing happens when there are no SKUs. If the first SKU has specs, the SKU dialog picks
     * one. Otherwise the first SKU is the product itself: an out-of-stock SKU gives a toast, a
     * logged-out user is sent home, and a logged-in user either adds to cart or goes to checkout
     * by isAddCart, using the last quantity reported by the dialog (1, the dialog's first count,
     * until it reports one).
     */
    public void placeOrder() {
        if (null == mGoodsDetailsEntity || CollectionUtils.isEmpty(mGoodsDetailsEntity.getSkus())) {
            return;
        }
        if (mGoodsDetailsEntity.getSkus().size() >= 1 && null != mGoodsDetailsEntity.getSkus().get(0) &&
                !CollectionUtils.isEmpty(mGoodsDetailsEntity.getSkus().get(0).getSpecs())) {
            isSingleProduct = false;
            showSkuDialog();
        } else {
            Sku sku = mGoodsDetailsEntity.getSkus().get(0);
            if (CollectionUtils.isEmpty(sku.getSpecs()) || (sku.getSpecs() != null && sku.getSpecs().size() == 1)) {
                if (sku.getQuantity() <= 0) {
                    ToastUtils.showText("当前商品库存不足，请选择其它商品");
                    return;
                }
                isSingleProduct = true;
                if (LoginAndRefreshTokenModel.getInstance().getIsLogin()) {
                    if (isAddCart) {
                        // addShopCart sends one unit of the first SKU, whatever the current
                        // quantity is.
                        addShopCart();
                    } else {
                        checkOrderAndTakeCoupon(sku, quantity);
                    }
                } else {
                    Navigator.openHomeWithPage(this, GoodsDetailsActivity.this);
                }
            } else {
                isSingleProduct = false;
                showSkuDialog();
            }
        }
    }

    /**
     * Without coupon ids on the SKU, checkout opens at once. Otherwise the presenter claims the
     * coupons first, and onTakeCouponFinished opens checkout.
     */
    private void checkOrderAndTakeCoupon(Sku sku, int count) {
        if (sku.coupon_tips == null || CollectionUtils.isEmpty(sku.coupon_tips.coupon_id_list)) {
            GoodsDetailHelper.toCheckOrder(this, mGoodsDetailsEntity, sku,
                    isBuyAlone, count, groupOrdersItem);
            return;
        }
        isFirstTake = false;
        isFirstToast = false;
        goodsDetailPresenter.takeCouponAction(sku, count);
    }

    private void showSkuDialog() {
        // The dialog is built once per entity. updateSkuDialog drops it when no SKU is selected.
        // The callbacks and the dismiss listener registered here stay in use for later shows.
        if (productSkuDialog == null) {
            productSkuDialog = new ProductSkuDialog(this, isBuyAlone);
            productSkuDialog.setFromType(fromType);
            productSkuDialog.setIpvPage(this);
            boolean isSelected = false;
            // A valid earlier selection and the preselected single-choice specs are given to the
            // new dialog so that it opens with them chosen.
            if (null != selectedSku && SkuSelectScrollView.isEnableClickSku(selectedSku)) {
                productSkuDialog.setSelectedSku(selectedSku);
                isSelected = true;
            }

            if (!CollectionUtils.isEmpty(selectedSpecViews)) {
                productSkuDialog.setSelectedSpecs(selectedSpecViews);
            }

            productSkuDialog.setData(mGoodsDetailsEntity, new ProductSkuDialog.Callback() {
                @Override
                public void onAdded(Sku sku, int qty) {
                    // A confirmed purchase records the SKU and quantity and refreshes the header.
                    // It then opens the overlap link when the button has text, or goes to
                    // checkout.
                    GoodsDetailsActivity.this.isOrder = true;
                    GoodsDetailsActivity.this.isAddCart = false;
                    selectedSku = sku;
                    updateGoodsInfoView(sku);
                    quantity = qty;
                    if (null != mGoodsDetailsEntity && null != mGoodsDetailsEntity.getOverlap()
                            && mGoodsDetailsEntity.getOverlap().getButton() != null
                            && !TextUtils.isEmpty(mGoodsDetailsEntity.getOverlap().getButton().getText())) {
                        isBack_refresh = true;
                        UrlRouter.url(mGoodsDetailsEntity.getOverlap().getButton().getLink())
                                .from(GoodsDetailsActivity.this)
                                .open(GoodsDetailsActivity.this);
                    } else {
                        prepareOrderCheckout(sku, qty);
                    }
                }

                @Override
                public void addCart(Sku sku, int qty) {
                    // Only records cart intent, SKU and quantity. The request itself is sent when
                    // showSkuDialog runs again while the dialog is showing with isAddCart set.
                    GoodsDetailsActivity.this.isAddCart = true;
                    GoodsDetailsActivity.this.isOrder = false;
                    quantity = qty;
                    selectedSku = sku;
                    updateGoodsInfoView(sku);
                }
            }, isSelected, true);
            productSkuDialog.setOnClickLister(new ProductSkuDialog.OnClickListerer() {
                @Override
                public void onClickDismiss(String skuInfo, boolean isOrder, Sku sku, int quantityC) {
                    GoodsDetailsActivity.this.skuInfo = skuInfo;
                    GoodsDetailsActivity.this.isOrder = isOrder;
                    quantity = quantityC;
                    selectedSku = sku;
                    updateGoodsInfoView(sku);
                    if (!TextUtils.isEmpty(skuInfo)) {
                        mAdapter.setSkuInfo(skuInfo);
                        loadMoreWrapperNotify();
                    }
                }
            });
        }
        // A hidden dialog is refreshed with the current mode and shown. A dialog that is already
        // showing instead carries on the pending purchase: checkout when isOrder is set, or the
        // cart request when isAddCart is set.
        if (!isFinishing() && !productSkuDialog.isShowing()) {
            productSkuDialog.setFromType(fromType);
            productSkuDialog.setBuyAlone(isBuyAlone);
            productSkuDialog.updateSkuPriceView();
            productSkuDialog.showBottomButton();
            productSkuDialog.updateActivityView();
            productSkuDialog.show();
        } else if (!isFinishing() && productSkuDialog.isShowing() && isOrder) {
            prepareOrderCheckout(selectedSku, quantity);
        } else if (!isFinishing() && productSkuDialog.isShowing() && isAddCart) {
            addShopCartRequest(mGoodsDetailsEntity, selectedSku, quantity);
        }
    }

    /**
     * A null SKU or a quantity of zero or less does nothing. A logged-in user has the dialog
     * closed and goes on to coupon claim and checkout.
     */
    private void prepareOrderCheckout(Sku sku, int quantity) {
        if (null == sku || quantity <= 0 || null == mGoodsDetailsEntity) return;

        if (LoginAndRefreshTokenModel.getInstance().getIsLogin()) {
            dismissSkuDialog();
            checkOrderAndTakeCoupon(sku, quantity);
        } else {
            Navigator.openHomeWithPage(this, GoodsDetailsActivity.this);
        }
    }

    /**
     * alphaValue is expected in the range 0..1. Above 0.5 the icons switch to the back_selector
     * set with icon alpha 2a - 1, so a = 0.75 gives 0.5. Below 0.5 they use the detail_* set with icon
     * alpha 1 - 2a, so a = 0 gives 1 and a = 0.25 gives 0.5. At exactly 0.5 neither branch runs
     * and the icons keep their previous state.
     */
    private void setAlpha(float alphaValue) {
        if (null == mTitleBarView) {
            return;
        }
        if (alphaValue > 0.5d && alphaValue <= 1f) {
            setTitleChildViewBg(2 * alphaValue - 1, R.drawable.back_selector, R.drawable.detail_share_default_selected, R.mipmap.white_shop_car_icon);
        } else if (alphaValue >= 0f && alphaValue < 0.5d) {
            setTitleChildViewBg(1 - 2 * alphaValue, R.drawable.detail_back_selected, R.drawable.detail_share_selected, R.mipmap.black_shop_car_icon);
        }

        mTitleBarView.getTitlebar_view().setAlpha(alphaValue);
        mTitleBarView.getStatusBarView().setAlpha(alphaValue);
        mTitleBarView.getMagic_indicator().setAlpha(alphaValue);
        mTitleBarView.getTob_line_view().setAlpha(alphaValue);
        if (null != scrollChangeView) {
            scrollChangeView.setAlpha(alphaValue);
        }

        // Full transparency lets showDanmu show side bubbles even when a top list exists. Any
        // visible alpha dismisses the current side bubble in that case, since the top list then
        // shows in the title bar.
        if (alphaValue == 0) {
            isFullTransparent = true;
        } else {
            isFullTransparent = false;
            if (null != fightGroupsFloatView && !CollectionUtils.isEmpty(RecommendModel.getInstance().getRecommendTopList())) {
                fightGroupsFloatView.dismiss();
            }
        }
    }


    /**
     * The same alpha and icon set are applied to the back, share and cart buttons together.
     */
    private void setTitleChildViewBg(float alpha, int back, int share, int cart) {
        mTitleBarView.getBtnLeft().setAlpha(alpha);
        mTitleBarView.getIbtnRight().setAlpha(alpha);
        mTitleBarView.getBtnRight().setAlpha(alpha);

        mTitleBarView.getBtnLeft().setImageResource(back);
        mTitleBarView.getIbtnRight().setImageResource(share);
        mTitleBarView.getBtnRight().setImageResource(cart);
    }

    /**
     * swap_review_module ：0  请求评论
     * 其他  请求店铺
     */
    private void requestCommentAndShopOrder() {
        // With comments first, showCommentListView calls loadShop, whose callbacks reach
        // callCommentPosition and then the details and recommendations. With the shop first, the
        // shop callbacks reach callCommentPosition, which calls loadComment, and the comment
        // callbacks then call setDataAndLoadRecommend.
        if (swap_review_module == 0) {
            //加载评论数据
            goodsDetailPresenter.loadComment();
        } else {
            //加载店铺
            goodsDetailPresenter.loadShop();
        }
    }

    /**
     * Gives each comment a one-based position id for reporting: "comment.1", "comment.2" and so
     * on.
     */
    private void setPosIdForComment(GoodsCommentListResponse.Data commentListData) {
        if (null == commentListData || CollectionUtils.isEmpty(commentListData.items)) return;
        for (int i = 0; i < commentListData.items.size(); i++) {
            GoodsCommentListResponse.Item commentListItem = commentListData.items.get(i);
            commentListItem.posId = "comment." + (i + 1);
        }
    }

    /**
     * 活动显示
     */
    private void addActivityDataToAdapter() {
        // A show_tag of -1 hides the activity block. Otherwise an activity row and a footer row
        // are appended.
        if (mGoodsDetailsEntity != null && mGoodsDetailsEntity.getActivity_info() != null && mGoodsDetailsEntity.getActivity_info().show_tag != -1) {
            addDataNotifyAdapter(new GoodsActivityEntity());//商品活动列表，出现同时添加脚布局
            addDataNotifyAdapter(new DetailsCommentFooterEntity());//商品详情评论footer，添加脚布局
        }
    }

    private void setDetailsAndPicData() {
        if (null != mGoodsDetailsEntity) {
            //商品详情标头
            addDataNotifyAdapter(new DetailsGoodsDetailsEntity());
            // Marks the details header row as the start of the details section for the tabs and
            // the scroll listener.
            firstDetailsGoodsDetails = mDataObjects.size() - 1;
            //商品详情图片列表
            if (!CollectionUtils.isEmpty(mGoodsDetailsEntity.getGallery_detail())) {
                // Tells the adapter where the first picture row will be, which is the current row
                // count before the pictures are appended.
                mAdapter.setmFirstPictureListViewItemIndex(mDataObjects.size());
                addDatasNotifyAdapter(mGoodsDetailsEntity.getGallery_detail());
                if (firstDetailsGoodsDetails < 0 && mDataObjects.size() > 0) {
                    firstDetailsGoodsDetails = mDataObjects.size() - mGoodsDetailsEntity.getGallery_detail().size();
                }

            }
        }
        //商品价格表
        addDataNotifyAdapter(new DetailsPriceListEntity());

        if (firstDetailsGoodsDetails < 0 && mDataObjects.size() > 0) {
            firstDetailsGoodsDetails = mDataObjects.size() - 1;
        }

    }

    private void setDataAndLoadRecommend() {
        //设置详情数据
        setDetailsAndPicData();
        // Resets the recommendation cursor, so the first page is requested again after the details
        // rows.
        offset = "";
        ctx = "";
        isFirstLoadRecommend = true;

        //加载推荐数据
        loadRecommendData();
    }

    /**
     * True until finishRecommendRequest handles the first page. onLoadMoreRequested ignores the
     * wrapper while this is true.
     */
    private boolean isFirstLoadRecommend = true;
    private String offset = "";
    private String ctx = "";

    /**
     * 加载推荐数据
     */
    public void loadRecommendData() {
        // Requests the page after offset and ctx. Empty strings ask for the first page.
        isLoading = true;
        goodsDetailPresenter.loadRecommedGoodsData(offset, ctx);

    }

    /**
     * Removes the trailing "推荐" tab when the list has 3 or 4 tabs, so 4 tabs become 3. The tab
     * index meanings in the click and scroll code follow the new size.
     */
    private void updateRecommandMagicIndicator() {
        if (!CollectionUtils.isEmpty(title) && (title.size() == 3 || title.size() == 4)) {
            if (title.size() == 3 && title.get(2).equals("推荐")) {
                title.remove(2);
            }
            if (title.size() == 4 && title.get(3).equals("推荐")) {
                title.remove(3);
            }
            commonNavigator.c();
        }
    }

    /**
     * 设置普通、团购按钮价格
     */
    private void showNorAndGroPrice() {
        // Shows the minimum normal price on the left button and the minimum group price on the
        // right button.
        if (null == mGoodsDetailsEntity) return;
        if (null != mDetailsFightAlone) {
            mDetailsFightAlone.setText(NumberFormatter.formatPrice(mGoodsDetailsEntity.getMin_normal_price()));
        }
        if (null != mDetailsSinglePurchase) {
            mDetailsSinglePurchase.setText(NumberFormatter.formatPrice(mGoodsDetailsEntity.getMin_group_price()));
        }
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stores the new intent, so later getIntent calls read it.
        setIntent(intent);
    }

    /**
     * Set whenever the user leaves through an overlap link or popup. onResume then reloads once,
     * provided the entity also asks for a reload on return.
     */
    private boolean isBack_refresh = false;

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For request 100 the result is handled 400 ms later on the main thread. A successful
        // reminder clears tempId and reloads the page.
        if (requestCode == 100) {
            compositeDisposable.add(Observable.timer(400, TimeUnit.MILLISECONDS)
                    .subscribeOn(Schedulers.io())             //订阅时在IO线程
                    .observeOn(AndroidSchedulers.mainThread())//观察时在主线程
                    .subscribe(aLong -> AlarmResultHandler.handleResult(GoodsDetailsActivity.this, requestCode, resultCode, data, new RemindManager.RemindCallback() {
                        @Override
                        public void onSuccessed(int tag, int type) {
                            tempId = null;
                            loadData();
                        }

                        @Override
                        public void onFailed(int errType) {
                        }
                    })));

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        setPageResumeTag();
        if (null != mManager) {
            // Restarts the limited-scroll view when the top of the list, rows 0 or 1, is in view.
            int firstVisibleItemPosition = getFirstVisibleItemPosition();
            LogUtils.d("list firstVisibleItemPosition------:" + firstVisibleItemPosition);
            if (firstVisibleItemPosition < 2 && firstVisibleItemPosition >= 0) {
                controlScroll(false);
            }
        }

        // Both the entity's flag and the local flag are required, and the local flag is cleared,
        // so one return causes at most one reload.
        if (mGoodsDetailsEntity != null && mGoodsDetailsEntity.isBack_refresh() && isBack_refresh) {
            isBack_refresh = false;
            loadData();
        }

        updateCartCount();
    }

    /**
     * Pauses the limited-scroll view when the page leaves while that view is near the top.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (null != mManager) {
            int firstVisibleItemPosition = getFirstVisibleItemPosition();
            LogUtils.d("list firstVisibleItemPosition------:" + firstVisibleItemPosition);
            if (firstVisibleItemPosition < 2 && firstVisibleItemPosition >= 0) {
                controlScroll(true);
            }
        }
    }

    ArrayMap<String, String> customMaps = null;

    /**
     * The map is reused across calls. The base entries are put last, so they override
     * "screen_size" or "depth" when the keys are the same.
     */
    @Override
    public Map<String, String> buildCustomProcessInfo() {
        if (customMaps == null) {
            customMaps = new ArrayMap<>();
        }
        customMaps.put("screen_size", screenSize);
        if (null != mManager) {
            customMaps.put("depth", "" + mManager.getMaxDepth());
        }
        customMaps.putAll(super.buildCustomProcessInfo());
        return customMaps;
    }

    /**
     * Besides the base PV refresh, calls clean on the layout manager, whose getMaxDepth supplies
     * the reported depth.
     */
    @Override
    protected void notifyPvRefresh() {
        super.notifyPvRefresh();
        if (null != mManager) {
            mManager.clean();
        }
    }

    @Override
    protected void onDestroy() {
        // Detaches the presenter, stops the countdown, clears the subscriptions, releases the
        // float service and unregisters from the bus. This pairs with the work started in onCreate
        // and createSuccessView.
        super.onDestroy();
        if (null != goodsDetailPresenter) {
            goodsDetailPresenter.detachView();
        }
        if (disposableTime != null) {
            disposableTime.dispose();
            disposableTime = null;
        }
        if (compositeDisposable != null && compositeDisposable.size() != 0) {
            compositeDisposable.clear();
        }
        if (service != null) {
            service.release();
        }
        EventBusHelper.unregister(this);
        LoginStateUtils.remove(this);
    }

    private void setPageResumeTag() {
        if (null == pageResume) return;
        // The list is bound to pageResume under the key "s1" on every resume.
        pageResume.bindScrollView("s1", details_recycler_view);
    }

    /**
     * Starts or stops the adapter's limited-scroll view, checking isStopped first so that repeated
     * scroll callbacks do not start or stop it twice.
     */
    private void controlScroll(boolean stopScroll) {
        if (null != mAdapter && null != mAdapter.getLimitScrollAdapter() && null != mAdapter.getLimitScrollAdapter().getLimitScrollView()) {
            if (!stopScroll) {
                if (mAdapter.getLimitScrollAdapter().getLimitScrollView().isStopped()) {
                    mAdapter.getLimitScrollAdapter().getLimitScrollView().startScroll();
                }
            }
            if (stopScroll) {
                if (!mAdapter.getLimitScrollAdapter().getLimitScrollView().isStopped()) {
                    mAdapter.getLimitScrollAdapter().getLimitScrollView().stopScroll();
                }
            }
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // Before the first recommendation page has arrived, load-more requests are ignored.
        // setDataAndLoadRecommend requests that page itself.
        if (!isFirstLoadRecommend) {
            loadRecommendData();
        }
    }

    /**
     * Holds the values for the price template. updatePriceBar replaces it, loadDatas clears it,
     * and restructureGoodsInfo merges the SKU entries into it.
     */
    private Map<String, Object> reactMap = new HashMap<>();

    @Override
    public void requestFailed(String msg) {

    }

    @Override
    public void requestSuccessed(RecommendDanmuResp recommendDanmuResp) {
        // New bubble data decides whether the title shows the tabs or the rotating top list.
        changeTitleView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventMessages.MarkerEvent messageEvent) {
        // Only the top detail page reacts, and only once per purchase click: isClickBuy is cleared
        // before acting.
        if (isTopGoodsDetailActivity()) {
            if (!isClickBuy) {
                return;
            }

            isClickBuy = false;

            if (isVirtualGoods()) {
                buyVirtualGoods();
            } else {
                placeOrder();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventMessages.EmptyEvent event) {
        // Closes the dialog unless the purchase went through the single-product path without it.
        if (isTopGoodsDetailActivity() && !isSingleProduct) {
            if (null != productSkuDialog) {
                productSkuDialog.dismiss();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventMessages.GroupOrdersEvent event) {
        if (isTopGoodsDetailActivity()) {
            isClickBuy = true;
            // Remembers the chosen group order, which checkout receives through groupOrdersItem,
            // and then starts the purchase.
            groupOrdersItem = event.groupOrder;
            if (isVirtualGoods()) {
                buyVirtualGoods();
            } else {
                placeOrder();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventMessages.PlainEvent event) {
        // Closes the dialog unless the purchase went through the single-product path, then reloads
        // the page.
        if (isTopGoodsDetailActivity()) {
            if (!isSingleProduct) {
                if (null != productSkuDialog) {
                    productSkuDialog.dismiss();
                }
            }

            loadData();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventMessages.ShopInfoEvent event) {
        if (isTopGoodsDetailActivity()) {
            ShopInfoEntity shopInfo = event.shopInfo;
            // Shop info without coupons is ignored. Otherwise the adapter gets it and the rows are
            // redrawn.
            if (null != shopInfo && !CollectionUtils.isEmpty(shopInfo.getCoupons())) {
                mAdapter.setShopInfoEntity(shopInfo);
                loadMoreWrapperNotify();
            }
        }
    }

    /**
     * 页面需要刷新时重新加载商品详情
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshByJs(PageNeedRefreshActionProcess.PageNeedRefreshEvent event) {
        // Reloads only when the event names this page.
        if ("goods_detail".equals(event.pageName)) {
            loadData();
        }
    }


    /**
     * 判断是否是栈顶的GoodsDetailsActivity这个实例,如果不是,其他操作都不执行,并关闭弹窗.
     */
    private boolean isTopGoodsDetailActivity() {
        // A missing or empty activity stack counts as not on top, and the dialog is left as it is.
        Stack stack = LoginStateUtils.getActivityStack();
        if (stack == null || stack.size() <= 0) {
            return false;
        }
        if (this == stack.get(stack.size() - 1)) {
            return true;
        } else {
            if (null != productSkuDialog) {
                productSkuDialog.dismiss();
            }

            return false;
        }
    }

    /**
     * These are the button states and the reason sent by reportGoodsButtonStatus at the end of
     * setBottomView.
     */
    private final String ENABLE_ORDER = "1";//可下单
    private final String UNABLE_ORDER = "0";//不可下单
    private final String ENABLE_ADD_CART = "1";//可加购
    private final String UNABLE_ADD_CART = "0";//不可加购
    private String hasAddCart = UNABLE_ADD_CART;//商品是否可加购
    private String reason = "";//不可下单或不可加购原因
    private String btnStatus = ENABLE_ORDER;//按钮是否可点

    public void setBottomView() {
        // The overlap state, reason and status are reset on every call, so a reload with no
        // overlap or block gives the plain buttons.
        isOverlap = false;
        reason = "";
        btnStatus = ENABLE_ORDER;
        if (null != mGoodsDetailsEntity) {
            ActivityInfo activityInfo = mGoodsDetailsEntity.getActivity_info();
            // The left button's default tag of 1 makes it a normal buy. showAddShopCarView may
            // change the tag to 0 further down.
            details_fight_alone_layout.setTag(1);
            // A positive no_order on the goods blocks ordering. It shows one disabled button with
            // the on-sale, sold-out or hint text and records that text as the reason.
            if (mGoodsDetailsEntity.getNo_order() > 0) {
                details_redeem_now.setVisibility(View.GONE);
                if (mGoodsDetailsEntity.getNo_order() == NoOrder.ONSLE.value()) {
                    setBtnStatusAndReason(getResources().getString((R.string.is_onsale)));
                    showUnClickOneButton(NumberFormatter.getString(R.string.is_onsale));
                } else if (mGoodsDetailsEntity.getNo_order() == NoOrder.SOLDOUT.value()) {
                    setBtnStatusAndReason(getResources().getString(R.string.sold_out));
                    showUnClickOneButton(NumberFormatter.getString(R.string.sold_out));
                } else {
                    String no_order_hint = NumberFormatter.firstNotEmpty(new String[]{mGoodsDetailsEntity.getN_order_hint(), getResources().getString(R.string.no_sale)});
                    setBtnStatusAndReason(no_order_hint);
                    showUnClickOneButton(no_order_hint);
                }
            } else if (mGoodsDetailsEntity.getOverlap() != null && mGoodsDetailsEntity.getOverlap().getButton() != null) {
                OverlapButton button = mGoodsDetailsEntity.getOverlap().getButton();
                isOverlap = true;
                details_second_killing_activity.setVisibility(View.VISIBLE);
                details_fight_alone_layout.setVisibility(View.GONE);
                details_single_purchase_layout.setVisibility(View.GONE);
                details_second_killing_activity.setEnabled(true);
                details_second_killing_activity.setTag(OTHER_TAG);
                details_second_killing_activity.setBackgroundResource(R.mipmap.ic_coin_exchange);
                if (!TextUtils.isEmpty(button.getText())) {
                    details_second_killing_activity.setText(button.getText());
                    if (!TextUtils.isEmpty(button.foreground)) {
                        details_second_killing_activity.setTextColor(Color.parseColor(button.foreground));
                    }
                    setBtnStatusAndReason(ENABLE_ORDER, button.getText());
                } else {
                    details_second_killing_activity.setText(R.string.text_immediate_buy);
                }

            } else {
                details_redeem_now.setVisibility(View.GONE);
                details_fight_alone_layout.setVisibility(View.VISIBLE);
                details_single_purchase_layout.setVisibility(View.VISIBLE);
                details_second_killing_activity.setVisibility(View.GONE);
                // An activity bar with details sets the start time and reminder, and the
                // activity's own no_order, order mode and bar type then choose the buttons.
                if (activityInfo != null && activityInfo.getBar() != null && activityInfo.getBar().getDetail() != null) {
                    activityStartTime = activityInfo.getBar().getDetail().getStart();
                    long finishTime = activityInfo.getBar().getDetail().getEnd();
                    remindEntity = activityInfo.remind;
                    // A blocked activity of bar type 2 still goes through the time-based button.
                    // Other blocked activities get one disabled button with their hint text.
                    if (activityInfo.getNo_order() > 0) {
                        if (activityInfo.getBar().getType() == 2) {
                            showSeckillBtn(activityStartTime, finishTime);
                        } else {
                            String msg = !TextUtils.isEmpty(activityInfo.getN_order_hint()) ? activityInfo.getN_order_hint() : getResources().getString(R.string.no_sale);
                            setBtnStatusAndReason(msg);
                            showUnClickOneButton(msg);
                        }
                    } else if (mGoodsDetailsEntity.getOrder_mode() == OrderMode.BUYALONE.value() || mGoodsDetailsEntity.getOrder_mode() == OrderMode.COLLAGE.value()) {
                        showSeckillBtn(activityStartTime, finishTime);
                        ActivityBar bar = activityInfo.getBar();
                        // After the time-based button is set up, a bar of type 2 whose remain is
                        // zero or less replaces it with a disabled button.
                        if (bar.getType() == 2 && bar.getDetail().getRemain() <= 0) {//判断库存为0
                            String msg = getResources().getString(R.string.text_gone_sale);
                            setBtnStatusAndReason(msg);
                            showUnClickOneButton(msg);
                        }
                    } else {
                        showAlongAndGroupBtn();
                    }
                } else if (isVirtualGoods()) {
                    details_redeem_now.setVisibility(View.VISIBLE);
                    details_fight_alone_layout.setVisibility(View.GONE);
                    details_single_purchase_layout.setVisibility(View.GONE);
                    details_redeem_now.setEnabled(true);
                    details_redeem_now.setBackgroundResource(R.mipmap.ic_details_redeem_n);//虚拟货币兑换
                } else if (mGoodsDetailsEntity.getOrder_mode() == OrderMode.BUYALONE.value()) {
                    showClickOneButton(mGoodsDetailsEntity.getDirect_buy_label());
                } else if (mGoodsDetailsEntity.getOrder_mode() == OrderMode.COLLAGE.value()) {
                    showClickOneButton(mGoodsDetailsEntity.getGroup_buy_label());
                } else {
                    showAlongAndGroupBtn();
                }
            }
            // show_shopping_cart 0 may switch to the cart layout. Any other value reports the
            // goods as not addable to the cart.
            if (mGoodsDetailsEntity.show_shopping_cart == 0) {
                showAddShopCarView();
            } else {
                hasAddCart = UNABLE_ADD_CART;
            }
            // Discount bubble data is requested only for goods that can be ordered, and not during
            // a pull-to-refresh.
            if (isLoadOrderInfo() && !isRefresh) {
                goodsDetailPresenter.loadDiscountBubbleInfo();
            }
        }

        // The report is sent even when the entity is null, with the reset values.
        ReportDataUtils.reportGoodsButtonStatus(this, mGoodsId, reason, hasAddCart, btnStatus);
    }

    /**
     * 显示单独购买按钮  团购按钮
     */
    private void showAlongAndGroupBtn() {
        details_redeem_now.setVisibility(View.GONE);
        details_fight_alone_layout.setEnabled(true);
        details_fight_alone_layout.setBackgroundResource(R.mipmap.ic_details_fight_alone_bg);
        // The false tag makes the right button a group purchase in onClickGoodsDetails.
        details_single_purchase_layout.setTag(false);
        details_single_purchase_layout.setEnabled(true);
        details_single_purchase_layout.setBackgroundResource(R.mipmap.ic_details_single_purchase_bg);
        if (!TextUtils.isEmpty(mGoodsDetailsEntity.getDirect_buy_label())) {
            direct_buy_label.setText(mGoodsDetailsEntity.getDirect_buy_label());
        }
        if (!TextUtils.isEmpty(mGoodsDetailsEntity.getGroup_buy_label())) {
            group_buy_lable.setText(mGoodsDetailsEntity.getGroup_buy_label());
        }
    }

    /**
     * Shows one disabled button. Its tag is left as it was, but a disabled button takes no taps.
     */
    private void showUnClickOneButton(String btnText) {
        details_second_killing_activity.setVisibility(View.VISIBLE);
        details_fight_alone_layout.setVisibility(View.GONE);
        details_single_purchase_layout.setVisibility(View.GONE);
        details_second_killing_activity.setEnabled(false);
        details_second_killing_activity.setBackgroundResource(R.mipmap.ic_detalis_no_activity);
        details_second_killing_activity.setText(btnText);
    }

    /**
     * @param hintText 显示按钮的文字
     */
    private void showClickOneButton(String hintText) {
        details_second_killing_activity.setVisibility(View.VISIBLE);
        details_fight_alone_layout.setVisibility(View.GONE);
        details_single_purchase_layout.setVisibility(View.GONE);
        details_second_killing_activity.setEnabled(true);
        details_second_killing_activity.setTag(OTHER_TAG);
        details_second_killing_activity.setBackgroundResource(R.mipmap.ic_details_redeem_n);
        // Without hint text, the default text depends on the goods type, and for non-virtual goods
        // the coupon button style may replace it.
        if (!TextUtils.isEmpty(hintText)) {
            details_second_killing_activity.setText(hintText);
        } else {
            if (isVirtualGoods()) {
                details_second_killing_activity.setText(R.string.details_redeem_now);
            } else {
                details_second_killing_activity.setText(R.string.details_buy_now);
                showOneRowTakeCouponButton();
            }
        }
    }

    //秒杀购买的几种情况
    private void showSeckillBtn(long startTime, long finishTime) {
        // The label is chosen from the order mode. Other modes have no label and use the default
        // texts.
        String buyLabel = null;
        if (mGoodsDetailsEntity.getOrder_mode() == OrderMode.BUYALONE.value()) {
            buyLabel = mGoodsDetailsEntity.getDirect_buy_label();
        } else if (mGoodsDetailsEntity.getOrder_mode() == OrderMode.COLLAGE.value()) {
            buyLabel = mGoodsDetailsEntity.getGroup_buy_label();
        }

        // Compares the activity window, after TimeUtils.toMillis, with the server time. For
        // example, with start 1000, end 2000 and server time 900, the first branch runs; at 2500
        // the second runs; at 1500 the third runs.
        if (TimeUtils.toMillis(startTime) > TimeUtils.getServerTime()) {//开始时间没到
            setBtnStatusAndReason(getResources().getString(R.string.text_activity_unstart));
            showUnClickOneButton("");
            if (!TextUtils.isEmpty(buyLabel)) {
                details_second_killing_activity.setText(buyLabel);
            } else {
                if (remindEntity != null) {
                    GoodsDetailHelper.setDetailsSecondKillingBtn(remindEntity, activityStartTime, details_second_killing_activity);
                } else {
                    details_second_killing_activity.setText(GoodsDetailHelper.flashSaleStartText(startTime));
                }
            }
        } else if (TimeUtils.toMillis(finishTime) < TimeUtils.getServerTime()) {//结束时间已过
            // After the end, the disabled button shows the label or the end text.
            setBtnStatusAndReason(getResources().getString(R.string.text_end_time));
            showUnClickOneButton(TextUtils.isEmpty(buyLabel) ? getResources().getString(R.string.text_end_time) : buyLabel);
        } else {//活动进行中，显示立即抢
            // During the activity, the enabled button shows the label or the buy-now text.
            showClickOneButton(TextUtils.isEmpty(buyLabel) ? getResources().getString(R.string.text_immediate_buy) : buyLabel);
        }
    }

    /**
     * The one-argument form always marks the goods as not orderable. The two-argument form sets
     * both values.
     */
    private void setBtnStatusAndReason(String reason){
        btnStatus = UNABLE_ORDER;
        this.reason = reason;
    }

    private void setBtnStatusAndReason(String status, String reason){
        btnStatus = status;
        this.reason = reason;
    }

    //判断是否请求优惠券等信息
    private boolean isLoadOrderInfo() {
        // Coupon and order info is worth loading only when neither the goods nor its activity
        // blocks ordering and the goods are not virtual.
        return mGoodsDetailsEntity.getNo_order() <= 0 &&
                !isVirtualGoods() &&
                !(mGoodsDetailsEntity.getActivity_info() != null && mGoodsDetailsEntity.getActivity_info().getNo_order() > 0);
    }

    private void showAddShopCarView() {
        hasAddCart = UNABLE_ADD_CART;
        // The cart layout applies only when no_order equals NoOrder.ALL's value. In every other
        // case the add-to-cart state stays unable.
        if (mGoodsDetailsEntity.getNo_order() == NoOrder.ALL.value()) {
            hasAddCart = ENABLE_ADD_CART;
            details_redeem_now.setVisibility(View.GONE);
            details_fight_alone_layout.setVisibility(View.VISIBLE);
            details_single_purchase_layout.setVisibility(View.VISIBLE);
            details_second_killing_activity.setVisibility(View.GONE);
            mDetailsFightAlone.setVisibility(View.GONE);
            mDetailsSinglePurchase.setVisibility(View.GONE);

            // Tag 0 makes onClickFightAlone add to the cart. The price texts are hidden because
            // these two buttons show their own labels.
            details_fight_alone_layout.setTag(0);//加入购物车
            GoodsDetailsEntity.GoodsUiEntity uiElements = mGoodsDetailsEntity.ui_elements;
            int bgLeft = R.mipmap.add_shop_car_bg;
            int bgRight = R.mipmap.ic_details_single_purchase_bg;
            int complete_color = R.color.white;
            int uiType = -1;
            if (null != uiElements) {
                uiType = uiElements.button_color_type;
            }
            // UI type 1 changes both backgrounds and the right label's colour. Every other type
            // uses the defaults.
            if (uiType == 1) {
                bgLeft = R.mipmap.bg_left_yellow_goods_detail_btn;
                bgRight = R.mipmap.bg_right_black_goods_detail_btn;
                complete_color = R.color.c_fffdebce;
            }
            setBottomButtonStatus(details_fight_alone_layout, true, bgLeft, direct_buy_label, R.string.add_cart, R.color.white);
            setBottomButtonStatus(details_single_purchase_layout, true, bgRight, group_buy_lable, R.string.details_buy_now, complete_color);
            showTwoRowTakeCouponButton();
        }
    }

    /**
     * 当回显中有按钮样式的时候显示
     */
    private void showTwoRowTakeCouponButton() {
        if (mGoodsDetailsEntity == null) return;
        //未选择sku时取默认的
        buttonStyle = selectedSku != null ? selectedSku.button_style : mGoodsDetailsEntity.button_style;
        if (buttonStyle == null) return;
        GoodsDetailsEntity.GoodsUiEntity uiElements = mGoodsDetailsEntity.ui_elements;
        int color = Color.WHITE;
        // UI type 1 uses the 0xFFFDEBCE text colour. Every other type uses white.
        if (uiElements != null && uiElements.button_color_type == 1) {
            color = 0xFFFDEBCE;
        }
        if (!TextUtils.isEmpty(buttonStyle.text)) {
            mDetailsSinglePurchase.setVisibility(View.VISIBLE);
            mDetailsSinglePurchase.setText(buttonStyle.text);
            mDetailsSinglePurchase.setTextColor(color);
        } else {
            mDetailsSinglePurchase.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(buttonStyle.price_text)) {
            group_buy_lable.setText(buttonStyle.price_text);
            group_buy_lable.setTextColor(color);
        }
        // The impression is reported only while isLoading is true, so SKU changes after the load
        // do not repeat it.
        if (isLoading) {
            ResImp resImp = new ResImp();
            resImp.posId = "coupon_price_button";
            resImp.resId = mGoodsId;
            reportResImp(resImp);
        }
    }

    /**
     * 当回显中有按钮样式的时候显示
     */
    private void showOneRowTakeCouponButton() {
        if (mGoodsDetailsEntity == null) return;
        //未选择sku时取默认的
        buttonStyle = selectedSku != null ? selectedSku.button_style : mGoodsDetailsEntity.button_style;
        if (buttonStyle == null) return;
        if (TextUtils.isEmpty(buttonStyle.text) && TextUtils.isEmpty(buttonStyle.price_text)) return;
        // Joins whichever texts exist. For example, text "A" with price text "B" gives "A B", and
        // text "A" alone gives "A".
        String btnText = TextUtils.isEmpty(buttonStyle.text) ? buttonStyle.price_text
                : TextUtils.isEmpty(buttonStyle.price_text) ? buttonStyle.text
                : buttonStyle.text + " " + buttonStyle.price_text;
        details_second_killing_activity.setText(btnText);
        // Reports only outside the cart layout, since in the cart layout the two-button version
        // reports its own impression.
        if(mGoodsDetailsEntity.show_shopping_cart != 0 && isLoading){
            ResImp resImp = new ResImp();
            resImp.posId = "coupon_price_button";
            resImp.resId = mGoodsId;
            reportResImp(resImp);
        }
    }


    /**
     * Sets the enabled state, the background, a text resource and a colour resource in one call.
     */
    private void setBottomButtonStatus(View enableBtn, boolean enable, int bg, TextView textView, int complete, int complete_color) {
        enableBtn.setEnabled(enable);
        enableBtn.setBackgroundResource(bg);
        textView.setText(complete);
        textView.setTextColor(getResources().getColor(complete_color));
    }

    private boolean isOverlap = false;

    /**
     * overlap 提示弹窗
     */
    private void overlapPopup() {
        // Shows the overlap popup on each successful load when one is present. The confirm button
        // opens its link only when the link is non-empty and marks the page for a reload on
        // return.
        if (mGoodsDetailsEntity != null &&
                mGoodsDetailsEntity.getOverlap() != null &&
                mGoodsDetailsEntity.getOverlap().getPopup() != null) {

            OverlapPopup popup = mGoodsDetailsEntity.getOverlap().getPopup();
            final String url = popup.getBtn_link();
            final Dialog dialog = DialogUtils.createDialog(this, popup.getTitle(), popup.getDesc(), popup.getBtn_text(), popup.getCancel_btn_text());
            DialogUtils.setClickListener(dialog, R.id.Negative, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });
            DialogUtils.setClickListener(dialog, R.id.Positive, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (TextUtils.isEmpty(url)) return;
                    isBack_refresh = true;
                    UrlRouter.url(url)
                            .from(GoodsDetailsActivity.this)
                            .open(v.getContext());
                    dialog.dismiss();
                }
            });
            // Skips showing while the activity is finishing.
            if (!isFinishing() && !dialog.isShowing()) {
                dialog.show();
            }

        }
    }

    private void moveToPosition(int firstItem, int offset) {
        if (firstItem == -1) return;
        // Stops a running fling first, so it does not carry the list past the chosen position.
        if (details_recycler_view.getScrollState() != RecyclerView.SCROLL_STATE_IDLE) {
            details_recycler_view.stopScroll();
        }
        mManager.scrollToPositionWithOffset(firstItem, offset);
    }

    public boolean isShowing() {
        return null == productSkuDialog ? false : productSkuDialog.isShowing();
    }

    public void updateSkuDialog() {
        if (null != productSkuDialog && !isFinishing()) {
            // With a selection, the reused dialog gets fresh data but no callback. Without one,
            // the dialog is dismissed and dropped, so the next showSkuDialog builds a new one.
            if (null != selectedSku) {
                productSkuDialog.setSelectedSku(selectedSku);
                productSkuDialog.setData(mGoodsDetailsEntity, null, true, true);
            } else {
                productSkuDialog.dismiss();
                productSkuDialog = null;
            }
        }
    }

    private void addShopCart() {
        addShopCartRequest(mGoodsDetailsEntity, null, 1);
    }

    /**
     * Requests are sent only in the cart layout (show_shopping_cart 0). A null SKU falls back to
     * the first SKU, and a quantity of zero or less does nothing.
     */
    public void addShopCartRequest(GoodsDetailsEntity entity, Sku sku, int quantity) {
        if (mGoodsDetailsEntity.show_shopping_cart != 0) return;
        Sku oneSpecSku = sku;
        if (null == oneSpecSku) {
            oneSpecSku = entity.getSkus().get(0);
        }
        if (null == oneSpecSku || quantity <= 0 || null == entity) return;

        if (LoginAndRefreshTokenModel.getInstance().getIsLogin()) {
            // The extra block carries the referring page, the current page and the referring
            // position id, and its tdata comes from getRefTData.
            ExtraEntity extraEntity = GoodsDetailHelper.makeExtraData(getRefPageInfo(), getPageInfo(), getRefPosId());
            ExtraEntity.Extra extra = new ExtraEntity.Extra();
            extra.tdata = getRefTData();
            extraEntity.extra = extra;
            // The dialog is closed before the request, so the success animation is not hidden
            // behind it.
            dismissSkuDialog();
            ShopCartRequestBody cartRequestBody = GoodsDetailHelper.getShopCartRequestBody(
                    entity.getGoods_id(), entity.getMall_id(),
                    quantity, oneSpecSku.getSku_id(),
                    mReplaceSkuId, (int) oneSpecSku.getNormal_price(),
                    oneSpecSku.getThumb_url());
            cartRequestBody.extra = extraEntity;

            GoodsDetailHelper.addShopToCart(this,
                    this,
                    cartRequestBody,
                    getPosId(),
                    new RequestHelper.Callback<Void>() {
                        @Override
                        public void onSuccess(Void data) {
                            addCartSuccessed();
                        }

                        @Override
                        public void onError(int errorCode, String errorMsg) {

                        }
                    }, markParams, getRefTData());
        } else {
            Navigator.openHomeWithPage(GoodsDetailsActivity.this, GoodsDetailsActivity.this);
        }
    }

    private void dismissSkuDialog() {
        if (productSkuDialog != null && productSkuDialog.isShowing()) {
            productSkuDialog.dismiss();
        }
    }

    /**
     * While the comment overlay is open, only the count is updated. Otherwise the thumbnail flies
     * from the left button to the cart icon when the icon is visible and needAnimation is set.
     */
    public void addCartSuccessed() {
        if (isShowCommentList) {
            updateCartCount();
            return;
        }

        if (mTitleBarView.getBtnRight().getVisibility() == View.VISIBLE && needAnimation) {
            CartAnimationUtils.startAnim(this,
                    direct_buy_label,
                    mTitleBarView.getBtnRight(),
                    layoutView,
                    mGoodsDetailsEntity.getThumb_url(), () -> {
                        updateCartCount();
                        mTitleBarView.shakeCartIcon();//加入购物车动画结束后执行
                    });
        } else {
            updateCartCount();
        }
    }

    /**
     * 更新购物车数量
     */
    private void updateCartCount() {
        // The count is shown only when the cart button is visible, and it comes from
        // CartDeltaManager.
        if (mTitleBarView.getBtnRight().getVisibility() == View.VISIBLE) {
            mTitleBarView.setCartNumberView(CartDeltaManager.getInstance().getCartCount());
        }
    }

    @Override
    public PageResume getResumeTrack() {
        return pageResume;
    }

    @Override
    public void onTakeCouponFinished(Sku sku, int quantity) {
        // Opens checkout only on the first finish after checkOrderAndTakeCoupon reset the flag.
        if (isFirstTake) return;
        isFirstTake = true;
        GoodsDetailHelper.toCheckOrder(this, mGoodsDetailsEntity, sku,
                isBuyAlone, quantity, groupOrdersItem);
    }

    @Override
    public void showTakeCouponResultMsg(String msg) {
        // Toasts only the first non-empty message after checkOrderAndTakeCoupon reset the flag.
        if (!TextUtils.isEmpty(msg) && !isFirstToast) {
            isFirstToast = true;
            ToastUtils.showText(msg);
        }
    }

    @Override
    public void showMallExpoView(MallExpoEntity mallExpoEntity) {
        // Appends the expo row and its footer, then continues the chain in callCommentPosition.
        addDataNotifyAdapter(mallExpoEntity);
        //添加商品详情评论的footer
        addDataNotifyAdapter(new DetailsCommentFooterEntity());
        callCommentPosition();

    }

    @Override
    public void loadMallExpoFail() {
        // A failed expo load still continues the chain.
        callCommentPosition();
    }

    @Override
    public void showMallInfoView(ShopInfoEntity shopInfoEntity) {
        // The shop info fills the header in row 0 and is also appended as a row of its own, before
        // the chain continues.
        mShopInfo = shopInfoEntity;
        mAdapter.setShopInfoEntity(mShopInfo);
        notifyItemChanged(0);
        addDataNotifyAdapter(mShopInfo);
        callCommentPosition();
    }

    @Override
    public void loadMallInfoFail() {
        callCommentPosition();
    }

    @Override
    public void showCommentListView(GoodsCommentListResponse.Data data) {
        setPosIdForComment(data);

        mAdapter.setCommentData(data);
        addDataNotifyAdapter(new DetailsCommentHeaderEntity());
        // Records the comment header's position as the start of the comments section.
        firstDetailsGoodsCommentEntity = mAdapter.getItemCount() - 1;
        data.items = GoodsCommentListResponse.getPicturePreviewData(data.items);
        // Horizontal style puts the whole response in one row. Otherwise each comment becomes its
        // own row.
        if (uIelements != null && uIelements.horizontally_review_style == 1) {//横向滑动评价样式
            addDataNotifyAdapter(data);
        } else {//列表评价样式
            addDatasNotifyAdapter(data.items);
        }
        //添加商品详情评论的footer
        addDataNotifyAdapter(new DetailsCommentFooterEntity());
        addActivityDataToAdapter();
        // Continues the order that swap_review_module sets: with comments first the shop comes
        // next, otherwise the details and recommendations.
        if (swap_review_module == 0) {
            goodsDetailPresenter.loadShop();
        } else {
            setDataAndLoadRecommend();
        }
    }

    @Override
    public void showEmptyCommentView() {
        // With no comments, the "评价" tab at index 1 is removed when there are 3 or 4 tabs, and the
        // chain continues as it would after comments.
        if (!CollectionUtils.isEmpty(title) && (title.size() == 3 || title.size() == 4) && title.get(1).equals("评价")) {
            title.remove(1);
            commonNavigator.c();
        }
        addActivityDataToAdapter();
        if (swap_review_module == 0) {
            goodsDetailPresenter.loadShop();
        } else {
            setDataAndLoadRecommend();
        }
    }

    @Override
    public void showDiscountBubbleView(GoodsOrderInfoResponse data) {
        if (data == null || data.data == null) {
            return;
        }
        // The bubble is added into layoutView and kept, so onStop and enterFullScreenBanner can
        // hide it.
        mGoodsActivityTip = GoodsDetailHelper.addBubbleView(this, data.data, mGoodsDetailsEntity.show_shopping_cart, layoutView);
    }

    /**
     * 图文文章
     *
     * @param response
     */
    @Override
    public void showCommentArticleView(GoodsArticleResponse response) {
        //添加图文文章
        addDataNotifyAdapter(response.getData());
    }

    /**
     * 图文文章之后的请求
     */
    @Override
    public void commentArticleNextAction() {
        // After the article step comes the comment or shop step.
        requestCommentAndShopOrder();
    }

    /**
     * 刷新优惠券
     *
     * @param response
     */
    @Override
    public void showDiscountLabelView(GoodsDiscountResponse response) {
        if (response == null || response.data == null) {
            return;
        }
        GoodsDiscountResponse.GoodsDiscountInfo data = response.data;
        // Discount info refreshes the header row. Coupons are then checked against this goods id.
        mAdapter.setGoodsDiscountInfo(data);
        notifyItemChanged(0);
        if (!CollectionUtils.isEmpty(data.coupons)) {
            GoodsDetailHelper.ticketContainGoodsId(this, data.coupons, mGoodsId);
        }
        return;
    }

    /**
     * 拼单
     */
    @Override
    public void showGroupOrderInfoView() {
        //添加拼图标题模块数据
        addDataNotifyAdapter(new DetailsFightGroupsEntity());
    }

    /**
     * 拼单之后的请求
     */
    @Override
    public void groupOrderNextAction() {
        refreshLayout.m();
        // After the group-order step the chain goes on to the article step.
        goodsDetailPresenter.loadCommentArticle();
    }

    @Override
    public void showToast(String msg) {
        ToastUtils.showText(msg);
    }

    @Override
    public void removeLoadingUIView() {
        LoadingDialogUtils.dismissLoading();
    }

    @Override
    public void showGetCoinDialogView() {
        GoodsDetailHelper.showCoinDialog(this);
    }

    /**
     * 下单
     */
    @Override
    public void placeOrderAction() {
        // Lets the presenter restart the purchase, for example after a wallet check.
        placeOrder();
    }

    @Override
    public void updatePriceBar(ReactBean reactBean, Map<String, Object> map) {
        // Replaces reactMap with the presenter's map, so a later restructureGoodsInfo merges SKU
        // values into it.
        this.reactMap = map;
        this.reactBean = reactBean;
        if (mAdapter != null) {
            mAdapter.setReactBean(this.reactBean);
        }
    }

    @Override
    public void updateGuideBar(ReactBean reactBean) {
        if (mAdapter != null) {
            mAdapter.setGuideReactBean(reactBean);
        }
    }

    @Override
    public void updateSelectedSku(Sku sku) {
        this.selectedSku = sku;
    }

    @Override
    public void showGoodsInfoView(GoodsDetailsEntity goodsDetailsEntity, DataFromType dataFromType) {
        // dataFromType must be set before handleLoadDataSuccessed, which reads it for the offline
        // toast and load-time report.
        this.dataFromType = dataFromType;
        notifyLoadingState(LoadingPager.STATE.SUCCEED);
        refreshLayout.m();
        refreshLayout.l();
        bottomView.setVisibility(View.VISIBLE);
        this.mGoodsDetailsEntity = goodsDetailsEntity;
        goodsDetailPresenter.setGoodsDetailsEntity(goodsDetailsEntity);
        // swap_review_module is updated before the chain starts, so the comment and shop steps
        // follow the new layout.
        uIelements = mGoodsDetailsEntity.ui_elements;
        if (uIelements != null) {
            swap_review_module = uIelements.swap_review_module;
        }
        LoadingDialogUtils.dismissLoading();
        handleLoadDataSuccessed();
    }

    @Override
    public void showGoodsInfoFailView() {
        isLoading = false;
        LogUtils.d("详情数据加载错误:-------->");
        refreshLayout.m();
        LoadingDialogUtils.dismissLoading();
        // The condition holds only when an entity is already shown and isRefresh is set. A failed
        // pull-to-refresh then keeps the page and shows a toast, and any other failure shows the
        // error state.
        if (null != mGoodsDetailsEntity && (null == mGoodsDetailsEntity || isRefresh)) {
            ToastUtils.showText(0 == NetworkUtils.getNetworkType(this) ? "网络未连接，请连接" : "网络请求错误,请重试");
        } else {
            notifyLoadingState(LoadingPager.STATE.ERROR);
        }
    }

    @Override
    public void removeRecommendIndicator() {
        updateRecommandMagicIndicator();
    }

    @Override
    public void showRecommendTitleView(DetailsGoodsRecommendTitleEntity recommendTitleEntity) {
        addDataNotifyAdapter(recommendTitleEntity);
        if (!CollectionUtils.isEmpty(mDataObjects)) {
            // Marks the recommendation title as the start of the recommendations section.
            firstRecommendGoodsList = mDataObjects.size() - 1;
        }
    }

    @Override
    public void showRecommendListView(List<GeneralGoodsEntity> recommend_goods_list) {
        addDatasNotifyAdapter(recommend_goods_list);
    }

    @Override
    public void finishRecommendRequest(String offset, String ctx) {
        this.offset = offset;
        this.ctx = ctx;
        // An empty offset means there are no more pages, so load-more is turned off. Either way,
        // later load-more requests are now handled.
        loadMoreExpandWrapper.setHasMore(TextUtils.isEmpty(offset) ? false : true);
        isFirstLoadRecommend = false;
        isLoading = false;
    }

    /**
     * With comments first, this follows the shop step and goes on to the details. With the shop
     * first, comments come next.
     */
    private void callCommentPosition() {
        if (swap_review_module == 0) {
            //设置详情数据
            setDataAndLoadRecommend();
        } else {
            //加载评论数据
            goodsDetailPresenter.loadComment();
        }
    }

    /**
     * Notifies through the wrapper, because it is the adapter attached to the RecyclerView.
     */
    public void notifyItemChanged(int position) {
        if (loadMoreExpandWrapper != null)
            loadMoreExpandWrapper.notifyItemChanged(position);
    }

    public void loadMoreWrapperNotify() {
        if (loadMoreExpandWrapper != null)
            loadMoreExpandWrapper.notifyDataSetChanged();
    }

    /*添加数据到Adapter*/
    private void addDataNotifyAdapter(@NonNull Object obj) {
        // Appends one row and notifies that single insertion. For example, with 5 rows the new row
        // is inserted at position 5.
        int positionStart = mDataObjects.size();
        mDataObjects.add(obj);
        loadMoreExpandWrapper.notifyItemRangeInserted(positionStart, 1);
    }

    /*添加数据集合到Adapter*/
    private void addDatasNotifyAdapter(@NonNull List<?> objs) {
        // An empty list is ignored. Otherwise all items are appended and notified as one range.
        if (CollectionUtils.isEmpty(objs)) {
            return;
        }
        int positionStart = mDataObjects.size();
        mDataObjects.addAll(objs);
        loadMoreExpandWrapper.notifyItemRangeInserted(positionStart, objs.size());
    }

    // 设置提醒
    final void setRemind() {
        // On success the reminder type is stored and the button text is redrawn from it, and both
        // outcomes are reported with CLICK_SUCCESS or CLICK_FAIL.
        RemindManager.getInstance().addRemind(this, this, remindEntity, new RemindManager.RemindCallback() {
            @Override
            public void onSuccessed(int activityRelationId, int remindType) {
                remindEntity.type = remindType;
                GoodsDetailHelper.setDetailsSecondKillingBtn(remindEntity, activityStartTime, details_second_killing_activity);
                ReportDataUtils.reportEvent("activity.remind", CLICK_SUCCESS, reportResId, GoodsDetailsActivity.this, "", mGoodsId);
            }

            @Override
            public void onFailed(int errType) {
                ReportDataUtils.reportEvent("activity.remind", CLICK_FAIL, reportResId, GoodsDetailsActivity.this, "", mGoodsId);
            }
        });
    }


    private void cancelRemind() {
        // Mirrors setRemind, but cancels the reminder and reports under "activity.remindCancel".
        RemindManager.getInstance().cancelRemind(this, this, remindEntity, new RemindManager.RemindCallback() {
            @Override
            public void onSuccessed(int activityRelationId, int remindType) {
                remindEntity.type = remindType;
                GoodsDetailHelper.setDetailsSecondKillingBtn(remindEntity, activityStartTime, details_second_killing_activity);
                ReportDataUtils.reportEvent("activity.remindCancel", CLICK_SUCCESS, reportResId, GoodsDetailsActivity.this, "", mGoodsId);
            }

            @Override
            public void onFailed(int errType) {
                ReportDataUtils.reportEvent("activity.remindCancel", CLICK_FAIL, reportResId, GoodsDetailsActivity.this, "", mGoodsId);
            }
        });
    }

    long countDown = 0;
    private Disposable disposableTime;

    public void startCountDownTime() {
        // Any earlier timer is disposed first, so reloads that call this again do not stack
        // timers.
        if (disposableTime != null) {
            disposableTime.dispose();
            disposableTime = null;
        }
        Map map = mGoodsDetailsEntity.price_banner;
        if (CollectionUtils.isEmpty(map)) {
            return;
        }
        // The countdown value is read from price_banner["value"]["countdown"]. Missing maps or a
        // value that is not a Number leave the timer off.
        map = (Map) map.get("value");
        if (CollectionUtils.isEmpty(map)) {
            return;
        }
        Object obj = map.get("countdown");
        if (obj instanceof Number) {
            // The value is compared with TimeUtils.getServerTime, so it is treated as a point in
            // server time. A value of zero or less starts nothing.
            countDown = ((Number) obj).longValue();
            if (countDown <= 0) return;
            currnetTimeFlag = countDown;
            disposableTime = Observable
                    .interval(1, TimeUnit.SECONDS)
                    .subscribeOn(Schedulers.io())             //订阅时在IO线程
                    .observeOn(AndroidSchedulers.mainThread())//观察时在主线程
                    .subscribe(new Consumer<Long>() {
                        @Override
                        public void accept(Long aLong) throws Exception {
                            // Each second: once server time reaches the countdown, the flag drops
                            // to 0 and the page reloads unless a load is running. The next tick
                            // then disposes the timer. For example, countdown 5000 with server
                            // time 4999 waits, and 5000 reloads.
                            if (currnetTimeFlag > 0) {
                                if (TimeUtils.getServerTime() >= countDown) {
                                    currnetTimeFlag = 0;
                                    if (!isLoading) {
                                        loadData();
                                    }
                                }
                            } else {
                                disposableTime.dispose();
                            }
                        }
                    });
            return;
        }
    }

    /**
     * Holds the countdown while the timer waits, and 0 once it has fired.
     */
    long currnetTimeFlag;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the full-screen banner first and shows the comment overlay again if it was
        // open.
        if (fullScreenBanner != null && fullScreenBanner.getVisibility() == View.VISIBLE
                && keyCode == KeyEvent.KEYCODE_BACK) {
            if (isShowCommentList) {
                contentView.setVisibility(View.VISIBLE);
            }
            fullScreenBanner.close();
            return false;
        }

        // With no banner open, back closes the comment overlay and restarts the bubbles instead of
        // leaving the page.
        if (isShowCommentList) {
            if (contentView != null) {
                contentView.removeView(commentListView);
                isShowCommentList = false;
                showDanmu();
                return false;
            }
            return super.onKeyDown(keyCode, event);
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public String getPageName() {
        return "goods_detail";
    }

    public String getTAG() {
        return "GoodsDetailsActivity";
    }

    /**
     * Stores the video player for the scroll and tab code and hands it to the full-screen banner.
     */
    public void setViewPlayerView(VideoPlayerView viewPlayerView) {
        mViewPlayerView = viewPlayerView;
        if (null != fullScreenBanner) {
            fullScreenBanner.setVideoPlayerView(viewPlayerView);
        }
    }

    /**
     * Stores the banner and hands it to the full-screen banner as well.
     */
    public void setBanner(Banner banner) {
        mBanner = banner;
        if (null != fullScreenBanner) {
            fullScreenBanner.setBanner(banner);
        }
    }

    /**
     * The comment overlay container and the discount bubble are hidden while the full-screen
     * banner opens at the given position.
     */
    public void enterFullScreenBanner(int position) {
        if (null != fullScreenBanner) {
            if (isShowCommentList) {
                contentView.setVisibility(View.GONE);
            }
            fullScreenBanner.open(position, mGoodsDetailsEntity, this);
        }

        if (mGoodsActivityTip != null && mGoodsActivityTip.getVisibility() == View.VISIBLE) {
            mGoodsActivityTip.setVisibility(View.GONE);
        }
    }

    /**
     * Passes the image list to the full-screen banner when it exists.
     */
    public void setBannerImageList(List<String> imageList) {
        if (null != fullScreenBanner) {
            fullScreenBanner.setImageList(imageList);
        }
    }


    @Override
    public void feedback() {
        super.feedback();
        // After the base feedback, the float view is bound and loaded again.
        initFloatView();
    }

    @Override
    protected String getTitleBarName() {
        return null;
    }

    private class MyOnRefreshLoadMoreListener implements OnRefreshLoadMoreListener {
        @Override
        public void onRefresh(RefreshLayout refreshLayout) {
            // A refresh during a running load is ended at once. Offline, it ends with an error
            // toast.
            isRefresh = true;
            if (isLoading) {
                refreshLayout.m();
                return;
            }
            if (0 == NetworkUtils.getNetworkType(GoodsDetailsActivity.this)) {
                refreshLayout.m();
                refreshLayout.l();
                ToastUtils.showError(R.string.net_error);
            } else {
                // Otherwise it repeats loadData's resets without super.loadData, and it also
                // updates the cart count.
                refreshLayout.n(false);
                firstGoodsBaseEntityPosition = -1;
                isFirstLoadRecommend = true;
                setAlpha(0);
                loadDatas();
                reportPV(1);
                updateCartCount();
            }
        }

        @Override
        public void onLoadMore(RefreshLayout refreshLayout) {
            if (0 == NetworkUtils.getNetworkType(GoodsDetailsActivity.this)) {
                refreshLayout.m();
                refreshLayout.l();
                ToastUtils.showError(R.string.net_error);
            } else {
                // Online, the next recommendation page is requested with the current cursor.
                loadRecommendData();
            }
        }

    }

    private class MyOnScrollListener extends RecyclerView.OnScrollListener {

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            // The limited-scroll view runs while row 0 or 1 is first and stops beyond that.
            int firstVisibleItemPosition = getFirstVisibleItemPosition();
            if (firstVisibleItemPosition < 2 && firstVisibleItemPosition >= 0) {
                controlScroll(false);
            } else if (firstVisibleItemPosition >= 2) {
                controlScroll(true);
            }

            //将宝贝/详情/推荐随滑动固定显示在屏幕中
            boolean hasCommentTitleTop, hasDetailTitleTop, hasRecommendTitleTop;//是否出现在屏幕的最上方
            // Each flag is true when that section's head row is on screen with its top above the
            // 68dp title line. A marker of -1 finds no view, so its flag is false.
            hasCommentTitleTop = null != mManager.findViewByPosition(firstDetailsGoodsCommentEntity) && mManager.findViewByPosition(firstDetailsGoodsCommentEntity).getTop() < titleViewHeight;
            hasDetailTitleTop = null != mManager.findViewByPosition(firstDetailsGoodsDetails) && mManager.findViewByPosition(firstDetailsGoodsDetails).getTop() < titleViewHeight;
            hasRecommendTitleTop = null != mManager.findViewByPosition(firstRecommendGoodsList) && mManager.findViewByPosition(firstRecommendGoodsList).getTop() < titleViewHeight;


            // The indicator follows the first visible row only when no tab click is in progress
            // and that row exists in mDataObjects.
            if (!isClick && firstVisibleItemPosition != -1 && mDataObjects.size() > firstVisibleItemPosition) {
                if (CollectionUtils.isEmpty(mDataObjects)) return;
                if (firstVisibleItemPosition >= mDataObjects.size()) return;

                Object obj = mDataObjects.get(firstVisibleItemPosition);
                boolean hasDetailOrPic, hasRecommendTitleOrItem;

                // Details, picture and price-list rows select the details tab, or the
                // recommendation tab once its title has reached the top. The index depends on the
                // tab count.
                hasDetailOrPic = (obj instanceof DetailsGoodsDetailsEntity) || (obj instanceof GoodsGalleryDetail) || (obj instanceof DetailsPriceListEntity);//详情、图片、参数
                // Comment, footer and shop rows are handled in the last branch, by whether the
                // details head has reached the top.
                if (!((obj instanceof DetailsCommentHeaderEntity)
                        || (obj instanceof DetailsCommentFooterEntity)
                        || (obj instanceof GoodsCommentListResponse.Item)
                        || (obj instanceof ShopInfoEntity))) {
                    if (hasDetailOrPic) {
                        if (title.size() == 2) {
                            setMagicIndicatorPosition(1, 0);
                        } else if (title.size() == 3) {
                            if (hasRecommendTitleTop) {
                                setMagicIndicatorPosition(2, 0);
                            } else {
                                setMagicIndicatorPosition(1, 0);
                            }
                        } else if (title.size() == 4) {
                            if (hasRecommendTitleTop) {
                                setMagicIndicatorPosition(3, 0);
                            } else {
                                setMagicIndicatorPosition(2, 0);
                            }
                        }
                    } else {
                        // Recommendation rows select the last tab. Banner, shop and article rows
                        // select tab 1 once comments or details have reached the top, and tab 0
                        // before that.
                        if (!((obj instanceof DetailsBannerEntity)
                                || (obj instanceof ShopInfoEntity)
                                || (obj instanceof CommentArticleResponse.Items.Article))) {
                            hasRecommendTitleOrItem = ((obj instanceof DetailsGoodsRecommendTitleEntity)
                                    || (obj instanceof GeneralGoodsEntity));
                            if (hasRecommendTitleOrItem) {
                                if (title.size() == 3) {
                                    setMagicIndicatorPosition(2, 0);
                                } else {
                                    setMagicIndicatorPosition(3, 0);
                                }
                            }
                        } else {
                            if (hasCommentTitleTop || hasDetailTitleTop) {
                                setMagicIndicatorPosition(1, 0);
                            } else {
                                setMagicIndicatorPosition(0, 0);
                            }
                        }
                    }
                } else {
                    // With 3 or 4 tabs, the details tab is 1 or 2 once the details head is at the
                    // top, and tab 1 is the comments before that. With 2 tabs it is details or
                    // goods.
                    if (hasDetailTitleTop && (title.size() == 3 || title.size() == 4)) {
                        if (title.size() == 3) {
                            setMagicIndicatorPosition(1, 0);
                        }
                        if (title.size() == 4) {
                            setMagicIndicatorPosition(2, 0);
                        }
                    } else if (!hasDetailTitleTop && (title.size() == 3 || title.size() == 4)) {
                        setMagicIndicatorPosition(1, 0);
                    } else if (hasDetailTitleTop && title.size() == 2) {
                        setMagicIndicatorPosition(1, 0);
                    } else if (!hasDetailTitleTop && title.size() == 2) {
                        setMagicIndicatorPosition(0, 0);
                    }
                }
            }


            int scrollYHeight = getScrollYHeight();
            float alphaValue = 1;
            // Below 240dp of banner scroll, the alpha is scrollY / 240dp. For example, 120dp gives
            // 0.5 and 0 gives full transparency. From 240dp on, the alpha is 1 and a playing video
            // moves to the small window, unless its mode is 1.
            int deviationValue = DensityUtils.dp2px(240f);
            if (scrollYHeight >= deviationValue) {
                if (null != mViewPlayerView && mViewPlayerView.isPlaying() && mViewPlayerView.getmCurrentMode() != 1) {
                    mViewPlayerView.enterTinyWindow();
                }
            } else {
                alphaValue = scrollYHeight / (deviationValue * 1.0f);
                if (null != mViewPlayerView && mViewPlayerView.isPlaying()) {
                    mViewPlayerView.exitTinyWindow();
                }
            }
            setAlpha(alphaValue);
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // A manual drag ends tab-click mode, so the indicator follows scrolling again.
            if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {//手动拖动
                isClick = false;
            }
        }
    }

    @Override
    protected HashMap<String, String> getCustomPVParams() {
        HashMap<String, String> map = new HashMap<>(2);
        MapUtils.put(map, "goods_id", mGoodsId);
        // The PV carries the goods id and, under "layout", the raw skuId extra.
        MapUtils.put(map, "layout", defaultSkuId);
        return map;
    }
}
