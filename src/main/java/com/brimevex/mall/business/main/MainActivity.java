package com.brimevex.mall.business.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.brimevex.mall.activity.LoginActivity;
import com.brimevex.mall.app.R;
import com.brimevex.mall.badge.BadgeCounter;
import com.brimevex.mall.bus.event.Holder;
import com.brimevex.mall.business.home.BottomDoubleClickCallBack;
import com.brimevex.mall.business.classify.ClassifyFragment;
import com.brimevex.mall.business.home.fragment.HomeH5Frgt;
import com.brimevex.mall.business.main.helper.MainConfigHelper;
import com.brimevex.mall.business.main.helper.TabNavHelper;
import com.brimevex.mall.business.mine.MyFragment;
import com.brimevex.mall.business.msgcenter.ChatFrgt;
import com.brimevex.mall.business.shoppingcar.ShoppingCarFragment;
import com.brimevex.mall.frgt.HomeDispatcherFragment;
import com.brimevex.mall.helper.EventBusHelper;
import com.brimevex.mall.model.helper.CollectionAndCartBundle;
import com.brimevex.mall.model.net.ConfigApi;
import com.brimevex.mall.support.UpdateEvents;
import com.brimevex.mall.frgt.switcher.MainTabRectHelper;
import com.brimevex.mall.contract.BackPressHandler;
import com.brimevex.mall.contract.HomeActivity;
import com.brimevex.mall.main.MainFragmentHost;
import com.brimevex.mall.router.LinkTypeChecker;
import com.brimevex.mall.utils.AppUrls;
import com.brinotia.im.BrinotiaIMManager;
import com.brinotia.im.bean.UpdateUnreadCount;
import com.manager.FeatureManager;
import com.report.AppIdResolver;
import com.report.PVContainer;
import com.report.ReportActivity;
import com.report.ReportPage;
import com.report.ReportUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * The main screen (route /main/main): the bottom tabs and the page of the selected tab. The tabs are
 * the config's bottom navs (GET /v2/home/bottom_navs; types home, classify, im, cart, my, and an
 * H5 nav, whose link is a web page, shown in HomeH5Frgt), or without them the titles of
 * R.array.main_tab_titles (home, classify, messages, cart, mine). Extras, applied once the tabs
 * are in place: pageIndex (tab, 0 = home), pageIndexExtra (home channel, broadcast to the home tab
 * as "HomeFrgt" what=10008), push_schema (a link to open once started).
 * Broadcast "MainActivity": what=10002 shows the message tab, what=10027 the personal tab.
 */
@Route(path = "/main/main")
public class MainActivity extends ReportActivity implements HomeActivity, MainFragmentHost, PVContainer {

    public static final String PAGE_INDEX = "pageIndex";
    public static final String PAGE_INDEX_EXTRA = "pageIndexExtra";
    public static final String PUSH_SCHEMA = "push_schema";
    public static final String ACTION = "MainActivity";

    public static final int TAB_HOME = 0;
    public static final int TAB_CLASSIFY = 1;
    public static final int TAB_MESSAGE = 2;
    public static final int TAB_CART = 3;
    public static final int TAB_MINE = 4;

    private static final int WHAT_CHAT_LIST = 10002;
    private static final int WHAT_PERSON = 10027;
    private static final int WHAT_HOME_CHANNEL = 10008;
    /** A deep-link popup that must wait is opened after this delay. */
    private static final long DEEP_LINK_DELAY_MS = 3000;

    /** The types of the default tabs, TAB_HOME to TAB_MINE, as the bottom navs name them. */
    private static final List<String> TAB_TYPES = Arrays.asList("home", "classify", "im", "cart", "my");

