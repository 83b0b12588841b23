/*
 * Runs the home screen: a header with rotating search hints and up to two icon slots, a tab strip
 * bound to a ViewPager of channel fragments, and a floating recommendation popup every ten
 * seconds. The channel list loads twice at once: from cache (or, in debug builds, a bundled JSON
 * asset) and from the network. setNavEntities takes whichever list arrives and rebuilds the pager,
 * but drops a cache result once a list is already shown. Hints come from RxEventBus and rotate on
 * a 3-second timer that stops while the fragment is hidden. A broadcast receiver, registered in
 * onAttach and removed in onDetach, lets other components switch the channel page.
 */
package com.brimevex.mall.frgt;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.manager.CacheManager;
import com.solrato.base.common.DeviceUtils;
import com.solrato.base.event.RxEventBus;
import com.solrato.base.utils.CollectionUtils;
import com.brimevex.mall.core.AppServiceProvider;
import com.brimevex.mall.core.PageHost;
import com.brimevex.mall.core.SkinManager;
import com.brimevex.mall.app.MainApp;
import com.brimevex.mall.app.R;
import com.brimevex.mall.business.channel.frgt.ChannelFrgt;
import com.brimevex.mall.business.common.controller.StaggeredGridItemController;
import com.brimevex.mall.business.home.BottomDoubleClickCallBack;
import com.brimevex.mall.business.home.entity.HomeNavEntity;
import com.brimevex.mall.business.home.entity.SearchBarResEntity;
import com.brimevex.mall.business.home.fragment.HomePageFragment;
import com.brimevex.mall.business.home.request.HomeRequest;
import com.brimevex.mall.business.home.response.HomeNavResponse;
import com.brimevex.mall.business.home.response.SearchBarResResponse;
import com.brimevex.mall.business.search.activity.SearchActivity;
import com.brimevex.mall.entity.CommonEntity;
import com.brimevex.mall.entity.response.RecommendDanmuResp;
import com.brimevex.mall.frgt.adapter.HomeStaticFragmentViewAdapter;
import com.brimevex.mall.http.ApiCallback;
import com.brimevex.mall.http.HttpServiceFactory;
import com.brimevex.mall.model.CommonModel;
import com.brimevex.mall.model.RecommendModel;
import com.brimevex.mall.router.UrlRouter;
import com.brimevex.mall.tracker.EventTracker;
import com.brimevex.mall.utils.DensityUtils;
import com.brimevex.mall.utils.EventReporter;
import com.brimevex.mall.utils.ImageLoader;
import com.brimevex.mall.utils.LogUtils;
import com.brimevex.mall.utils.ReportDataUtils;
import com.brimevex.mall.utils.ToastUtils;
import com.brimevex.mall.view.LoadingPager;
import com.brimevex.mall.view.MyViewPager;
import com.brimevex.mall.view.RecommendDanmuView;
import com.brimevex.mall.view.TagTextView;
import com.brimevex.mall.view.TopBgLayout;
import com.brimevex.mall.view.TranslationViewGroup;
import com.report.MTActivityEvent;
import com.report.PageInfo;
import com.report.PageInfoHelper;
import com.report.PageInfoProvider;
import com.report.ReportPage;
import com.report.ReportUtils;
import com.report.ResImp;
import com.trello.rxlifecycle2.android.FragmentEvent;
import com.obvelia.base.view.ScrollChangeView;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;

public class HomeFrgt extends BaseHomeFragment implements PageHost, BottomDoubleClickCallBack, PageInfoProvider {

    //搜索栏资源曝光是否已上报
    private boolean reportedSearchRes;
    //-数据---------------------------------------------------
    private FragmentActivity activity;
    /**
     * Kept so onDetach can unregister this stream from RxEventBus under the same key it was
     * observed with.
     */
    private Observable<String[]> recommendSearchObservable;
    /**
     * The hint now on screen; rotation uses it to skip showing the same hint twice in a row, and a
     * click on the search bar copies it into SearchActivity.recommend_hint.
     */
    private String currentRecommendHint;
    private SkinManager skinManager;
    /**
     * Read once in onCreate and not refreshed, so skin changes after creation do not reach the
     * header or the tab titles built from these fields.
     */
    private boolean skinEnabled;
    private SkinManager.SkinInfo skinInfo;
    /**
     * Captured in doOnSubscribe; disposed before each new rotation, when the fragment is hidden,
     * and in onDestroy, so at most one rotation timer runs.
     */
    private Disposable searchRotateDisposable;
    Disposable danmuDisposable;
    /**
     * Current channel list, null or empty until setNavEntities accepts one; the navigator adapter
     * reads its size and entries on every rebuild.
     */
    ArrayList<HomeNavEntity> navEntities;
    private HomePageFragment homePageFragment;
    /**
     * Replaced each time setNavEntities accepts a new list and null before that, which is why the
     * page getters check it first.
     */
    private HomeStaticFragmentViewAdapter pagerAdapter;
    CommonNavigator commonNavigator;
    /**
     * Kept so the listener attached to the previous adapter can be removed before a new one is
     * added.
     */
    private MyOnPageChangeListener pageChangeListener;
    //-View---------------------------------------------------

