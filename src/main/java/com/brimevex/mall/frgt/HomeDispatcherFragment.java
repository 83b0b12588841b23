package com.brimevex.mall.frgt;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.github.galnobex.libs.basic.net.observer.ARequestObserver;
import com.manager.FeatureManager;
import com.brimevex.mall.app.R;
import com.brimevex.mall.app.binding.HomePageDispatcherBinding;
import com.brimevex.mall.business.channel.frgt.ChannelFrgt;
import com.brimevex.mall.business.common.controller.StaggeredGridItemController;
import com.brimevex.mall.business.home.BottomDoubleClickCallBack;
import com.brimevex.mall.business.home.entity.HomeNavEntity;
import com.brimevex.mall.business.home.fragment.HomePageFragment;
import com.brimevex.mall.contract.BackPressHandler;
import com.brimevex.mall.entity.response.RecommendDanmuResp;
import com.brimevex.mall.frgt.switcher.ADispatcherImpl;
import com.brimevex.mall.frgt.switcher.ConsumerReceiver;
import com.brimevex.mall.frgt.switcher.Dispatcher2;
import com.brimevex.mall.frgt.switcher.DispatcherDelegate;
import com.brimevex.mall.frgt.switcher.HomeDispatcherViewPagerAdapter;
import com.brimevex.mall.frgt.v2.V2DispatcherImpl;
import com.brimevex.mall.frgt.v3.V3DispatcherImpl;
import com.brimevex.mall.frgt.v3.pv.V3PVContainerHelper;
import com.brimevex.mall.frgt.vm.HPDispatcherVO;
import com.brimevex.mall.helper.EventBusHelper;
import com.brimevex.mall.model.RecommendModel;
import com.brimevex.mall.store.constants.DelegatingConsumer;
import com.brimevex.mall.utils.Logger;
import com.brimevex.mall.utils.NavTracker;
import com.brimevex.mall.utils.ReportDataUtils;
import com.brimevex.mall.view.RecommendDanmuView;
import com.brimevex.mall.view.LoadingPager;
import com.brimevex.mall.view.TranslationViewGroup;
import com.report.MTActivityEvent;
import com.report.PVContainer;
import com.report.PageHolder;
import com.report.PageInfo;
import com.report.PageTracker;
import com.report.Report;
import com.report.ReportPage;
import com.report.ResImp;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.jetbrains.annotations.NotNull;

/**
 * Pages are tracked through pageHelper. It is a V3PVContainerHelper or a PageTracker, depending on
 * which dispatcher createDispatcher built last.
 */
@Report(opportunity = 1, pageName = "main_page")
public class HomeDispatcherFragment extends BaseHomeFragment implements BackPressHandler, BottomDoubleClickCallBack, DispatcherDelegate<HomeNavEntity>, PVContainer {
    private HPDispatcherVO viewModel;
    private HomePageDispatcherBinding binding;
    private Dispatcher2<HomeNavEntity> dispatcher;
    private HomeDispatcherViewPagerAdapter viewPagerAdapter;
    /**
     * This starts at -1. updatePagerData opens Math.max(defaultPosition, 1), so -1 opens pager item
     * 1.
     */
    private int defaultPosition = -1;
    private final CompositeDisposable disposables = new CompositeDisposable();
    private SwitchReceiver switchReceiver;
    private PageHolder pageHelper;
    private boolean shouldReportOnResume = true;

    private List<HomeNavEntity> getNavEntities() {
        return viewPagerAdapter == null ? Collections.emptyList() : viewPagerAdapter.getItems();
    }

    private TranslationViewGroup getV2TabLayout() {
        if (this.dispatcher instanceof V2DispatcherImpl) {
            return ((V2DispatcherImpl) this.dispatcher).getTabLayout();
        }
        return null;
    }

    @Override
    protected boolean hasCache() {
        return false;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.debug("HOME_DISPATCHER_FRAGMENT", "onCreate");
        EventBusHelper.register(this);
    }