    private final List<TabNavHelper.Nav> navs = new ArrayList<>();
    private Fragment[] tabFragments = new Fragment[0];
    private Disposable navsRequest;
    private Disposable activateRequest;
    /** The count or mark shown after each default tab's title. */
    private final String[] badges = new String[TAB_TYPES.size()];
    private final Handler handler = new Handler(Looper.getMainLooper());
    private LinearLayout tabBar;
    private int currentTab = -1;
    private final MainConfigHelper configHelper = new MainConfigHelper();
    /** The inner page on screen, for page reports (PVContainer). */
    private ReportPage currentPage;

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            int what = intent.getIntExtra("what", 0);
            if (what == WHAT_CHAT_LIST) {
                selectTab(tabOf(TAB_MESSAGE));
            } else if (what == WHAT_PERSON) {
                selectTab(tabOf(TAB_MINE));
            }
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        tabBar = findViewById(R.id.main_tab_bar);
        tabBar.addOnLayoutChangeListener((v, l, t, r, b, ol, ot, or, ob) -> MainTabRectHelper.update(v));
        navsRequest = ConfigApi.service().bottomNavs(ReportUtils.buildHeaders(null, this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> showTabs(response.success() && response.getData() != null ? response.getData().items : null),
                        error -> showTabs(null));
        IntentFilter filter = new IntentFilter(ACTION);
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(receiver, filter);
        }
        EventBusHelper.register(this);
        configHelper.init(this);
        activateRequest = configHelper.activate(this)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(link -> openLink(new DPStrategyVO(link.link, link.extra == null ? null : link.extra.get("type"))),
                        Throwable::printStackTrace);
    }

    /** Puts the tabs of the navs (the default ones when there are none) in the bar, then applies the intent. */
    private void showTabs(@Nullable List<TabNavHelper.Nav> items) {
        if (items == null || items.isEmpty()) {
            items = new ArrayList<>();
            String[] titles = getResources().getStringArray(R.array.main_tab_titles);
            for (int i = 0; i < titles.length; i++) {
                TabNavHelper.Nav nav = new TabNavHelper.Nav();
                nav.title = titles[i];
                nav.type = TAB_TYPES.get(i);
                items.add(nav);
            }
        }
        navs.addAll(items);
        tabFragments = new Fragment[navs.size()];
        for (int i = 0; i < navs.size(); i++) {
            tabFragments[i] = getSupportFragmentManager().findFragmentByTag("tab" + i);
            if (tabFragments[i] instanceof HomeDispatcherFragment) {
                ((HomeDispatcherFragment) tabFragments[i]).bindPVContainer(this);
            }
            View tab = getLayoutInflater().inflate(R.layout.item_main_tab, tabBar, false);
            final int index = i;
            tab.setOnClickListener(v -> onTabClick(index));
            tabBar.addView(tab);
        }
        showTitles();
        handleIntent(getIntent());
    }

    /** The index of the tab that shows the default tab's page (TAB_HOME to TAB_MINE), -1 without one. */
    private int tabOf(int defaultTab) {
        for (int i = 0; i < navs.size(); i++) {
            if (TAB_TYPES.get(defaultTab).equals(navs.get(i).type)) {
                return i;
            }
        }
        return -1;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        handleIntent(intent);
    }

    private void handleIntent(Intent intent) {
        int page = intent.getIntExtra(PAGE_INDEX, -1);
        int tab = page >= 0 && page < TAB_TYPES.size() ? tabOf(page) : -1;
        selectTab(tab >= 0 ? tab : currentTab < 0 ? Math.max(tabOf(TAB_HOME), 0) : currentTab);
        if (intent.hasExtra(PAGE_INDEX_EXTRA)) {
            Intent channel = new Intent("HomeFrgt");
            channel.setPackage(getPackageName());
            channel.putExtra("what", WHAT_HOME_CHANNEL);
            channel.putExtra("obj", intent.getIntExtra(PAGE_INDEX_EXTRA, 0));
            sendBroadcast(channel);
        }
        String link = intent.getStringExtra(PUSH_SCHEMA);
        if (!TextUtils.isEmpty(link)) {
            intent.removeExtra(PUSH_SCHEMA);
            LinkTypeChecker.handleLink(this, link, pageInfoMap());
        }
    }

    /** The activation link: a popup link of type "2" or "3" waits unless it opts out (DPStrategyVO). */
    private void openLink(DPStrategyVO strategy) {
        if (TextUtils.isEmpty(strategy.getLink())) {
            return;
        }
        Runnable open = () -> LinkTypeChecker.handleLink(this, strategy.getLink(), pageInfoMap());
        if (strategy.isNeedDelay()) {
            handler.postDelayed(open, DEEP_LINK_DELAY_MS);
        } else {
            open.run();
        }
    }

    private HashMap<String, String> pageInfoMap() {
        HashMap<String, String> map = new HashMap<>();
        map.put("ref_page_name", getPageName());
        map.put("ref_page_id", getPageId());
        return map;
    }

    private void onTabClick(int index) {
        if (index == currentTab) {
            if (tabFragments[index] instanceof BottomDoubleClickCallBack) {
                ((BottomDoubleClickCallBack) tabFragments[index]).onBottomDoubleClick();
            }
            return;
        }
        selectTab(index);
    }

    public void selectTab(int index) {
        if (index < 0 || index >= tabBar.getChildCount() || index == currentTab) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < tabFragments.length; i++) {
            if (i != index && tabFragments[i] != null) {
                transaction.hide(tabFragments[i]);
            }
        }
        if (tabFragments[index] == null) {
            tabFragments[index] = createTab(index);
            if (tabFragments[index] != null) {
                transaction.add(R.id.main_container, tabFragments[index], "tab" + index);
            }
        } else {
            transaction.show(tabFragments[index]);
        }
        transaction.commitAllowingStateLoss();
        for (int i = 0; i < tabBar.getChildCount(); i++) {
            tabBar.getChildAt(i).setSelected(i == index);
        }
        currentTab = index;
    }

    /** The page of a tab: an H5 nav's web page, or the page of its type. */
    @Nullable
    protected Fragment createTab(int index) {
        TabNavHelper.Nav nav = navs.get(index);
        if (LinkTypeChecker.isH5Link(nav.link)) {
            HomeH5Frgt page = new HomeH5Frgt();
            Bundle args = new Bundle();
            args.putString(HomeH5Frgt.URL, AppUrls.withBottomTabbarParams(nav.link));
            args.putBoolean(HomeH5Frgt.IN_HOME_PAGE, false);
            page.setArguments(args);
            return page;
        }
        switch (TAB_TYPES.indexOf(nav.type)) {
            case TAB_HOME:
                HomeDispatcherFragment home = new HomeDispatcherFragment();
                home.bindPVContainer(this);
                return home;
            case TAB_CLASSIFY:
                return new ClassifyFragment();
            case TAB_MESSAGE:
                return new ChatFrgt();
            case TAB_CART:
                return new ShoppingCarFragment();
            case TAB_MINE:
                return new MyFragment();
            default:
                return null;
        }
    }

    @Override
    public ReportPage getCurrentPage() {
        return currentPage;
    }

    @Override
    public void updateCurrentPage(ReportPage reportPage) {
        currentPage = reportPage;
    }

    public int getCurrentTab() {
        return currentTab;
    }

    /** Called once the common config has loaded: the classify tab shows when the config has it. */
    public void updateClassifyStatus() {
        View classify = tabBar.getChildAt(tabOf(TAB_CLASSIFY));
        if (classify != null) {
            classify.setVisibility(View.VISIBLE);
        }
    }

    /** Signing in loads the cart count (the cart tab's badge) and the collected goods and shops. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoginActivity.LoginStateEvents.LoginEvent event) {
        CollectionAndCartBundle.getInstance().loadData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateShoppingCartCount(BadgeCounter.CountChangedEvent event) {
        setTabBadge(TAB_CART, BadgeCounter.getInstance().getDisplayText());
    }

    /** An offered upgrade marks the personal tab, where the settings are. */
    @Subscribe
    public void checkUpdateResult(UpdateEvents.UpdateResultEvent event) {
        if (event.showDialog && event.forceUpdate) {
            setTabBadge(TAB_MINE, "•");
        }
    }

    /** The features decide the tabs shown. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void primeStatusTagChanged(FeatureManager.FeatureChangedEvent event) {
        updateClassifyStatus();
    }

    /** Signing out clears the cart badge and the collected ids. */
    @Subscribe
    public void userLoginOut(LoginActivity.LoginStateEvents.LogoutEvent event) {
        CollectionAndCartBundle.getInstance().clearData();
    }

    /** Signing in signs the chat in. */
    @Subscribe
    public void userLogin(LoginActivity.LoginStateEvents.LoginEvent event) {
        BrinotiaIMManager.getInstance().reConnect(AppIdResolver.resolve(null, this));
    }

    /** Leaving a chat reloads the message tab with its unread counts. */
    @Subscribe
    public void updateInnoIMUnreadCount(UpdateUnreadCount event) {
        int tab = tabOf(TAB_MESSAGE);
        if (tab >= 0 && tabFragments[tab] instanceof ChatFrgt) {
            ((ChatFrgt) tabFragments[tab]).loadData();
        }
    }

    /** The first coin reward a web page shows marks the personal tab, where the funds are. */
    @Subscribe
    public void updateWebviewHint(Holder.Tag event) {
        setTabBadge(TAB_MINE, "•");
    }

    /** Shows a count or mark after a default tab's title, an empty one clears it; on the main thread, whoever posted. */
    private void setTabBadge(int defaultTab, String badge) {
        badges[defaultTab] = badge;
        tabBar.post(this::showTitles);
    }

    /** The tabs' titles, each with its count or mark. */
    private void showTitles() {
        for (int i = 0; i < navs.size(); i++) {
            int type = TAB_TYPES.indexOf(navs.get(i).type);
            String badge = type < 0 ? null : badges[type];
            String title = navs.get(i).title;
            ((TextView) tabBar.getChildAt(i)).setText(TextUtils.isEmpty(badge) ? title : title + " " + badge);
        }
    }

    @Override
    public boolean isShowMainFragment() {
        return currentTab >= 0 && currentTab == tabOf(TAB_HOME);
    }

    @Override
    public void onBackPressed() {
        Fragment current = currentTab >= 0 ? tabFragments[currentTab] : null;
        if (current instanceof BackPressHandler && ((BackPressHandler) current).backPressed()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        navsRequest.dispose();
        activateRequest.dispose();
        unregisterReceiver(receiver);
        EventBusHelper.unregister(this);
        super.onDestroy();
    }
}
