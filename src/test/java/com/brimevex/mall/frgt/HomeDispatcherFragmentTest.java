/*
 * Drives the home tab fragment (tag "tab0") of the main activity against the test server: its
 * channel tabs, the bricks and goods of each page, link taps, the not-interested menu, and the
 * switch between the V2 and V3 home. The page helper picks the user-visible child fragment of a
 * given class. The has and view helpers search view subtrees by text. A started link is read from
 * the activity's queue of next started intents. The drag helper fakes touch streams for
 * pull-to-refresh and paging. Tests that set the home_rubik flag to 1 set it back to 0 in finally
 * and then settle, because the flag is held by the FeatureManager singleton.
 */
package com.brimevex.mall.frgt;

import android.app.Instrumentation;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import androidx.test.platform.app.InstrumentationRegistry;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.brimevex.mall.R;

import com.brimevex.mall.MallTestServer;
import com.brimevex.mall.StartAppTest;
import com.brimevex.mall.activity.BrowserActivity;
import com.brimevex.mall.business.channel.activity.ChannelDetailActivity;
import com.brimevex.mall.activity.LoginActivityTest;
import com.brimevex.mall.business.channel.adapter.ChannelAdapter;
import com.brimevex.mall.business.common.view.StaggeredGridItemView;
import com.brimevex.mall.business.goods.activity.GoodsDetailsActivityTest;
import com.brimevex.mall.entity.goodsentity.GeneralGoodsEntity;
import com.brimevex.mall.business.channel.frgt.ChannelFrgt;
import com.brimevex.mall.business.channel.newgoods.NewGoodsChannelHeaderView;
import com.brimevex.mall.business.channel.newgoods.NewGoodsChannleFragment;
import com.brimevex.mall.business.goods.activity.GoodsDetailsActivity;
import com.brimevex.mall.business.home.entity.HomeNavEntity;
import com.brimevex.mall.business.home.fragment.HomeH5Frgt;
import com.brimevex.mall.business.home.fragment.HomePageFragment;
import com.brimevex.mall.business.home.view.WebViewWrapper;
import com.brimevex.mall.business.main.MainActivity;
import com.brimevex.mall.business.search.activity.SearchActivity;
import com.brimevex.mall.frgt.event.FloatEvent;
import com.brimevex.mall.frgt.switcher.HomeDispatcherViewPagerAdapter;
import com.brimevex.mall.frgt.v3.V3IndexFragment;
import com.brimevex.mall.utils.DisplayUtils;
import com.brimevex.mall.utils.HostConfig;
import com.brimevex.mall.utils.SessionUtils;
import com.brimevex.mall.view.TranslationViewGroup;
import com.manager.FeatureManager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.greenrobot.eventbus.EventBus;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static com.brimevex.mall.StartApp.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home tab: channel tabs from the server, each channel's goods, and the V2/V3 switch. */
@RunWith(RobolectricTestRunner.class)
public class HomeDispatcherFragmentTest {

    @BeforeClass
    public static void server() {
        MallTestServer.start();
    }

    @Test
    public void channelTabShowsTheChannelGoods() throws Exception {
        MainActivity main = StartAppTest.startMain();
        Fragment home = main.getSupportFragmentManager().findFragmentByTag("tab0");
        // view throws IndexOutOfBoundsException when no view shows the text; clicking a tab title
        // moves the pager, and settle lets the new page load.
        view(home, "居家").performClick();
        settle();
        ChannelFrgt channel = page(home, ChannelFrgt.class);
        // The channel's id reaches its fragment as the "url" argument: "kitchen" for the 居家 tab.
        assertEquals("kitchen", channel.getArguments().getString("url"));
        // Its goods below its bricks.
        RecyclerView list = channel.getView().findViewById(R.id.channel_recycler_view);
        // has only sees views that are laid out, so the list is scrolled to its last item to bring
        // the goods below the bricks on screen.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        settle();
        assertTrue(has(channel.getView(), "Non-stick Frying Pan"));
        assertTrue(has(channel.getView(), "Bamboo Cutting Board"));
        // A T-shirt that belongs to no goods of this channel must not show, so the list is
        // filtered and not just everything.
        assertFalse(has(channel.getView(), "Cotton Crew T-shirt"));
    }