    @Override
    public void onViewCreated(@NotNull View view, @Nullable Bundle savedInstanceState) {
        // This must be set before super.onViewCreated, which may read it.
        this.statusBarVisible = false;
        super.onViewCreated(view, savedInstanceState);
        Logger.debug("HOME_DISPATCHER_FRAGMENT", "onViewCreated");
        getContainer().updateCurrentPage(this);
        bindViewPager();
        startDanmuTimer();
    }

    @Override
    public void onVisibleChange(boolean visible) {
        // When visible, a STOP report is scheduled through spController. When hidden, STOP is sent
        // at once.
        if (visible) {
            reportPageStop();
        } else {
            onCustomerEvent(MTActivityEvent.STOP);
        }
        super.onVisibleChange(visible);
        Logger.debug("HOME_DISPATCHER_FRAGMENT", "onVisibleChange:[" + visible + "," + this.pageHelper + "]");
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        Logger.debug("HOME_DISPATCHER_FRAGMENT", "onHiddenChanged:[" + hidden + "]");
        // The dispatcher receives the hidden flag itself, not its inverse.
        if (this.dispatcher != null) {
            this.dispatcher.onVisibleChange(hidden);
        }
        if (getCurrentFragment() instanceof ChannelFrgt) {
            ((ChannelFrgt) getCurrentFragment()).onParentHiddenChange(hidden);
        }
        // The container's previous current page is recorded first, then this fragment registers as
        // the container's page. A ReportPage child then takes over as current page. viewCreated
        // guards the pageHelper use inside updateCurrentPage.
        if (this.viewCreated && !hidden) {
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
    public void bindPVContainer(PVContainer pvContainer) {
        super.bindPVContainer(pvContainer);
        Logger.debug("HOME_DISPATCHER_FRAGMENT", "bind pv container:[" + pvContainer + "]");
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.debug("HOME_DISPATCHER_FRAGMENT", "onResume");
        // This is true only until the first onPause. No shown code sets it back, so later resumes
        // schedule nothing.
        if (this.shouldReportOnResume) {
            reportPageStop();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        Logger.debug("HOME_DISPATCHER_FRAGMENT", "onPause");
        this.shouldReportOnResume = false;
        onCustomerEvent(MTActivityEvent.STOP);
    }

    @Override
    public void onStop() {
        super.onStop();
        Logger.debug("HOME_DISPATCHER_FRAGMENT", "onStop");
        // Cancels any STOP report still pending from reportPageStop.
        this.spController.cancel();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the registration made in onCreate.
        EventBusHelper.unregister(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // clear(), unlike dispose(), keeps the container usable. A timer started by the next
        // onViewCreated can still be added to it.
        this.disposables.clear();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.switchReceiver = new SwitchReceiver();
        // Listens for the "HomeFrgt" broadcast handled by SwitchReceiver. It is unregistered in
        // onDetach.
        if (android.os.Build.VERSION.SDK_INT >= 33) {
            activity.registerReceiver(this.switchReceiver, new IntentFilter("HomeFrgt"), Context.RECEIVER_NOT_EXPORTED);
        } else {
            activity.registerReceiver(this.switchReceiver, new IntentFilter("HomeFrgt"));
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // The receiver is unregistered only while the activity is still reachable.
        if (getActivity() != null && this.switchReceiver != null) {
            getActivity().unregisterReceiver(this.switchReceiver);
        }
    }

    @Override
    protected String getTitle() {
        return null;
    }

    @Override
    protected View createSuccessView() {
        // Inflated without a parent. A null binding fails fast here, before any view field is
        // dereferenced.
        this.binding = (HomePageDispatcherBinding) DataBindingUtil.bind(LayoutInflater.from(getContext()).inflate(R.layout.fragment_home_dispatcher, null, false));
        if (this.binding == null) {
            throw new NullPointerException("binding is null");
        }
        // Created lazily so the same view model survives view recreation.
        if (this.viewModel == null) {
            this.viewModel = new HPDispatcherVO();
        }
        // This must run after binding is set, because switchDispatcher fills binding.topNavContent
        // and binding.contentPager.
        refreshRubikStatus();
        this.binding.setDispatcher(this.viewModel);
        return this.binding.getRoot();
    }

    @Override
    public void loadData() {
        super.loadData();
        Logger.debug("HOME_DISPATCHER_FRAGMENT", "loadData," + this.dispatcher);
        if (this.dispatcher != null) {
            // Loading and retrying both just rebind this fragment as the dispatcher's delegate.
            this.dispatcher.bindDelegate(this);
        }
    }

    @Override
    public void loadRetry() {
        Logger.debug("HOME_DISPATCHER_FRAGMENT", "loadRetry," + this.dispatcher);
        if (this.dispatcher != null) {
            this.dispatcher.bindDelegate(this);
        }
    }

    @Override
    public boolean backPressed() {
        // Returns true (back press consumed) while the current ChannelFrgt refuses to exit.
        return !canExit();
    }

    @Override
    public void onDataRefresh(List<HomeNavEntity> dataSet, boolean fromCache) {
        // This assumes pageHelper and dispatcher already exist. Both are set by createSuccessView.
        this.pageHelper.setDefaultPage(this);
        if (this.dispatcher instanceof V3DispatcherImpl) {
            ((V3DispatcherImpl) this.dispatcher).updatePageInfo((ReportPage) this);
        }
        this.dispatcher.bindImageView(this.binding.headerBg);
        Logger.info("HOME_DISPATCHER_FRAGMENT", "notifyDataRefresh:[" + this.pageHelper + "," + dataSet + "," + fromCache + "]");
        // Order matters. The pager first opens item max(defaultPosition, 1), and selectDefaultTab
        // then moves to the matching tab.
        reportPV(1);
        updatePagerData(dataSet);
        notifyLoadingState(LoadingPager.STATE.SUCCEED);
        selectDefaultTab(dataSet);
    }

    @Override
    public void onBottomDoubleClick() {
        Logger.debug("HOME_DISPATCHER_FRAGMENT", "onBottomDoubleClick: " + getCurrentFragment());
        if (getCurrentFragment() instanceof BottomDoubleClickCallBack) {
            ((BottomDoubleClickCallBack) getCurrentFragment()).onBottomDoubleClick();
        }
    }

    @Override
    protected void reportPageLeave() {
        PageInfo pi = super.getPageInfo();
        // Pages without a name or id are not reported.
        if (pi == null || TextUtils.isEmpty(pi.pageName) || TextUtils.isEmpty(pi.pageId)) {
            return;
        }
        Logger.log("fragment report page leave:[" + pi.pageId + "," + (System.currentTimeMillis() - this.resumeTime) + "]");
        // Duration runs from the last resume or leave. Resumed at 1000 ms and left at 6000 ms
        // reports 5000 ms; resumeTime then restarts from now.
        ReportDataUtils.reportPageLeave(pi, super.getRefPageInfo(), super.getRefPosId(), super.getRefTData(), System.currentTimeMillis() - this.resumeTime, buildCustomProcessInfo());
        this.resumeTime = System.currentTimeMillis();
    }

    private void selectDefaultTab(List<HomeNavEntity> dataSet) {
        if (this.dispatcher == null) {
            return;
        }
        // The first entity whose type equals the dispatcher's current index wins.
        for (int i = 0; i < dataSet.size(); i++) {
            if (dataSet.get(i).getType() == this.dispatcher.getCurrentIndex()) {
                if (this.defaultPosition == -1) {
                    this.defaultPosition = i;
                }
                this.binding.contentPager.setCurrentItem(i);
                return;
            }
        }
    }

    @Override
    public void showError(LoadingPager.STATE pageState, String msg) {
        notifyLoadingState(pageState);
    }

    @Override
    public void reportPV(int tabIndex) {
        super.reportPV(tabIndex);
    }

    @Override
    public void updateCurrentPage(ReportPage reportPage) {
        Logger.debug("HOME_DISPATCHER_FRAGMENT", "main_page update cp[" + this.pageHelper + "," + reportPage.getPageInfo() + "]");
        // Requires pageHelper to be non-null.
        this.pageHelper.setCurrentPage(reportPage);
        if (this.dispatcher != null) {
            this.dispatcher.bindPvHelper(this.pageHelper);
        }
    }

    @Override
    public PageInfo getRefPageInfo() {
        if (this.pageHelper == null) {
            return super.getRefPageInfo();
        }
        // On V3, when the helper says this page repeats the last one, this page's own info is the
        // referrer. Otherwise the helper's default page info is used, falling back to super.
        if (!this.viewModel.isV3Home() || !(this.pageHelper instanceof V3PVContainerHelper) || !((V3PVContainerHelper) this.pageHelper).isSelfSameAsLast()) {
            PageInfo info = this.pageHelper.getDefaultPageInfo();
            return info != null ? info : super.getRefPageInfo();
        }
        return super.getPageInfo();
    }

    @Override
    public PageInfo getPageInfo() {
        // When the tracked current page is this fragment, its own info comes from super. Otherwise
        // the tracked child's info is returned.
        return (this.pageHelper == null || this.pageHelper.getCurrentPage() == this) ? super.getPageInfo() : this.pageHelper.getCurrentPageInfo();
    }

    @Override
    public ReportPage getCurrentPage() {
        return this.pageHelper == null ? null : this.pageHelper.getCurrentPage();
    }

    private void refreshRubikStatus() {
        // A feature event can arrive after onCreate but before createSuccessView has built the
        // view model.
        if (this.viewModel == null) {
            return;
        }
        this.viewModel.changeStatus(FeatureManager.getInstance().isFeatureEnabled("home_rubik"));
        switchDispatcher();
    }

    private void switchDispatcher() {
        if (this.dispatcher == null) {
            this.dispatcher = createDispatcher();
        } else if (this.dispatcher.isV3Index() != this.viewModel.isV3Home()) {
            this.dispatcher.onBackToTop();
            this.dispatcher = createDispatcher();
            // The old dispatcher's pages go, so that the new pager adapter makes its own.
            FragmentTransaction removal = getChildFragmentManager().beginTransaction();
            for (Fragment page : getChildFragmentManager().getFragments()) {
                removal.remove(page);
            }
            removal.commitAllowingStateLoss();
        } else {
            return;
        }
        // The fresh dispatcher is wired to this fragment, its top view and a new empty pager
        // adapter.
        if (this.dispatcher instanceof ADispatcherImpl) {
            Logger.debug("HOME_DISPATCHER_FRAGMENT", "reset need bind Delegate[" + this + "," + this.dispatcher + "]");
            ((ADispatcherImpl) this.dispatcher).bindDelegateWithoutRefresh(this);
        }
        attachDispatcherView();
        setupViewPager();
        // A dispatcher made once the view exists (home_rubik changed later) gets the pager and
        // loads its tabs here, as onViewCreated and loadData do for the first one.
        if (this.viewCreated) {
            bindViewPager();
            this.dispatcher.bindDelegate(this);
        }
    }

    private void attachDispatcherView() {
        View content = this.dispatcher.getContentView();
        if (content != null) {
            // The old dispatcher's view is removed so only one top view shows. A null view keeps
            // the existing one.
            this.binding.topNavContent.removeAllViews();
            this.binding.topNavContent.addView(content);
        }
    }

    private void setupViewPager() {
        if (this.dispatcher.isV3Index()) {
            // V3 pages get the pager's consumer delegate; V2 pages get the V2 tab layout, which
            // may be null.
            this.viewPagerAdapter = new HomeDispatcherViewPagerAdapter(getChildFragmentManager(), Collections.emptyList(), this, this.binding.contentPager.getNestedConsumer());
        } else {
            this.viewPagerAdapter = new HomeDispatcherViewPagerAdapter(getChildFragmentManager(), Collections.emptyList(), this, getV2TabLayout());
        }
        this.binding.contentPager.addOnPageChangeListener(new PageChangeListener());
        DelegatingConsumer consumer = this.dispatcher.getConsumer();
        if (consumer != null) {
            this.binding.contentPager.setConsumer(consumer);
        }
        // The adapter starts empty and is filled by onDataRefresh.
        this.binding.contentPager.setAdapter(this.viewPagerAdapter);
    }

    private void updatePagerData(List<HomeNavEntity> data) {
        if (this.viewPagerAdapter != null) {
            this.viewPagerAdapter.setItems(data, false);
            this.viewPagerAdapter.notifyDataSetChanged();
            this.binding.contentPager.setCurrentItem(Math.max(this.defaultPosition, 1));
        }
    }

    @Override
    public void reportResImp2(ResImp resImp) {
        reportResImp(resImp);
    }

    @Override
    public void reportResImpWithCount(ResImp resImp, int count) {
        // count is used as a pager position. Detached fragments are skipped.
        Fragment fragment = this.viewPagerAdapter.getFragment(count);
        if ((fragment instanceof ReportPage) && !fragment.isDetached()) {
            ((ReportPage) fragment).reportResImp(resImp);
        }
    }

    private Dispatcher2<HomeNavEntity> createDispatcher() {
        if (this.viewModel.isV3Home()) {
            // This also replaces pageHelper, so reporting follows the new dispatcher.
            this.pageHelper = new V3PVContainerHelper(this);
            Logger.debug("HOME_DISPATCHER_FRAGMENT", "main_page create V3 helper:[" + this.pageHelper + "]");
            return new V3DispatcherImpl(getContext(), this.pageHelper, new V3DispatcherImpl.DispatcherCallback() {
            });
        }
        this.pageHelper = new PageTracker(this);
        Logger.debug("HOME_DISPATCHER_FRAGMENT", "main_page create V2 helper:[" + this.pageHelper + "]");
        return new V2DispatcherImpl(getActivity(), this.pageHelper);
    }

    private void bindViewPager() {
        if (this.dispatcher != null) {
            this.dispatcher.bindViewPager(this.binding.contentPager);
        }
    }

    // Every 10 seconds, shows a recommendation danmu if one is available.
    private void startDanmuTimer() {
        // The first tick comes after 10 seconds, not at once. Ticks are handled on the main
        // thread.
        Observable.interval(10000, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ARequestObserver<Long>() {
            @Override
            protected void handleData(Long aLong) {
                showDanmu(aLong);
            }

            protected void showDanmu(Long time) {
                RecommendDanmuResp.Item recommendData = RecommendModel.getInstance().getRecommendData();
                // getActivity() is null once detached; such ticks are skipped.
                if (recommendData != null && HomeDispatcherFragment.this.getActivity() != null) {
                    RecommendDanmuView danmuView = new RecommendDanmuView(HomeDispatcherFragment.this.getActivity(), 0);
                    danmuView.setPage(HomeDispatcherFragment.this);
                    // Each shown item gets a fresh RecommendDanmuView.
                    danmuView.show(recommendData, HomeDispatcherFragment.this.binding.floatContainer, 4000, true);
                }
            }

            @Override
            protected void onStart(Disposable disposable) {
                super.onStart(disposable);
                // Tracking the subscription lets onDestroyView stop the timer.
                HomeDispatcherFragment.this.disposables.add(disposable);
            }
        });
    }

    private boolean canExit() {
        // Only a ChannelFrgt can block exit, and only when its exit() returns false.
        return !(getCurrentFragment() instanceof ChannelFrgt) || ((ChannelFrgt) getCurrentFragment()).exit();
    }

    private int getPagerCount() {
        return this.viewPagerAdapter == null ? 0 : this.viewPagerAdapter.getCount();
    }

    // Switches to the tab given in "obj" when a "what" == 10008 broadcast arrives.
    class SwitchReceiver extends BroadcastReceiver {
        SwitchReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }
            // A missing or out-of-range "obj" (default -1) falls back to the stored default tab.
            // An in-range position with no pager is ignored.
            if (intent.getIntExtra("what", 0) == 10008) {
                int position = intent.getIntExtra("obj", -1);
                if (position >= 0 && position < HomeDispatcherFragment.this.getPagerCount()) {
                    if (HomeDispatcherFragment.this.binding != null && HomeDispatcherFragment.this.binding.contentPager != null) {
                        HomeDispatcherFragment.this.binding.contentPager.setCurrentItem(position);
                        return;
                    }
                    return;
                }
                HomeDispatcherFragment.this.selectStoredTab();
            }
        }
    }

    private void selectStoredTab() {
        // Out-of-range stored positions are ignored, including when the pager is empty.
        if (this.defaultPosition < 0 || this.defaultPosition >= getPagerCount()) {
            return;
        }
        if (this.binding != null) {
            this.binding.contentPager.setCurrentItem(this.defaultPosition);
        }
    }

    public Fragment getCurrentFragment() {
        return this.viewPagerAdapter == null ? null : this.viewPagerAdapter.getPrimaryFragment();
    }

    public Fragment getFragmentAt(int position) {
        return this.viewPagerAdapter == null ? null : this.viewPagerAdapter.getFragment(position);
    }

    private void reportPageStop() {
        this.spController.schedule(this, "main_page", MTActivityEvent.STOP, null, false, -1L);
    }

    class PageChangeListener implements ViewPager.OnPageChangeListener {
        PageChangeListener() {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            Logger.debug("HOME_DISPATCHER_FRAGMENT", "main onPageSelected:[" + position + "]");
            // Guards the getNavEntities().get(position) call below against a pager larger than the
            // adapter's list.
            if (position >= HomeDispatcherFragment.this.getPagerCount()) {
                return;
            }
            NavTracker.recordValue(HomeDispatcherFragment.this.getNavEntities().get(position).getValue());
            preloadAdjacent(position);
            Fragment fragment = HomeDispatcherFragment.this.getFragmentAt(position);
            // The V2 tab layout's translation is reset whenever the selected page is not a
            // HomePageFragment.
            if (!(fragment instanceof HomePageFragment) && HomeDispatcherFragment.this.getV2TabLayout() != null) {
                HomeDispatcherFragment.this.getV2TabLayout().resetTranslation();
            }
            Logger.debug("HOME_DISPATCHER_FRAGMENT", "onPageSelected:[" + position + "," + fragment + "," + HomeDispatcherFragment.this.binding.contentPager + "]");
            if (fragment instanceof ConsumerReceiver) {
                ((ConsumerReceiver) fragment).setConsumerDelegate(HomeDispatcherFragment.this.binding.contentPager.getNestedConsumer());
            }
            EventBus.getDefault().post(new StaggeredGridItemController.HideEvent());
        }

        private void preloadAdjacent(int currentPage) {
            if (currentPage < 0) {
                return;
            }
            // Preloading runs in a later main-thread pass, after onPageSelected returns.
            Observable.just(currentPage).observeOn(AndroidSchedulers.mainThread()).subscribe(new ARequestObserver<Integer>() {
                @Override
                protected void handleData(Integer integer) {
                    preloadNeighbors(integer);
                }

                protected void preloadNeighbors(Integer page) {
                    // Both neighbours are tried. From page 0, position -1 gives no fragment.
                    PageChangeListener.this.preloadPage(page + 1);
                    PageChangeListener.this.preloadPage(page - 1);
                }
            });
        }

        private void preloadPage(int targetPage) {
            Fragment fragment = HomeDispatcherFragment.this.viewPagerAdapter == null ? null : HomeDispatcherFragment.this.viewPagerAdapter.getFragment(targetPage);
            Logger.debug("HOME_DISPATCHER_FRAGMENT", "preload [" + targetPage + "," + fragment + "]");
            // ChannelFrgt is checked before PreLoadable, so a ChannelFrgt only receives preLoad().
            if (fragment instanceof ChannelFrgt) {
                ((ChannelFrgt) fragment).preLoad();
            } else if (fragment instanceof PreLoadable) {
                ((PreLoadable) fragment).preLoadData();
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }

    @Subscribe
    public void onFeatureUpdate(FeatureManager.FeatureChangedEvent featureChangedEvent) {
        // Rebuilds the dispatcher only if the "home_rubik" flag moved the V3 state.
        refreshRubikStatus();
    }
}
