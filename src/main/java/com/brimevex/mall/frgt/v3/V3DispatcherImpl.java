/*
 * Builds and drives the home page's top area. createTopView inflates the layout, starts the top
 * image's animation when it has one, and creates the search and trumpet zones; bindViewPager then
 * attaches a CommonNavigator to the magic indicator and the ViewPager. Each refreshData fires
 * three independent loads: the nav list from /v2/home/nav, a one-time read of the cached nav list,
 * and the search and nav bar icons from /v1/config/home_bar. Both nav sources feed applyNavData,
 * which decides whether a list replaces the shown tabs and, if so, installs an adapter that builds
 * NavTitleView and NavIndicatorView instances. createTopView must run before bindViewPager, and
 * bindViewPager before nav data arrives, since each uses what the earlier one sets up.
 */
package com.brimevex.mall.frgt.v3;

import android.app.Activity;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.github.galnobex.libs.basic.net.NetHelper;
import com.github.galnobex.libs.basic.net.observer.ARequestObserver;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gyf.barlibrary.e;
import com.manager.SimpleCacheManager;
import com.solrato.base.config.BuildConfigs;
import com.solrato.base.utils.CollectionUtils;
import com.brimevex.mall.app.R;
import com.brimevex.mall.app.binding.HomeTopBinding;
import com.brimevex.mall.business.home.entity.HomeNavEntity;
import com.brimevex.mall.business.home.response.HomeNavResponse;
import com.brimevex.mall.frgt.adapter.GroupConsumer;
import com.brimevex.mall.frgt.switcher.ADispatcherImpl;
import com.brimevex.mall.frgt.switcher.DispatcherNavigatorAdapter;
import com.brimevex.mall.frgt.switcher.EDispatcher;
import com.brimevex.mall.frgt.v3.data.V3HomeBarResponseDTO;
import com.brimevex.mall.frgt.v3.data.V3HomeNavBarDTO;
import com.brimevex.mall.frgt.v3.data.V3HomeSearchBarDTO;
import com.brimevex.mall.router.ClickEventBuilder;
import com.brimevex.mall.store.constants.ConsumeListener;
import com.brimevex.mall.store.constants.DelegatingConsumer;
import com.brimevex.mall.utils.DisplayUtils;
import com.brimevex.mall.utils.ImageLoader2;
import com.brimevex.mall.utils.LogUtils2;
import com.brimevex.mall.utils.ReportDataUtils;
import com.brimevex.mall.view.LoadingPager;
import com.report.AppIdResolver;
import com.report.PageHolder;
import com.report.PageInfo;
import com.report.ReportPage;
import com.report.ResImp;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.BiConsumer;
import io.reactivex.schedulers.Schedulers;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

public class V3DispatcherImpl extends ADispatcherImpl<HomeNavEntity> {
    private HomeTopBinding binding;
    private SearchZoneV3VO searchZone;
    private TrumpetZoneV3VO trumpetZone;
    private PageInfo pageInfo;
    private final DispatcherCallback callback;
    private boolean useCache = true;
    /**
     * Set on the first cache read; after that loadNavData emits nothing, so later refreshes skip
     * the disk cache.
     */
    private boolean cacheConsumed = false;
    /**
     * The list the tabs are built from. It stays null until a non-empty list passes applyNavData,
     * and the adapter's getCount and getTitleView read it live.
     */
    private List<HomeNavEntity> navItems;
    private CommonNavigator navIndicator;
    /**
     * Kept so a tab click can switch pages; title clicks do nothing while it is null.
     */
    private ViewPager viewPager;

    public V3DispatcherImpl(Context context, PageHolder holder, DispatcherCallback callback) {
        super(context, holder);
        this.pageInfo = holder.getCurrentPageInfo();
        this.callback = callback;
    }

    private boolean isNullOrEmpty(List<HomeNavEntity> list) {
        return list == null || list.isEmpty();
    }