    @BindView(R.id.float_container)
    RelativeLayout floatContainer;
    @BindView(R.id.magic_indicator)
    MagicIndicator magicIndicator;
    @BindView(R.id.layout_search)
    LinearLayout layout_search;
    @BindView(R.id.search_changetv)
    ScrollChangeView<String> search_changetv;
    @BindView(R.id.header_bg_view)
    ImageView headerBgView;
    @BindView(R.id.view_pager)
    MyViewPager mViewPager;
    @BindView(R.id.nav_right)
    ImageView navRightView;
    @BindView(R.id.search_right_imageView)
    ImageView searchRightView;
    @BindView(R.id.search_right_imageView2)
    ImageView searchRightView2;
    @BindView(R.id.search_wrapper)
    View searchWrapper;
    @BindView(R.id.status_bar)
    View statusBar;
    @BindView(R.id.searchlayout)
    View searchlayout;
    @BindView(R.id.topbg_layout)
    TopBgLayout topBgLayout;
    /**
     * Handed to each new pager adapter, and reset whenever the selected page is not the home page
     * fragment.
     */
    @BindView(R.id.home_tab_layout)
    TranslationViewGroup homeTabLayout;

    @Override
    protected boolean hasCache() {
        return false;
    }

    @Override
    protected String getTitle() {
        return null;
    }

    //-----------------------------------------------------------------生命周期回调区域----------------------------------------
    private int pendingPageIndex;
    /**
     * Position id of the last hint exposure reported, e.g. "search.input_recommend.2"; null until
     * one is reported, and passed as posId when the search bar is tapped.
     */
    private String searchPosId;
    /**
     * Items from the search-bar resource response; the first two get icons, and all of them are
     * reported once in updateCurrentPage.
     */
    List<SearchBarResEntity> searchBarResList;
    private float lastTouchY = 0.0f;
    private VelocityTracker velocityTracker = null;

    public HomeFrgt() {
        // -1 means no default channel has been picked yet; restorePendingPage does nothing in that
        // state.
        pendingPageIndex = -1;
        recommendIndex = 0;
    }

