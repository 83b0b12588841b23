package com.brimevex.mall.frgt;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;

import com.brimevex.mall.R;

import com.brimevex.mall.MallTestServer;
import com.brimevex.mall.StartAppTest;
import com.brimevex.mall.business.channel.frgt.ChannelFrgt;
import com.brimevex.mall.business.home.entity.HomeNavEntity;
import com.brimevex.mall.business.home.fragment.HomeH5Frgt;
import com.brimevex.mall.business.home.fragment.HomePageFragment;
import com.brimevex.mall.business.home.view.WebViewWrapper;
import com.brimevex.mall.business.main.MainActivity;
import com.brimevex.mall.frgt.switcher.HomeDispatcherViewPagerAdapter;
import com.brimevex.mall.frgt.v3.V3IndexFragment;
import com.brimevex.mall.view.TranslationViewGroup;
import com.manager.FeatureManager;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static com.brimevex.mall.StartApp.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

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
        view(home, "居家").performClick();
        settle();
        ChannelFrgt channel = page(home, ChannelFrgt.class);
        assertEquals("kitchen", channel.getArguments().getString("url"));
        assertTrue(has(channel.getView(), "Non-stick Frying Pan"));
        assertTrue(has(channel.getView(), "Bamboo Cutting Board"));
        assertFalse(has(channel.getView(), "Cotton Crew T-shirt"));
    }

    @Test
    public void h5TabShowsItsPageFromTheAppHost() throws Exception {
        MainActivity main = StartAppTest.startMain();
        Fragment home = main.getSupportFragmentManager().findFragmentByTag("tab0");
        view(home, "活动").performClick();
        settle();
        HomeH5Frgt h5 = page(home, HomeH5Frgt.class);
        String url = ((WebViewWrapper) h5.getView().findViewById(R.id.webViewWrapper)).getMtWebView().getUrl();
        assertTrue(url, url.startsWith(MallTestServer.start().baseUrl() + "h5/sale.html?"));
    }

    @Test
    public void homeRubikSwitchesToTheV3Home() throws Exception {
        MainActivity main = StartAppTest.startMain();
        Fragment home = main.getSupportFragmentManager().findFragmentByTag("tab0");
        assertTrue(page(home, HomePageFragment.class) != null);
        try {
            FeatureManager.getInstance().update(Collections.singletonMap("home_rubik", 1));
            settle();
            assertTrue(page(home, V3IndexFragment.class) != null);
            assertTrue(has(home.getView(), "居家"));
        } finally {
            FeatureManager.getInstance().update(Collections.singletonMap("home_rubik", 0));
        }
    }

    @Test
    public void pagerAdapterBuildsEachTabByItsType() throws Exception {
        MainActivity main = StartAppTest.startMain();
        FragmentManager fm = main.getSupportFragmentManager();
        List<HomeNavEntity> navs = new ArrayList<>();
        for (int type : new int[]{1, 2, 3, 9}) {
            HomeNavEntity nav = new HomeNavEntity();
            nav.setType(type);
            nav.setValue(type == 3 ? "http://h5.mall.local/sale" : "food");
            navs.add(nav);
        }
        HomeDispatcherViewPagerAdapter adapter = new HomeDispatcherViewPagerAdapter(fm, navs, null, (TranslationViewGroup) null);
        ViewGroup container = main.findViewById(R.id.main_container);
        List<Fragment> pages = new ArrayList<>();
        List<Class<?>> built = new ArrayList<>();
        for (int i = 0; i < navs.size(); i++) {
            pages.add((Fragment) adapter.instantiateItem(container, i));
            built.add(pages.get(i).getClass());
        }
        assertEquals(Arrays.asList(HomePageFragment.class, ChannelFrgt.class, HomeH5Frgt.class, Fragment.class), built);
        assertEquals("food", pages.get(1).getArguments().getString("url"));
        assertEquals(2, pages.get(1).getArguments().getInt("index"));
        assertTrue(pages.get(2).getArguments().getString("url").startsWith("http://h5.mall.local/sale"));
    }

    private static <T extends Fragment> T page(Fragment home, Class<T> type) {
        for (Fragment f : home.getChildFragmentManager().getFragments()) {
            if (type.isInstance(f) && f.getUserVisibleHint()) {
                return type.cast(f);
            }
        }
        return null;
    }

    static boolean has(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return !found.isEmpty();
    }

    private static View view(Fragment f, String text) {
        ArrayList<View> found = new ArrayList<>();
        f.getView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return found.get(0);
    }
}