    /**
     * Two null or empty lists count as equal, and exactly one empty list counts as different (the
     * XOR). Otherwise lists match only with the same size and an equal hashCode at every index, so
     * order matters: [A, B] and [B, A] differ unless their hashes happen to line up.
     */
    public boolean isSameNavList(List<HomeNavEntity> oldList, List<HomeNavEntity> newList) {
        if (isNullOrEmpty(oldList) && isNullOrEmpty(newList)) return true;
        if (isNullOrEmpty(oldList) ^ isNullOrEmpty(newList)) return false;
        if (oldList.size() != newList.size()) {
            return false;
        }
        for (int index = 0, size = oldList.size(); index < size; index++) {
            HomeNavEntity oldEntity = oldList.get(index);
            HomeNavEntity newEntity = newList.get(index);
            LogUtils2.debug("dispatcher_v3_nav_indicator", "check items:[" + index + "," + oldEntity + "," + newEntity + "]");
            if (oldEntity.hashCode() != newEntity.hashCode()) {
                return false;
            }
        }
        return true;
    }

    @Override
    protected void refreshData() {
        // The three requests run asynchronously, so the network and cached nav lists may arrive in
        // either order; the checks in applyNavData sort that out.
        LogUtils2.debug("HOME_DISPATCHER_IMPL", "v3 dispatcher impl sync request");
        requestNavData();
        loadNavData();
        requestHomeBar();
    }

    @Override
    public void onVisibleChange(boolean isVisible) {
        super.onVisibleChange(isVisible);
        // Both zones exist only after createTopView, so visibility changes before that touch
        // neither.
        if (null != searchZone) {
            if (isVisible) {
                searchZone.stopSearchWheel();
            } else {
                searchZone.beginSearchWheel();
            }
        }

        if (null != trumpetZone) {
            if (isVisible) {
                trumpetZone.stopWheel();
            } else {
                trumpetZone.beginWheel();
            }
        }
    }

    public View createTopView() {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_home_dispatcher_v3_top_nav, null, false);
        binding = DataBindingUtil.bind(view);
        // If binding fails, no zones are created, and getContentView tries again on its next call.
        if (null == binding) {
            return null;
        }
        startTopAnimation();
        // Both zones get a binder from createPageBinder, so their exposure reports carry the page
        // info that is current when each report fires.
        searchZone = new SearchZoneV3VO(this::onSearchZoneNav, createPageBinder(), binding.scrollSearch);
        trumpetZone = new TrumpetZoneV3VO(this::onTrumpetZoneNav, createPageBinder(), this::onTrumpetZoneReport, binding.scrollInfos);