    @Test
    public void homePageShowsItsBricksAboveTheGoodsAndTheirLinksOpen() throws Exception {
        MainActivity main = StartAppTest.startMain();
        Fragment home = main.getSupportFragmentManager().findFragmentByTag("tab0");
        HomePageFragment page = page(home, HomePageFragment.class);
        RecyclerView list = page.getView().findViewById(R.id.home_first_recycler_view);
        ChannelAdapter adapter = (ChannelAdapter) list.getAdapter();
        // The banner of home.json's bricks first, then its shortcuts, the flash sale and its goods.
        assertEquals(2, adapter.getBanner().getCount());
        assertTrue(has(list, "限时秒杀"));
        assertTrue(has(list, "Bamboo Cutting Board"));
        assertTrue(has(page.getView(), "签到"));
        while (shadowOf(main).getNextStartedActivity() != null) ;
        ((ViewGroup) adapter.getBanner().getViewPager()).getChildAt(0).performClick();
        assertChannelOpened(main, "kitchen");
        // Adapter position 2 is the shortcuts row, and its own recycler's child 1 is the second
        // shortcut; findViewByPosition gives null if that row isn't laid out.
        RecyclerView shortcuts = list.getLayoutManager().findViewByPosition(2).findViewById(R.id.recycler_view);
        shortcuts.getChildAt(1).performClick();
        assertChannelOpened(main, "clothes");
        // The float (the server's template with its data) opens its link.
        View sign = view(page, "签到");
        while (!sign.hasOnClickListeners()) sign = (View) sign.getParent();
        // The loop above climbed from the text view to the nearest parent with a click listener,
        // since the label itself takes no clicks.
        sign.performClick();
        // The query string is cut off (the "?" is escaped because split takes a regex), so only
        // the help host plus "page/sign" is compared.
        assertEquals(HostConfig.getHelpHost() + "page/sign", shadowOf(main).getNextStartedActivity().getStringExtra(BrowserActivity.KEY_URL).split("\\?")[0]);
    }

    /** A card marked not interested is gone from the home feed once a pull reloads it, for that user. */
    @Test
    public void notInterestedGoodsLeavesTheHomeFeed() throws Exception {
        // A separate account keeps the not-interested mark apart from other tests, and logout in
        // finally keeps later tests signed out even when an assertion fails.
        LoginActivityTest.signIn("13900002501");
        try {
            MainActivity main = StartAppTest.startMain();
            HomePageFragment page = page(main.getSupportFragmentManager().findFragmentByTag("tab0"), HomePageFragment.class);
            RecyclerView list = page.getView().findViewById(R.id.home_first_recycler_view);
            ChannelAdapter adapter = (ChannelAdapter) list.getAdapter();
            list.scrollToPosition(adapter.getItemCount() - 1);
            settle();
            StaggeredGridItemView card = GoodsDetailsActivityTest.find(list, StaggeredGridItemView.class);
            // The id is read from the adapter data at the card's position before the long click,
            // because the row may leave the data afterwards.
            String goodsId = ((GeneralGoodsEntity) adapter.getData().get(list.getChildAdapterPosition(card))).goods_id;
            // The long click opens the menu that holds the 不感兴趣 row; its clickable parent is found
            // the same way as for the float.
            card.performLongClick();
            View row = view(page, "不感兴趣");
            while (!row.hasOnClickListeners()) row = (View) row.getParent();
            row.performClick();
            settle();
            // A pull-down on the page's top reloads it.
            list.scrollToPosition(0);
            settle();
            SmartRefreshLayout refresh = page.getView().findViewById(R.id.refreshLayout);
            // 800 px downward from the top edge pulls the refresh layout; drag settles afterwards,
            // so the reload has finished before the checks.
            drag(refresh, 800);
            assertFalse(refresh.i());
            // A non-empty list keeps the next check from passing on a feed that failed to load.
            assertTrue(goodsOf(adapter).size() > 0);
            assertFalse(goodsOf(adapter).contains(goodsId));
        } finally {
            SessionUtils.logout();
        }
    }

    /**
     * Only GeneralGoodsEntity rows give an id, so bricks and other rows are skipped; ids keep the
     * adapter's order.
     */
    private static List<String> goodsOf(ChannelAdapter adapter) {
        List<String> ids = new ArrayList<>();
        for (Object row : adapter.getData()) {
            if (row instanceof GeneralGoodsEntity) ids.add(((GeneralGoodsEntity) row).goods_id);
        }
        return ids;
    }

    static void assertChannelOpened(MainActivity main, String id) {
        // The intent is removed from the queue here; a click that started nothing leaves null and
        // fails on getComponent.
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(ChannelDetailActivity.class.getName(), opened.getComponent().getClassName());
        // The id is matched in the printed extras; the comma after it keeps a longer id that
        // starts with the same text from matching.
        assertTrue(String.valueOf(opened.getExtras()).contains("key_param=" + id + ","));
    }

