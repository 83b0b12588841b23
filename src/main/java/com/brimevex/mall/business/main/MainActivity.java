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
import com.brimevex.mall.business.main.helper.MainConfigHelper;
import com.brimevex.mall.business.mine.MyFragment;
import com.brimevex.mall.business.msgcenter.ChatFrgt;
import com.brimevex.mall.business.shoppingcar.ShoppingCarFragment;
import com.brimevex.mall.frgt.HomeDispatcherFragment;
import com.brimevex.mall.helper.EventBusHelper;
import com.brimevex.mall.model.helper.CollectionAndCartBundle;
import com.brimevex.mall.support.UpdateEvents;
import com.brimevex.mall.frgt.switcher.MainTabRectHelper;
import com.brimevex.mall.contract.BackPressHandler;
import com.brimevex.mall.contract.HomeActivity;
import com.brimevex.mall.main.MainFragmentHost;
import com.brimevex.mall.router.LinkTypeChecker;
import com.brinotia.im.BrinotiaIMManager;
import com.brinotia.im.bean.UpdateUnreadCount;
import com.manager.FeatureManager;
import com.report.AppIdResolver;
import com.report.PVContainer;
import com.report.ReportActivity;
import com.report.ReportPage;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.HashMap;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * The main screen (route /main/main): the bottom tabs (home, classify, messages, cart, mine) and the
 * page of the selected tab. Extras: pageIndex (tab, 0 = home), pageIndexExtra (home channel,
 * broadcast to the home tab as "HomeFrgt" what=10008), push_schema (a link to open once started).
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

    private final Fragment[] tabFragments = new Fragment[5];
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
                selectTab(TAB_MESSAGE);
            } else if (what == WHAT_PERSON) {
                selectTab(TAB_MINE);
            }
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        tabBar = findViewById(R.id.main_tab_bar);
        tabBar.addOnLayoutChangeListener((v, l, t, r, b, ol, ot, or, ob) -> MainTabRectHelper.update(v));
        String[] titles = getResources().getStringArray(R.array.main_tab_titles);
        for (int i = 0; i < titles.length; i++) {
            TextView tab = (TextView) getLayoutInflater().inflate(R.layout.item_main_tab, tabBar, false);
            tab.setText(titles[i]);
            final int index = i;
            tab.setOnClickListener(v -> onTabClick(index));
            tabBar.addView(tab);
        }
        IntentFilter filter = new IntentFilter(ACTION);
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(receiver, filter);
        }
        EventBusHelper.register(this);
        handleIntent(getIntent());
        configHelper.init(this);
        configHelper.activate(this)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(link -> openLink(new DPStrategyVO(link.link, link.extra == null ? null : link.extra.get("type"))),
                        Throwable::printStackTrace);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        handleIntent(intent);
    }

    private void handleIntent(Intent intent) {
        selectTab(intent.getIntExtra(PAGE_INDEX, currentTab < 0 ? TAB_HOME : currentTab));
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
        if (currentTab >= 0 && tabFragments[currentTab] != null) {
            transaction.hide(tabFragments[currentTab]);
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

    /** The page of a tab. */
    @Nullable
    protected Fragment createTab(int index) {
        switch (index) {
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
        View classify = tabBar.getChildAt(TAB_CLASSIFY);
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
        if (tabFragments[TAB_MESSAGE] instanceof ChatFrgt) {
            ((ChatFrgt) tabFragments[TAB_MESSAGE]).loadData();
        }
    }

    /** The first coin reward a web page shows marks the personal tab, where the funds are. */
    @Subscribe
    public void updateWebviewHint(Holder.Tag event) {
        setTabBadge(TAB_MINE, "•");
    }

    /** Shows a count or mark after a tab's title, an empty one clears it; on the main thread, whoever posted. */
    private void setTabBadge(int tab, String badge) {
        String title = getResources().getStringArray(R.array.main_tab_titles)[tab];
        TextView view = (TextView) tabBar.getChildAt(tab);
        view.post(() -> view.setText(TextUtils.isEmpty(badge) ? title : title + " " + badge));
    }

    @Override
    public boolean isShowMainFragment() {
        return currentTab == TAB_HOME;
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
        unregisterReceiver(receiver);
        EventBusHelper.unregister(this);
        super.onDestroy();
    }
}