    @Override
    public void onAttach(Activity activity) {
        // The host is cast to FragmentActivity and kept, so onDetach can unregister the receiver
        // from the same activity it was registered on.
        super.onAttach(activity);
        this.activity = (FragmentActivity) activity;
        msgReceiver = new MsgReceiver();
        // From API 33 the receiver is registered with RECEIVER_NOT_EXPORTED, so it gets only
        // broadcasts sent from inside this app; older versions take no flag.
        if (Build.VERSION.SDK_INT >= 33) {
            this.activity.registerReceiver(msgReceiver, new IntentFilter("HomeFrgt"), Context.RECEIVER_NOT_EXPORTED);
        } else {
            this.activity.registerReceiver(msgReceiver, new IntentFilter("HomeFrgt"));
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getActivity() != null) {
            // The skin service is looked up through the Application, cast to AppServiceProvider;
            // nothing is read when the fragment has no activity yet, leaving skinEnabled false.
            skinManager = (SkinManager) ((AppServiceProvider) getActivity().getApplication()).getService(getActivity(), "SKIN_MANAGER");
            //获取是否存在换肤资源
            skinEnabled = skinManager.isEnabled();
            skinInfo = skinManager.getSkinInfo();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Assigned before super.onViewCreated, so the value is already in place while the base
        // implementation runs.
        statusBarVisible = false;
        super.onViewCreated(view, savedInstanceState);
        // initHeader reads skinEnabled and skinInfo, so it depends on onCreate having run first,
        // as the fragment lifecycle ensures.
        initHeader();
        //推荐词
        recommendSearchObservable = RxEventBus.getInstance().observe("event_recommend_search", String[].class);
        recommendSearchObservable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String[]>() {
                    @Override
                    public void accept(String[] recommendHints) throws Exception {
                        HomeFrgt.this.recommendHints = recommendHints;
                        recommendIndex = 0;
                        startSearchRotation();
                    }
                });
        // The navigator must exist before either data source answers, because setNavEntities uses
        // commonNavigator; the cache load and the network request below both run asynchronously.
        initNavigator();
        requestHomeNav();
        loadNavData();
        requestSearchBarRes();
        // Registers this fragment with the container as its current report page.
        getContainer().updateCurrentPage(this);
        // Every 10 seconds, on the main thread, asks RecommendModel for an item and, when there is
        // one and the fragment still has an activity, shows a new popup in floatContainer; the
        // timer is disposed in onDestroyView.
        danmuDisposable = Observable.interval(10 * 1000, TimeUnit.MILLISECONDS)//间隔时长
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        RecommendDanmuResp.Item recommendData = RecommendModel.getInstance().getRecommendData();
                        if (recommendData != null && getActivity() != null) {
                            RecommendDanmuView recommendDanmuView = new RecommendDanmuView(getActivity(), 0);
                            recommendDanmuView.setPage(HomeFrgt.this);
                            recommendDanmuView.show(recommendData, floatContainer, 4000, true);
                        }
                    }
                });

        layout_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the search module with the position id of the last reported hint exposure,
                // then stores the displayed hint in SearchActivity's static field.
                UrlRouter.routeModule("search")
                        .from(HomeFrgt.this)
                        .posId(searchPosId)
                        .open(getActivity());
                SearchActivity.recommend_hint = currentRecommendHint;
            }
        });
    }

    private void loadNavData() {
        // The mapper runs on an io thread: it uses the cached list stored under "data_cache_nav_"
        // when that is an ArrayList, and otherwise, only in debug builds, parses
        // assets/navData.json with Gson.
        Observable.just("")
                .subscribeOn(Schedulers.io())
                .map(new Function() {
                    @Override
                    public Object apply(Object o) throws Exception {
                        Object obj = CacheManager.getInstance().get("data_cache_nav_");
                        if (obj instanceof ArrayList) {
                            return (ArrayList<HomeNavEntity>) obj;
                        } else {
                            if (DeviceUtils.isDebug()) {
                                InputStream is = getResources().getAssets().open("navData.json");
                                // The asset stream is closed in finally, even when Gson fails to
                                // parse it.
                                try {
                                    InputStreamReader inputStreamReader = new InputStreamReader(is);
                                    Gson gson = new Gson();
                                    return (ArrayList<HomeNavEntity>) gson.fromJson(inputStreamReader, new TypeToken<ArrayList<HomeNavEntity>>() {
                                    }.getType());
                                } finally {
                                    is.close();
                                }
                            }
                        }
                        return null;
                    }
                })
                .compose(this.<ArrayList<HomeNavEntity>>bindUntilEvent(FragmentEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Object value) {
                        // fromCache is true, so this list is ignored if the network response has
                        // already filled navEntities.
                        setNavEntities((ArrayList<HomeNavEntity>) value, true);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed load is only logged; the network request still runs
                        // independently and can fill the channels.
                        e.printStackTrace();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    protected View createSuccessView() {
        // The @BindView fields stay null until this bind runs on the inflated home layout.
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.home, null, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    private void initHeader() {
        int statusBarHeight = com.gyf.barlibrary.e.c(getActivity());
        // The status-bar placeholder takes the height obtained on the line above.
        statusBar.getLayoutParams().height = statusBarHeight;
        statusBar.requestLayout();

        search_changetv.setItemLayout(R.layout.item_home_search_tab);
        // The binder sets the text only when the item root is a TextView; any other root is left
        // untouched.
        search_changetv.setViewBinder(new ScrollChangeView.ViewBinder() {
            @Override
            public void onBind(View holder, Object data) {
                bindText(holder, (String) data);
            }

            public void bindText(View rootView, String data) {
                if (rootView instanceof TextView) {
                    TextView textView = (TextView) rootView;
                    textView.setText(data);
                }
            }
        });

        // Header height is screen width times ratio. Without a skin bitmap the ratio is 2.0; with
        // a 750x300 skin bitmap it is 0.4, so a 1080 px screen gives a 432 px header. The multiply
        // by 1.0f forces float division.
        Bitmap skinHeaderBitmap = null;
        float ratio = 2.0f;
        if (skinEnabled && skinInfo != null && skinInfo.headerBitmap != null) {
            skinHeaderBitmap = skinInfo.headerBitmap;
            int skinHeaderHeight = skinHeaderBitmap.getHeight();
            int skinHeaderWidth = skinHeaderBitmap.getWidth();
            ratio = (skinHeaderHeight * 1.0f) / skinHeaderWidth;
        }
        if (skinHeaderBitmap != null) {
            headerBgView.setImageBitmap(skinHeaderBitmap);
        } else {
            // Without a skin bitmap the default drawable is set as the background, not as the
            // image.
            headerBgView.setBackground(getResources().getDrawable(R.drawable.bg_main_search));
        }
        int screenWidth = DensityUtils.getScreenWidth(getContext());
        headerBgView.getLayoutParams().height = (int) (screenWidth * ratio);
        headerBgView.requestLayout();
    }

    private String[] recommendHints;
    /**
     * Index of the next hint to show; it wraps to 0 after the last one.
     */
    private int recommendIndex;

    //循环播放
    private void startSearchRotation() {
        // Does nothing when there are no hints. Otherwise it disposes any running timer so only
        // one runs, then ticks at once and every 3000 ms.
        if (recommendHints == null || recommendHints.length == 0) return;
        if (searchRotateDisposable != null) {
            searchRotateDisposable.dispose();
        }
        Observable.interval(0, 3000, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        searchRotateDisposable = disposable;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(Long value) {
                        // Despite its name, length holds the wrapped index. Trace with hints
                        // ["a","b","c"] and index 2: "c" is shown with posId
                        // "search.input_recommend.2", then the index goes back to 0.
                        int length = recommendIndex % recommendHints.length;
                        String hint = recommendHints[length];
                        // An empty hint, or one equal to the hint on screen, is skipped but the
                        // index still advances; with a single hint, only the first tick changes
                        // the view.
                        if (!TextUtils.isEmpty(hint) && !Objects.equals(hint, currentRecommendHint)) {
                            search_changetv.show(hint, true);
                            currentRecommendHint = hint;
                            //搜索词曝光
                            HomePageFragment homePageFragment = getHomePageFragment();
                            // The exposure, and the searchPosId update, happen only while the home
                            // page fragment exists and is attached; otherwise the earlier
                            // searchPosId stays in place.
                            if (homePageFragment != null && !homePageFragment.isDetached()) {
                                ResImp resImp = new ResImp();
                                searchPosId = "search.input_recommend." + length;
                                resImp.posId = searchPosId;
                                resImp.resId = currentRecommendHint;
                                homePageFragment.reportResImp(resImp);
                            }
                        }
                        if (recommendIndex < recommendHints.length - 1) {
                            recommendIndex++;
                        } else {
                            recommendIndex = 0;
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private HomePageFragment getHomePageFragment() {
        // Scans the adapter's fragments for the first HomePageFragment and caches it; once cached,
        // that reference is returned without scanning again, even after the adapter is rebuilt.
        if (!isDetached() && homePageFragment == null && pagerAdapter != null) {
            for (Fragment fragment : pagerAdapter.getFragments()) {
                if (fragment instanceof HomePageFragment) {
                    homePageFragment = (HomePageFragment) fragment;
                    break;
                }
            }
        }
        return homePageFragment;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the popup timer here, since its callback adds views to floatContainer, which
        // belongs to this view.
        if (danmuDisposable != null && !danmuDisposable.isDisposed()) {
            danmuDisposable.dispose();
        }
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    private void initNavigator() {
        commonNavigator = new CommonNavigator(getContext());
        // With the navigator's count read from navEntities, each rebuild shows whatever list
        // setNavEntities last stored.
        commonNavigator.setLeftPadding(-5);
        commonNavigator.setRightPadding(-5);
        commonNavigator.setIndicatorOnTop(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return navEntities == null ? 0 : navEntities.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int position) {
                // Title colors come from the entry, and the skin's colors replace them only when
                // the skin supplies both a normal and a selected color.
                HomeNavEntity entity = navEntities.get(position);
                TagTextView tagView = new TagTextView(context);
                tagView.setText(entity.getLabel());
                if (!TextUtils.isEmpty(entity.bg_image)) {
                    Glide.with(MainApp.getContext())
                            .load(entity.bg_image)
                            .into(tagView.getTarget());
                }
                String txtColor = entity.text_color;
                String selectedTxtColor = entity.select_text_color;
                if (skinEnabled && skinInfo != null) {
                    if (skinInfo.leftBitmap != null) {
                        tagView.setLeftDrawable(new BitmapDrawable(skinInfo.leftBitmap));
                    }
                    if (!TextUtils.isEmpty(skinInfo.normalTextColor) && !TextUtils.isEmpty(skinInfo.selectedTextColor)) {
                        txtColor = skinInfo.normalTextColor;
                        selectedTxtColor = skinInfo.selectedTextColor;
                    }
                }
                // -1 is the same int as Color.WHITE and is kept when either color string is empty
                // or fails to parse.
                int normalColor = -1;
                int selectedColor = -1;
                if (!TextUtils.isEmpty(txtColor) && !TextUtils.isEmpty(selectedTxtColor)) {
                    try {
                        // The normal color is parsed into a temporary first. Then, if the second
                        // parse throws, normalColor is not yet assigned and both colors stay -1; a
                        // pair is used only when both strings parse.
                        int parsedNormalColor = Color.parseColor(txtColor);
                        selectedColor = Color.parseColor(selectedTxtColor);
                        normalColor = parsedNormalColor;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                tagView.setNormalColor(normalColor);
                tagView.setSelectedColor(selectedColor);
                tagView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping a title selects its page; ViewPagerHelper.bind below keeps the
                        // indicator in sync when the pager is swiped.
                        mViewPager.setCurrentItem(position);
                    }
                });
                tagView.init();
                return tagView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // No indicator is drawn under the titles.
                return null;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(magicIndicator, mViewPager);
    }

    @Override
    public void loadRetry() {
        // Retries only the network requests; the cache is not read again.
        requestHomeNav();
        requestSearchBarRes();
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    protected void setNavEntities(ArrayList<HomeNavEntity> navEntities, boolean fromCache) {
        long time = System.currentTimeMillis();
        // Ignored inputs: an empty list, a cache list when channels are already shown, and a list
        // that CollectionUtils.isSame treats as equal to the current one. The pager is rebuilt
        // only while the fragment is added and not detached.
        if (CollectionUtils.isEmpty(navEntities)) return;
        if (!CollectionUtils.isEmpty(this.navEntities) && fromCache) {
            LogUtils.debug("initData", "initData: cache not use");
            return;
        }
        if (CollectionUtils.isSame(navEntities, this.navEntities)) {
            LogUtils.debug("initData", "initData: no change");
            return;
        }
        if (!isDetached() && isAdded()) {
            this.navEntities = navEntities;
            commonNavigator.c();
            // A new adapter is built on every accepted list, so pagerAdapter and the child
            // fragments it supplies follow the latest list.
            pagerAdapter = new HomeStaticFragmentViewAdapter(getChildFragmentManager(), this.navEntities, this, homeTabLayout);
            mViewPager.setAdapter(pagerAdapter);
            EventTracker.getInstance().log("==> HomeFrgt adapter set duration:[" + (System.currentTimeMillis() - time) + "]-[" + fromCache + "]");
            // The pager keeps one page on each side; further neighbours are warmed by the delayed
            // preload in onPageSelected.
            mViewPager.setOffscreenPageLimit(1);
            // The old listener is removed before the new one is added, so rebuilds never stack
            // listeners.
            mViewPager.removeOnPageChangeListener(pageChangeListener);
            pageChangeListener = new MyOnPageChangeListener();
            mViewPager.addOnPageChangeListener(pageChangeListener);
            pendingPageIndex = -1;
            EventTracker.getInstance().log("HomeFrgt offset screen duration:[" + (System.currentTimeMillis() - time) + "]-[" + fromCache + "]");
            //默认选中第一个类型为1的频道
            for (int index = 0; index < this.navEntities.size(); index++) {
                HomeNavEntity navEntity = this.navEntities.get(index);
                if (navEntity.getType() == 1) {
                    if (pendingPageIndex == -1) {
                        pendingPageIndex = index;
                    }
                    mViewPager.setCurrentItem(index);
                    break;
                }
            }
            notifyLoadingState(LoadingPager.STATE.SUCCEED);
            EventTracker.getInstance().log("HomeFrgt init data done duration:[" + (System.currentTimeMillis() - time) + "]-[" + fromCache + "]");
        } else {
            LogUtils.error("initData", "isDetached!!!");
        }
    }

    private CommonEntity.NavRightIconInfo navRightIcon;

    private void updateNavRightIcon() {
        // Shows the right icon only when the common entity has an icon with nav_bar_display equal
        // to 3; every other path ends by hiding it.
        if (CommonModel.getInstance().getCommonEntity() != null) {
            navRightIcon = CommonModel.getInstance().getCommonEntity().nav_bar_icon;
            if (navRightIcon != null) {
                if (navRightIcon.nav_bar_display == 3) {
                    navRightView.setVisibility(View.VISIBLE);
                    float ratio = 0.0f;
                    try {
                        // A ratio that fails to parse stays 0. Only a positive ratio resizes the
                        // view: ratio "1.5" at density 3 gives a height of 120 px and a width of
                        // 180 px.
                        ratio = Float.parseFloat(navRightIcon.nav_bar_icon_ratio);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (ratio > 0) {
                        ViewGroup.LayoutParams layoutParams = navRightView.getLayoutParams();
                        layoutParams.height = DensityUtils.dp2px(40);
                        layoutParams.width = (int) (DensityUtils.dp2px(40) * ratio);
                        navRightView.setLayoutParams(layoutParams);
                    }
                    ImageLoader.getInstance().load(navRightIcon.nav_bar_icon_url, navRightView, 0);
                    navRightView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // navRightIcon is a field, so the click routes to the link of
                            // whichever icon info the latest update stored.
                            UrlRouter.route(navRightIcon.nav_bar_icon_link).from(HomeFrgt.this).open(getActivity());
                        }
                    });
                    return;
                }
            }
        }
        navRightView.setVisibility(View.GONE);
    }

    private void bindSearchIcon(ImageView imageView, final SearchBarResEntity entity) {
        // A null entity hides the slot. Otherwise the icon is loaded, a click routes to its link
        // and reports the click, and the exposure is reported right away through reportResImp.
        if (entity != null) {
            imageView.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().load(entity.icon, imageView, 0);
            final String resId = ReportUtils.toResId(entity.link);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UrlRouter.route(entity.link).posId(entity.posId).from(HomeFrgt.this).open(getActivity());
                    //上报点击事件
                    ReportDataUtils.report("search_bar_res", "1", resId, HomeFrgt.this, entity.posId, null);
                }
            });
            //上报曝光事件
            ResImp resImp = new ResImp();
            resImp.posId = entity.posId;
            resImp.resId = resId;
            reportResImp(resImp);
        } else {
            imageView.setVisibility(View.GONE);
        }
    }

    private void requestHomeNav() {
        // Each response runs updateNavRightIcon first, even before its code is checked, so the
        // right icon tracks the common entity on every answer.
        HomeRequest homeRequest = HttpServiceFactory.create(HomeRequest.class);
        Call<HomeNavResponse> homeNav = homeRequest.getHomeNav(ReportUtils.toPageId(this));
        homeNav.enqueue(new ApiCallback() {
            @Override
            public void onSuccess(Object data) {
                handleNavResponse((HomeNavResponse) data);
            }

            public void handleNavResponse(HomeNavResponse data) {
                long start = System.currentTimeMillis();
                // A response that arrives after the fragment is removed is dropped.
                if (!isAdded()) return;
                updateNavRightIcon();
                LogUtils.debug("首页频道数据-" + data);
                // Code 0 with items replaces the channels and caches them for loadNavData on a
                // later start. Code 0 without items shows NODATA. Any other code shows ERROR only
                // when no channels are on screen, so a cached list stays visible.
                if (data != null && data.getCode() == 0) {
                    if (data.getData() != null && data.getData().getItems() != null) {
                        // 解析成功
                        ArrayList<HomeNavEntity> tempNavEntities = data.getData().getItems();
                        setNavEntities(tempNavEntities, false);
                        notifyLoadingState(LoadingPager.STATE.SUCCEED);
                        //设置缓存
                        CacheManager.getInstance().put("data_cache_nav_", tempNavEntities);
                    } else {
                        notifyLoadingState(LoadingPager.STATE.NODATA);
                    }
                } else {
                    if (CollectionUtils.isEmpty(navEntities)) {
                        notifyLoadingState(LoadingPager.STATE.ERROR);
                    }
                }
                EventTracker.getInstance().log("==> Home loadChannel onSuccess[" + (System.currentTimeMillis() - start) + "]");
            }

            @Override
            public void onFailure(String msg) {
                // 网络请求错误
                LogUtils.debug("首页频道数据错误-" + msg);
                // A transport failure, like a bad code, leaves any channels already shown in place
                // and only shows the error page when there are none.
                if (CollectionUtils.isEmpty(navEntities)) {
                    notifyLoadingState(LoadingPager.STATE.ERROR);
                }
            }
        });
    }

    private void requestSearchBarRes() {
        HomeRequest homeRequest = HttpServiceFactory.create(HomeRequest.class);
        Call<SearchBarResResponse> homeSearchBarRes = null;
        // If building the call throws, the exception is printed and the method returns with no
        // request made.
        try {
            homeSearchBarRes = homeRequest.getSearchBarRes(ReportUtils.toPageId(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (homeSearchBarRes == null) return;
        homeSearchBarRes.enqueue(new ApiCallback() {

            @Override
            public void onSuccess(Object data) {
                handleSearchBarResponse((SearchBarResResponse) data);
            }

            public void handleSearchBarResponse(SearchBarResResponse data) {
                // Position ids are given by list order before binding, "search_bar_res.1" and
                // "search_bar_res.2"; items after the second are kept in the list but get no icon.
                if (data != null && data.getCode() == 0) {
                    if (data.getData() != null && data.getData().getItems() != null) {
                        searchBarResList = data.getData().getItems();
                        // An empty list returns before binding, so both icon slots keep their
                        // state from the layout.
                        if (CollectionUtils.isEmpty(searchBarResList)) return;

                        SearchBarResEntity first = searchBarResList.get(0);
                        first.posId = "search_bar_res.1";
                        bindSearchIcon(searchRightView, first);

                        if (searchBarResList.size() > 1) {
                            SearchBarResEntity second = searchBarResList.get(1);
                            second.posId = "search_bar_res.2";
                            bindSearchIcon(searchRightView2, second);
                        }
                    }
                }
            }

            @Override
            public void onFailure(String msg) {
                // A failed request shows a retry toast and does not change the icon slots.
                ToastUtils.show("网络请求错误,请重试");
            }
        });
    }

    @Override
    public boolean backPressed() {
        // True tells the caller the back press was handled: that is the case when the current
        // channel fragment's exit() returns false.
        return !canExit();
    }

    @Override
    public ReportPage getCurrentPage() {
        return pageInfoHelper.getCurrentPage();

    }

    @Override
    public void updateCurrentPage(ReportPage currentPage) {
        // Stores the page and, the first time a non-null page arrives while searchBarResList has
        // items, reports each item; if the list arrives later, the next page update reports it.
        pageInfoHelper.setCurrentPage(currentPage);
        if (currentPage != null && !reportedSearchRes && !CollectionUtils.isEmpty(searchBarResList)) {
            reportedSearchRes = true;
            for (SearchBarResEntity entity : searchBarResList) {
                String resId = ReportUtils.toResId(entity.link);
                ReportDataUtils.report(this, entity.posId, resId, (String) null, (HashMap) null);
            }
        }
    }

    @Override
    public PageInfo getRefPageInfo() {
        // Uses the helper's referrer when it has one, and the base class's otherwise.
        PageInfo refPageInfo = pageInfoHelper.getRefPageInfo();
        if (refPageInfo != null) return refPageInfo;
        return super.getRefPageInfo();
    }

    @Override
    public PageInfo getPageInfo() {
        return pageInfoHelper.getPageInfo();
    }

    //首页多页 接口实现区域
    public Fragment getCurrentFragment() {
        // Null until an adapter exists; after that it is whatever the adapter reports as its
        // primary fragment.
        if (pagerAdapter == null) return null;
        return pagerAdapter.getPrimaryFragment();
    }

    public int getPageCount() {
        if (pagerAdapter == null) return 0;
        return pagerAdapter.getCount();
    }

    @Override
    public void onBottomDoubleClick() {
        LogUtils.debug("onBottomDoubleClick", "onBottomDoubleClick: " + getCurrentFragment());
        // Double taps are passed on only when the current child page implements the same callback.
        if (getCurrentFragment() instanceof BottomDoubleClickCallBack) {
            ((BottomDoubleClickCallBack) getCurrentFragment()).onBottomDoubleClick();
        }
    }

    public boolean isHomePageShown() {
        return getCurrentFragment() instanceof HomePageFragment;
    }

    /**
     * True only until the first onPause, so only the first resume reports the main page here;
     * later visibility changes report through onVisibleChange.
     */
    private boolean shouldReportOnResume = true;

    @Override
    public void onResume() {
        super.onResume();
        if (shouldReportOnResume) {
            reportMainPage();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        shouldReportOnResume = false;
        this.onCustomerEvent(MTActivityEvent.STOP);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Cancels any report still scheduled by reportMainPage.
        spController.cancel();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hiding stops the rotation timer; showing starts it again from the current
        // recommendIndex, not from the first hint.
        if (hidden) {
            if (searchRotateDisposable != null) {
                if (!searchRotateDisposable.isDisposed()) {
                    searchRotateDisposable.dispose();
                }
                searchRotateDisposable = null;
            }
        } else {
            startSearchRotation();
        }

        if (getCurrentFragment() instanceof ChannelFrgt) {
            ((ChannelFrgt) getCurrentFragment()).onParentHiddenChange(hidden);
        }

        // Before the view exists, only the rotation and the child notification above run.
        if (!viewCreated) return;
        if (!hidden) {
            // Reporting is handed over in order: the container's current page first, then this
            // fragment as the container's page, then the visible child page when it is a
            // ReportPage, so the child ends up as the current page.
            if (getContainer() != null) {
                updateCurrentPage(getContainer().getCurrentPage());
                getContainer().updateCurrentPage(this);
            }
            if (getCurrentFragment() instanceof ReportPage) {
                updateCurrentPage((ReportPage) getCurrentFragment());
            }
            EventBus.getDefault().post(new StaggeredGridItemController.HideEvent());
        }
    }

    @Override
    public void onVisibleChange(boolean visible) {
        // Becoming visible schedules the main-page report; becoming invisible sends the STOP event
        // first, then the base class is told.
        if (visible) {
            reportMainPage();
        } else {
            this.onCustomerEvent(MTActivityEvent.STOP);
        }
        super.onVisibleChange(visible);
    }

    private void reportMainPage() {
        // The schedule goes through spController, which onStop cancels.
        spController.schedule(this, "main_page", MTActivityEvent.STOP, null, false, -1);
    }

    //接收切换首页频道的广播
    public class MsgReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Acts only when "what" is 10008. A valid "obj" index switches to that page. A missing
            // (-1) or out-of-range index returns to pendingPageIndex: with 5 pages, obj 7 goes
            // back to the default channel.
            if (intent == null) return;

            int what = intent.getIntExtra("what", 0);
            if (what == 10008) {
                int obj = intent.getIntExtra("obj", -1);
                if (obj >= 0 && obj < getPageCount()) {
                    if (mViewPager != null) {
                        mViewPager.setCurrentItem(obj);
                    }
                } else {
                    restorePendingPage();
                }
            }
        }
    }

    private void restorePendingPage() {
        // Does nothing when no default channel was recorded (-1) or when the recorded index is no
        // longer below the page count.
        if (pendingPageIndex < 0 || pendingPageIndex >= pagerAdapter.getCount()) return;
        if (mViewPager != null) {
            mViewPager.setCurrentItem(pendingPageIndex);
        }
    }

    public boolean canExit() {
        // Only a ChannelFrgt can veto leaving; any other child page, or no adapter at all, allows
        // exit.
        if (getCurrentFragment() instanceof ChannelFrgt) {
            return ((ChannelFrgt) getCurrentFragment()).exit();
        }
        return true;
    }

    /**
     * ViewPage选择监听
     */
    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        void preloadFragment(int index) {
            // Out-of-range indexes are ignored, so preloading around the first or last page
            // touches one neighbour only.
            if (index >= 0 && index < getPageCount()) {
                Fragment fragment = pagerAdapter.getFragment(index);
                if (fragment instanceof ChannelFrgt) {
                    ((ChannelFrgt) fragment).preLoad();
                } else if (fragment instanceof PreLoadable) {
                    ((PreLoadable) fragment).preLoadData();
                }
            }
        }

        @Override
        public void onPageSelected(int position) {
            // Selections beyond the adapter or the list are ignored after logging, since the two
            // can briefly differ while setNavEntities rebuilds.
            int size = navEntities == null ? 0 : navEntities.size();
            EventTracker.getInstance().log("main onPageSelected :[" + position + "],[" + getPageCount() + "],[" + size + "]");
            if (position >= getPageCount()) return;
            if (navEntities == null || position >= navEntities.size()) return;
            //埋点上报
            EventReporter.reportTabSelected(navEntities.get(position).getValue());
            // Two seconds after a selection, the neighbours are preloaded through handler:
            // selecting position 3 preloads 4 then 2, and position 0 preloads only 1.
            handler.postDelayed(() -> preloadAround(position), 2 * 1000);
            //不是首页时重置
            if (!(getCurrentFragment() instanceof HomePageFragment)) {
                homeTabLayout.reset();
            }
            // Posted on every page change, as onHiddenChanged also does when the fragment is
            // shown.
            EventBus.getDefault().post(new StaggeredGridItemController.HideEvent());
        }

        private void preloadAround(int position) {
            preloadFragment(position + 1);
            preloadFragment(position - 1);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }

    }

    /**
     * Holds the current report page and page info used by the PageInfoProvider and PageHost
     * methods above.
     */
    PageInfoHelper pageInfoHelper = new PageInfoHelper(this);
    /**
     * Created with the Looper of the thread that builds the fragment; the delayed preloads run on
     * it.
     */
    Handler handler = new Handler();
    private MsgReceiver msgReceiver;
    private final int pageLimit = 3;

    @Override
    public void onDetach() {
        super.onDetach();
        // Unregisters from the same activity used in onAttach, then drops the reference and the
        // hint stream registration.
        if (activity != null && msgReceiver != null) {
            activity.unregisterReceiver(msgReceiver);
        }
        activity = null;
        RxEventBus.getInstance().unregister("event_recommend_search", recommendSearchObservable);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops any rotation timer still running, for example when the fragment is destroyed while
        // visible.
        if (searchRotateDisposable != null) {
            if (!searchRotateDisposable.isDisposed()) {
                searchRotateDisposable.dispose();
            }
            searchRotateDisposable = null;
        }
    }
}