    @Test
    public void h5TabShowsItsPageFromTheAppHost() throws Exception {
        MainActivity main = StartAppTest.startMain();
        Fragment home = main.getSupportFragmentManager().findFragmentByTag("tab0");
        view(home, "活动").performClick();
        settle();
        HomeH5Frgt h5 = page(home, HomeH5Frgt.class);
        String url = ((WebViewWrapper) h5.getView().findViewById(R.id.webViewWrapper)).getMtWebView().getUrl();
        // The URL is also the failure message. The prefix ends with "?", so the page must carry a
        // query string on the test server's host.
        assertTrue(url, url.startsWith(MallTestServer.start().baseUrl() + "h5/sale.html?"));
    }

    @Test
    public void newGoodsTabShowsTheSeriesAndTheirGoods() throws Exception {
        MainActivity main = StartAppTest.startMain();
        Fragment home = main.getSupportFragmentManager().findFragmentByTag("tab0");
        view(home, "新品").performClick();
        settle();
        NewGoodsChannleFragment newGoods = page(home, NewGoodsChannleFragment.class);
        // The new-goods page gets its channel id through "stair_id", not "url".
        assertEquals("new", newGoods.getArguments().getString("stair_id"));
        assertTrue(has(newGoods.getView(), "如何领取金币"));
        assertTrue(has(newGoods.getView(), "Cotton Crew T-shirt"));
        assertFalse(has(newGoods.getView(), "Green Tea 250g"));
        // The goods follow the series' sale: on sale now, and finished once its countdown ends.
        assertTrue(has(newGoods.getView(), "立即抢购"));
        NewGoodsChannelHeaderView header = GoodsDetailsActivityTest.find(newGoods.getView(), NewGoodsChannelHeaderView.class);
        // The end time passed in is one second in the past, so the countdown has already run out
        // and settle redraws the goods as finished.
        header.refreshTime(header.originStart, System.currentTimeMillis() / 1000 - 1);
        settle();
        assertTrue(has(newGoods.getView(), "已结束"));
        assertFalse(has(newGoods.getView(), "立即抢购"));
        // Tapping the other series changes the goods shown and their state, to 即将开抢.
        view(newGoods, "新茶预售").performClick();
        settle();
        assertTrue(has(newGoods.getView(), "Green Tea 250g"));
        assertFalse(has(newGoods.getView(), "Cotton Crew T-shirt"));
        assertTrue(has(newGoods.getView(), "即将开抢"));
    }