        // Only an Activity context resizes the spacer; other contexts keep the height from the
        // layout.
        if (context instanceof Activity) {
            binding.statusBarSpace.getLayoutParams().height = e.c((Activity) context);
            binding.statusBarSpace.requestLayout();
        }
        bindTopClick();
        return binding.getRoot();
    }

    /**
     * Attaches getPvContainer as the source page before navigating; the trumpet zone handler below
     * does the same.
     */
    private void onSearchZoneNav(ClickEventBuilder.NavBuilder builder) throws Exception {
        builder.page(getPvContainer()).navigate(context);
    }

    private void onTrumpetZoneNav(ClickEventBuilder.NavBuilder builder) throws Exception {
        builder.page(getPvContainer()).navigate(context);
    }

    private void onTrumpetZoneReport(ReportDataUtils.ClickReportData reportData) throws Exception {
        ReportDataUtils.reportClick(reportData, getPvContainer());
    }

    private void startTopAnimation() {
        Drawable drawable = binding.imageTopNav.getDrawable();
        if (drawable instanceof AnimationDrawable) {
            ((AnimationDrawable) drawable).start();
        }
    }

    private static void onRootClick(View v) {
    }

    private BiConsumer<ResImp, Integer> createPageBinder() {
        // The method reference reads pageInfo each time a report fires, so updatePageInfo also
        // affects zones created earlier.
        return this::bindPageInfo;
    }

    /**
     * Without page info the resource is still reported, only without the extra page.
     */
    private void bindPageInfo(ResImp res, Integer index) throws Exception {
        if (pageInfo != null) {
            res.putExtraPage(pageInfo);
        }
        reportResImpWithCount(res, index);
    }

    @Override
    public void bindViewPager(ViewPager viewPager) {
        // Reads binding, so createTopView must already have succeeded.
        this.viewPager = viewPager;
        LogUtils2.debug("dispatcher_v3_nav_indicator", "bind view pager [" + viewPager + "]");
        calculateZoneHeight();
        navIndicator = new CommonNavigator(context);
        navIndicator.setLeftPadding(-5);
        navIndicator.setRightPadding(-5);
        navIndicator.setIndicatorOnTop(true);
        binding.magicIndicator.setNavigator(navIndicator);
        // ViewPagerHelper forwards the pager's scroll and selection events to the indicator, which
        // passes them on to the NavTitleView and NavIndicatorView callbacks.
        ViewPagerHelper.bind(binding.magicIndicator, viewPager);

    }

    /**
     * Builds a new consumer on each call, with no listeners attached.
     */
    public DelegatingConsumer createConsumer() {
        return GroupConsumer.create(binding.verticalNodeView, new ConsumeListener[]{});
    }

    public boolean isTopViewEnabled() {
        return true;
    }

    public void destroy() {
        if (null != searchZone) {
            searchZone.destroy();
        }
        if (null != trumpetZone) {
            trumpetZone.destroy();
        }
        // Stops the top image animation begun in startTopAnimation; the null checks cover a
        // destroy that happens before the view was built.
        if (null != binding && null != binding.imageTopNav && binding.imageTopNav.getDrawable() instanceof AnimationDrawable) {
            ((AnimationDrawable) binding.imageTopNav.getDrawable()).stop();
        }
    }

    private int zoneStartIndex = 0;
    private int zoneIndex = 0;

    public void updatePageInfo(ReportPage reportPage) {
        // A null page is ignored, so the previous page info stays in use.
        if (reportPage != null) {
            this.pageInfo = reportPage.getPageInfo();
        }
    }

    private int zoneHeight;
    private int zoneTranslation;
    private int zoneMaxOffset;

    /**
     * zoneHeight is the smaller of the node view's layout height and 46dp. With a height of 115 px
     * and 46dp at 138 px, zoneHeight is 115, zoneTranslation is (int)(−34.5) = −34 because the
     * cast truncates toward zero, and zoneMaxOffset is 115. A WRAP_CONTENT or MATCH_PARENT height
     * is a negative constant and would win the min.
     */
    private void calculateZoneHeight() {
        ViewGroup.LayoutParams layoutParams = binding.verticalNodeView.getLayoutParams();
        int maxHeight = layoutParams.height;
        zoneHeight = Math.min(maxHeight, DisplayUtils.dpToPx(46f));
        zoneTranslation = (int) (-zoneHeight * 0.3);
        zoneMaxOffset = zoneHeight;

        ViewGroup.LayoutParams titleParams = binding.titleTv.getLayoutParams();
        LogUtils2.debug("HOME_DISPATCHER_IMPL", "calculateZoneHeight:[" + zoneIndex + "," + zoneHeight + "," + titleParams.width + "," + titleParams.height + "," + maxHeight + "," + DisplayUtils.dpToPx(46f) + "]");
    }

    @EDispatcher(ignored = true)
    @Override
    public void bindImageView(ImageView imageView) {
        //do nothing
    }


    @Override
    public void bindPvHelper(PageHolder pageHolder) {
        //do nothing
    }

    @Override
    public View getContentView() {
        // Creates the top view lazily on the first call and returns the same root afterwards.
        return binding == null ? createTopView() : binding.getRoot();
    }

    @Override
    public DelegatingConsumer getConsumer() {
        // Returns null until the top view exists; after that, each call builds a fresh consumer.
        return binding == null ? null : createConsumer();
    }

    @Override
    public boolean isV3Index() {
        return true;
    }

    @Override
    public int getCurrentIndex() {
        return 1;
    }

    @Override
    public void onBackToTop() {
        if (binding != null) {
            binding.verticalNodeView.onExpand();
        }
    }

    public interface DispatcherCallback {
    }

    private void requestHomeBar() {
        // Runs on an IO thread and delivers on the main thread, because onHomeBar changes views.
        NetHelper.newRequestDto()
                .path("/v1/config/home_bar")
                .request(V3HomeBarResponseDTO.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ARequestObserver() {
                    @Override
                    protected void handleData(Object o) {
                        onHomeBar((V3HomeBarResponseDTO) o);
                    }

                    protected void onHomeBar(V3HomeBarResponseDTO dto) {
                        // The search bar config drives backIv and the nav bar config drives
                        // searchIv; a missing part hides its view.
                        bindSearchBar(binding.backIv, dto.getSearchBar());
                        bindNavBar(binding.searchIv, dto.getNavBar());
                    }
                });
    }

    private void bindSearchBar(ImageView backIv, V3HomeSearchBarDTO searchBar) {
        if (searchBar != null) {
            backIv.setVisibility(View.VISIBLE);
            ImageLoader2.getInstance().loadImageWithPlaceholder(searchBar.getIcon(), backIv, 0);
            String resId = AppIdResolver.getResId(searchBar.getLink());
            // resId is resolved once here and reused by the exposure report below and by every
            // click report.
            backIv.setOnClickListener(view -> onSearchBarClick(searchBar, "search_bar_res.1", resId, view));

            ResImp resImp = new ResImp();
            resImp.posId = "search_bar_res.1";
            resImp.resId = resId;
            try {
                // Reports one exposure per successful home bar response, with a null index. A
                // failure is only printed, so the rest of the bind still holds.
                createPageBinder().accept(resImp, null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            backIv.setVisibility(View.GONE);
        }
    }

    private void onSearchBarClick(V3HomeSearchBarDTO searchBar, String posId, String resId, View view) {
        try {
            // Navigation and the click report share one try, so if go() throws, the click is not
            // reported.
            ClickEventBuilder.from(searchBar.getLink())
                    .posId(posId)
                    .page(getPvContainer())
                    .go();
            ReportDataUtils.ClickReportData clickReportData =
                    new ReportDataUtils.ClickReportData("search_bar_res", "1", resId, posId);
            ReportDataUtils.reportClick(clickReportData, getPvContainer());

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void bindNavBar(ImageView searchIv, V3HomeNavBarDTO navBar) {
        if (navBar != null) {
            float ratio = 0f;
            try {
                // A null or non-numeric ratio throws, is printed, and leaves ratio at 0.
                ratio = Float.parseFloat(navBar.getRatio());
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Only a positive ratio resizes the icon, to a height of 40dp and a width of 40dp
            // times the ratio. With 40dp at 120 px, a ratio of 2.5 gives 300 × 120 px; otherwise
            // the layout size is kept.
            if (ratio > 0f) {
                ViewGroup.LayoutParams navLp = searchIv.getLayoutParams();
                navLp.height = DisplayUtils.dpToPx(40f);
                navLp.width = (int) (DisplayUtils.dpToPx(40f) * ratio);
                searchIv.setLayoutParams(navLp);
            }
            ImageLoader2.getInstance().loadImageWithPlaceholder(navBar.getIcon(), searchIv, 0);
            searchIv.setOnClickListener(view -> onNavBarClick(navBar, view));
            searchIv.setVisibility(View.VISIBLE);
            // spaceView is shown and hidden together with searchIv.
            binding.spaceView.setVisibility(View.VISIBLE);
        } else {
            binding.spaceView.setVisibility(View.GONE);
            searchIv.setVisibility(View.GONE);
        }
    }

    private void onNavBarClick(V3HomeNavBarDTO navBar, View view) {
        ClickEventBuilder.from(navBar.getLink())
                .page(getPvContainer())
                .go();
    }


    private void bindTopClick() {
        binding.setClickHandler(v -> {
            onRootClick(v);

        });
    }

    public int getTopViewType() {
        return 1;
    }

    private void resetNavState() {
    }

    private void requestNavData() {
        // Page parameters from the current container are sent with the request.
        NetHelper
                .newRequestDto()
                .path("/v2/home/nav")
                .params(AppIdResolver.getPageParams(getPvContainer()))
                .request(HomeNavResponse.Data.class)
                .subscribe(new ARequestObserver() {
                    @Override
                    protected void handleData(Object o) {
                        onNavData((HomeNavResponse.Data) o);
                    }

                    protected void onNavData(HomeNavResponse.Data data) {
                        LogUtils2.debug("HOME_DISPATCHER_IMPL", "==> V3Dispatcher impl on Refresh [" + data + "]");
                        if (data != null) {
                            resetNavState();
                            // Network data goes in with fromCache false, so it can replace a list
                            // that came from the cache.
                            applyNavData(data.getItems(), false);
                            // Saved even when applyNavData kept the old list, so the next cache
                            // read gets the latest items.
                            SimpleCacheManager.getInstance().save("data_cache_nav_", data.getItems());
                        } else {
                            notifyDataError(LoadingPager.STATE.NODATA, "");
                        }
                    }

                    @Override
                    protected void handleError(String message, int code) {
                        super.handleError(message, code);
                        LogUtils2.debug("HOME_DISPATCHER_IMPL", "==> V2Dispatcher impl on Refresh error :[" + message + "," + code + "]");
                        // A null payload above shows the no-data state, while a request failure
                        // here shows the error state.
                        notifyDataError(LoadingPager.STATE.ERROR, "");
                    }
                });
    }

    private void loadNavData() {
        // the cached nav list is only read once
        Observable observable = !cacheConsumed ? Observable.just(true) : Observable.empty();
        // Observable.empty completes without items, so on later refreshes map, and with it
        // loadCachedNav and handleData, never run.
        observable
                .map(this::loadCachedNav)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ARequestObserver() {
                    @Override
                    protected void handleData(Object o) {
                        onCachedNav((List) o);
                    }

                    protected void onCachedNav(List<HomeNavEntity> data) {
                        LogUtils2.debug("HOME_DISPATCHER_IMPL", "==> V3Dispatcher 缓存 on Refresh [" + data + "]");
                        applyNavData(data, true);
                    }
                });
    }

    /**
     * The argument is the emitted true and is ignored. The saved list is returned when it is an
     * ArrayList; otherwise debug builds parse navData.json from assets with Gson. Any other case
     * returns null, which RxJava 2 rejects from map, so the stream ends with an error and
     * onCachedNav is not called.
     */
    private List loadCachedNav(Object cacheConsumed) throws Exception {
        // Set on the IO thread before the read, so even a failed read counts as consumed.
        this.cacheConsumed = true;
        Serializable navCache = SimpleCacheManager.getInstance().loadSync("data_cache_nav_");
        if (navCache instanceof ArrayList) {
            return (List) navCache;
        }
        if (BuildConfigs.isDebug()) {
            InputStream inputStream = context.getResources().getAssets().open("navData.json");
            InputStreamReader reader = new InputStreamReader(inputStream);
            List navData = new Gson().fromJson(reader, new TypeToken<ArrayList<HomeNavEntity>>() {
            }.getType());
            return navData;
        }
        return null;
    }

    private void applyNavData(List<HomeNavEntity> data, boolean fromCache) {
        // The checks run in order: an empty list is dropped, a cached list is dropped once any
        // list is shown, and a list equal to the shown one is dropped. If network data arrives
        // first, a later cache read is discarded by the second check. If the cache arrives first,
        // a network list with matching hashes is discarded by the third, which keeps the cached
        // list and skips the refresh notice.
        if (CollectionUtils.isEmpty(data)) {
            return;
        }
        if (!CollectionUtils.isEmpty(this.navItems) && fromCache) {
            LogUtils2.debug("dispatcher_v3_nav_indicator", "initData: cache not use");
            return;
        }
        if (isSameNavList(data, this.navItems)) {
            LogUtils2.debug("dispatcher_v3_nav_indicator", "initData: no change");
            return;
        }
        this.navItems = data;
        // The adapter reads the navItems field rather than the data argument, so it reflects the
        // latest applied list.
        navIndicator.setAdapter(new DispatcherNavigatorAdapter() {
            @Override
            public int getCount() {
                return V3DispatcherImpl.this.navItems == null ? 0 : V3DispatcherImpl.this.navItems.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                HomeNavEntity homeNavEntity = V3DispatcherImpl.this.navItems.get(index);
                // A null entry yields no title view for that index.
                if (null == homeNavEntity) {
                    return null;
                }
                NavTitleView titleView = new NavTitleView(context, homeNavEntity.getLabel(), binding.magicIndicator);
                // The first title is selected as it is created, so tab 0 starts enlarged before
                // any scroll event.
                if (index == 0) {
                    titleView.a(index, -1);
                }
                titleView.setOnClickListener(view -> onTitleClick(index, view));
                return titleView;
            }

            private void onTitleClick(int index, View view) {
                if (viewPager != null) {
                    viewPager.setCurrentItem(index);
                }
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // A new indicator view is built on every call.
                NavIndicatorView indicatorView = new NavIndicatorView(context);
                LogUtils2.debug("dispatcher_v3_nav_indicator", "create indicator [" + indicatorView + "]");
                return indicatorView;
            }
        });
        navIndicator.c();
        // The base class is told about the new list, and whether it came from the cache, only
        // after the adapter is installed.
        super.notifyDataRefresh(data, fromCache);

    }
}