    @Test
    public void homeRubikSwitchesToTheV3Home() throws Exception {
        MainActivity main = StartAppTest.startMain();
        Fragment home = main.getSupportFragmentManager().findFragmentByTag("tab0");
        // Before the flag is set, the visible page is the V2 HomePageFragment.
        assertTrue(page(home, HomePageFragment.class) != null);
        // The V2 home's search box turns the same search words.
        View v2Search = home.getView().findViewById(R.id.search_changetv);
        // The tap hands the hint on show to SearchActivity.recommend_hint, a static field, so the
        // next line checks that this same text is on the box.
        v2Search.performClick();
        assertTrue(has(v2Search, SearchActivity.recommend_hint));
        assertTrue(Arrays.asList("Roasted Almonds 500g", "Green Tea 250g", "Cotton Crew T-shirt").contains(SearchActivity.recommend_hint));
        try {
            // Setting home_rubik to 1 swaps the home for the V3 page, and settle lets that swap
            // finish.
            FeatureManager.getInstance().update(Collections.singletonMap("home_rubik", 1));
            settle();
            // The V3 home page lists the waterflow of /v2/home/rubik: a card of the server's
            // "waterflow" template with its data, then goods cards, the most sold first.
            View v3 = page(home, V3IndexFragment.class).getView();
            RecyclerView waterflow = v3.findViewById(R.id.home_first_recycler_view);
            assertTrue(has(waterflow.getLayoutManager().findViewByPosition(0), "新人专享：居家好物"));
            assertTrue(has(waterflow.getLayoutManager().findViewByPosition(1), "Roasted Almonds 500g"));
            // The icon a closed web dialog leaves floats on the V3 home page and opens its link.
            EventBus.getDefault().post(new FloatEvent("http://img.mall.local/icon/sign.png", "brimevex://goods?id=1001"));
            View sideFloat = v3.findViewById(R.id.sfloat);
            assertEquals(View.VISIBLE, sideFloat.getVisibility());
            while (shadowOf(main).getNextStartedActivity() != null) ;
            // The queue was drained by the loop above, so the goods-details intent read next comes
            // from this tap.
            sideFloat.performClick();
            assertEquals(GoodsDetailsActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
            assertTrue(has(home.getView(), "居家"));
            // The home bar's icons: the search-bar icon, and the nav-bar icon at its ratio (2).
            ViewGroup searchZone = home.getView().findViewById(R.id.id_search_move_zone);
            assertEquals(View.VISIBLE, searchZone.getChildAt(0).getVisibility());
            View navBar = home.getView().findViewById(R.id.nav_bar_icon);
            assertEquals(View.VISIBLE, navBar.getVisibility());
            // The icon's width is its ratio, 2, times 40 dp in pixels.
            assertEquals(2 * DisplayUtils.dpToPx(40f), navBar.getLayoutParams().width);
            // Its link opens the help page it names.
            navBar.performClick();
            Intent sign = shadowOf(main).getNextStartedActivity();
            assertEquals(HostConfig.getHelpHost() + "page/sign", sign.getStringExtra(BrowserActivity.KEY_URL).split("\\?")[0]);
            // The home's search words turn every 3 s: a tap hands the one on show (a best-seller) to search.
            View search = home.getView().findViewById(R.id.id_scroll_search);
            search.performClick();
            String hint = SearchActivity.recommend_hint;
            assertTrue(hint, Arrays.asList("Roasted Almonds 500g", "Green Tea 250g", "Cotton Crew T-shirt").contains(hint));
            assertTrue(has(search, hint));
            // A tapped goods card brings its recommended card (/v2/channels/wind_rubik) below it on return.
            assertFalse(has(waterflow, "看了又看"));
            // Position 1 is the first goods card (Roasted Almonds 500g). The pause and resume
            // stand in for coming back from its details page. idleFor runs work that was posted
            // with a delay of up to 300 ms. Scrolling to 3 lays out the recommended card so has
            // can see it.
            waterflow.getLayoutManager().findViewByPosition(1).performClick();
            settle();
            Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
            instrumentation.callActivityOnPause(main);
            instrumentation.callActivityOnResume(main);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
            waterflow.scrollToPosition(3);
            settle();
            assertTrue(has(waterflow, "看了又看：Green Tea 250g"));
        } finally {
            // The flag lives in a singleton, so it is reset even on failure; otherwise later tests
            // would start on the V3 home.
            FeatureManager.getInstance().update(Collections.singletonMap("home_rubik", 0));
            // The V2 home's reload ends here, not in the next test's start.
            settle();
        }
    }

    /** Back from the background, the home still turns to the V3 home once home_rubik is on. */
    @Test
    public void homeRubikSwitchesAfterTheAppComesBack() throws Exception {
        MainActivity main = StartAppTest.startMain();
        Fragment home = main.getSupportFragmentManager().findFragmentByTag("tab0");
        Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
        // The activity is taken through a full background and return cycle before the flag
        // changes, so the switch is tested on a resumed activity.
        instrumentation.callActivityOnPause(main);
        instrumentation.callActivityOnStop(main);
        instrumentation.callActivityOnRestart(main);
        instrumentation.callActivityOnStart(main);
        instrumentation.callActivityOnResume(main);
        try {
            FeatureManager.getInstance().update(Collections.singletonMap("home_rubik", 1));
            settle();
            assertTrue(page(home, V3IndexFragment.class) != null);
        } finally {
            FeatureManager.getInstance().update(Collections.singletonMap("home_rubik", 0));
            settle();
        }
    }

    /** The V3 waterflow dragged to its end and back: each drag's stop reaches the home's consumer. */
    @Test
    public void v3WaterflowDraggedToItsEndAndBack() throws Exception {
        MainActivity main = StartAppTest.startMain();
        Fragment home = main.getSupportFragmentManager().findFragmentByTag("tab0");
        try {
            FeatureManager.getInstance().update(Collections.singletonMap("home_rubik", 1));
            settle();
            RecyclerView waterflow = page(home, V3IndexFragment.class).getView().findViewById(R.id.home_first_recycler_view);
            // The item count before any drag is the first page, the base that the next page is
            // added to.
            int firstPage = waterflow.getAdapter().getItemCount();
            // Each upward drag stops once the list can't scroll further, and the bound of 10 keeps
            // the loop from running forever if loading never ends.
            for (int i = 0; i < 10 && waterflow.canScrollVertically(1); i++) drag(waterflow, -800);
            assertFalse(waterflow.canScrollVertically(1));
            // The server pages the waterflow by 5 goods: its end brought the next page (the other 3 goods).
            assertEquals(firstPage + 3, waterflow.getAdapter().getItemCount());
            // Dragging down again returns to the top, where position 0 must still be the template
            // card.
            for (int i = 0; i < 10 && waterflow.canScrollVertically(-1); i++) drag(waterflow, 800);
            assertTrue(has(waterflow.getLayoutManager().findViewByPosition(0), "新人专享：居家好物"));
        } finally {
            FeatureManager.getInstance().update(Collections.singletonMap("home_rubik", 0));
            // The V2 home's reload ends here, not in the next test's start.
            settle();
        }
    }

    /** A finger drag of dy pixels (up when negative) over the view, in steps, then lifted. */
    private static void drag(View view, int dy) throws InterruptedException {
        // Both events share the start time t as their down time, and each move is stamped 20 ms
        // later than the last.
        long t = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        // Starting 10 px inside the edge opposite to the drag leaves room for the whole move. With
        // dy = 800 the finger starts at y 10, the moves go to 90, 170 and so on up to 810, and the
        // finger lifts at 810 at t + 220.
        float y = dy > 0 ? 10 : view.getHeight() - 10;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * i, MotionEvent.ACTION_MOVE, x, y + dy * i / 10f, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 220, MotionEvent.ACTION_UP, x, y + dy, 0));
        settle();
    }

    @Test
    public void pagerAdapterBuildsEachTabByItsType() throws Exception {
        MainActivity main = StartAppTest.startMain();
        FragmentManager fm = main.getSupportFragmentManager();
        List<HomeNavEntity> navs = new ArrayList<>();
        // The types 1, 2, 3, 4 and 9 give the five positions; only type 3 gets an http value, and
        // the others use the channel id "food".
        for (int type : new int[]{1, 2, 3, 4, 9}) {
            HomeNavEntity nav = new HomeNavEntity();
            nav.setType(type);
            nav.setValue(type == 3 ? "http://h5.mall.local/sale" : "food");
            navs.add(nav);
        }
        // Only the fragment manager and the nav list matter here; the other two arguments are
        // null.
        HomeDispatcherViewPagerAdapter adapter = new HomeDispatcherViewPagerAdapter(fm, navs, null, (TranslationViewGroup) null);
        ViewGroup container = main.findViewById(R.id.main_container);
        List<Fragment> pages = new ArrayList<>();
        List<Class<?>> built = new ArrayList<>();
        for (int i = 0; i < navs.size(); i++) {
            pages.add((Fragment) adapter.instantiateItem(container, i));
            built.add(pages.get(i).getClass());
        }
        // Type 9 gives a plain Fragment, unlike the four page classes before it.
        assertEquals(Arrays.asList(HomePageFragment.class, ChannelFrgt.class, HomeH5Frgt.class, NewGoodsChannleFragment.class, Fragment.class), built);
        assertEquals("food", pages.get(1).getArguments().getString("url"));
        // The ChannelFrgt at position 1 gets 2 as its "index" argument, so this value is not its
        // pager position.
        assertEquals(2, pages.get(1).getArguments().getInt("index"));
        // The check uses startsWith, so the adapter may add a query to the H5 value.
        assertTrue(pages.get(2).getArguments().getString("url").startsWith("http://h5.mall.local/sale"));
        assertEquals("food", pages.get(3).getArguments().getString("stair_id"));
    }

    /**
     * Only a child whose user-visible hint is set counts, so a cached neighbouring page of the
     * same class is passed over; callers that expect a page fail on null.
     */
    public static <T extends Fragment> T page(Fragment home, Class<T> type) {
        for (Fragment f : home.getChildFragmentManager().getFragments()) {
            if (type.isInstance(f) && f.getUserVisibleHint()) {
                return type.cast(f);
            }
        }
        return null;
    }

    /**
     * FIND_VIEWS_WITH_TEXT matches any text view whose text contains the given text, ignoring
     * case, so "看了又看" would also match "看了又看：Green Tea 250g".
     */
    static boolean has(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return !found.isEmpty();
    }

    /**
     * The first match in the fragment's view tree is returned, and there is no null for a miss: an
     * empty result throws IndexOutOfBoundsException.
     */
    public static View view(Fragment f, String text) {
        ArrayList<View> found = new ArrayList<>();
        f.getView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return found.get(0);
    }
}
