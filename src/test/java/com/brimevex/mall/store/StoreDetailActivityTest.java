/*
 * Opens a shop through its link with the server's shop 101 and reads the resulting screen's views
 * and fragments. The first test signs in, checks the name, coupon line, goods tab and recommend
 * tab, then taps follow. It waits for the server's answer and confirms the follow both on the
 * button and in the followed-shops list. The second test checks the tab titles and that the
 * classify tab loads the shop's category page from the server into a WebView.
 */
package com.brimevex.mall.store;

import android.app.Activity;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;
import android.widget.TextView;

import com.brimevex.mall.MallTestServer;
import com.brimevex.mall.R;
import com.brimevex.mall.activity.LoginActivityTest;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static com.brimevex.mall.business.goods.activity.GoodsDetailsActivityTest.openLink;
import static com.brimevex.mall.business.goods.activity.GoodsDetailsActivityTest.settle;
import static com.brimevex.mall.business.goods.activity.GoodsDetailsActivityTest.signIn;
import static com.brimevex.mall.business.goods.activity.GoodsDetailsActivityTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A shop, opened by a shop link from the app's start: its name, coupons, goods, and the follow button. */
@RunWith(RobolectricTestRunner.class)
public class StoreDetailActivityTest {

    @BeforeClass
    public static void server() {
        MallTestServer.start();
    }

    @Test
    public void shopLinkShowsTheShopItsGoodsAndFollows() throws Exception {
        // Signs a user in first, so that the follow request and the followed-shops list belong to
        // that user.
        signIn();
        // openLink returns the screen the link put on top.
        Activity shop = openLink("brimevex://mall?id=101");
        assertTrue(shop instanceof StoreDetailActivity);
        assertEquals("Red Maple Store", ((TextView) shop.findViewById(R.id.store_name)).getText().toString());
        // The coupon line is built from the server's two coupons for this shop.
        assertEquals("2张优惠券可领", ((TextView) shop.findViewById(R.id.store_coupons)).getText().toString());
        List<String> goods = null;
        List<String> recommend = null;
        // Finds the fragment currently shown, which is the goods tab, and the recommend fragment
        // by its type, whether or not it is visible. If several fragments are visible, the last
        // one wins.
        for (Fragment f : ((StoreDetailActivity) shop).getSupportFragmentManager().getFragments()) {
            if (f.isVisible() && f.getView() != null) goods = texts(f.getView());
            if (f instanceof StoreRecommendFragment && f.getView() != null) recommend = texts(f.getView());
        }
        assertTrue(String.valueOf(goods), goods != null && goods.contains("Ceramic Tea Cup Set"));
        // The recommend tab is led by the shop's notice, drawn by the server's "mall" template.
        assertTrue(String.valueOf(recommend), recommend != null && recommend.get(0).equals("Home and kitchen goods"));

        TextView follow = shop.findViewById(R.id.store_follow);
        assertEquals("+ 关注", follow.getText().toString());
        // The tap sends a follow request; settle lets its answer arrive before the button text is
        // read.
        follow.performClick();
        settle();
        assertEquals("已关注", follow.getText().toString());
        // After the follow, the stats line reflects the server's updated follower count.
        assertTrue(((TextView) shop.findViewById(R.id.store_stats)).getText().toString().startsWith("1201人关注"));
        // The followed shop is listed among the user's followed shops.
        Activity followed = openLink("brimevex://person_mall_collection");
        RecyclerView list = followed.findViewById(R.id.simple_list);
        // Exactly one shop is listed, the one just followed.
        assertEquals(1, list.getAdapter().getItemCount());
        assertTrue(texts(list).contains("Red Maple Store"));
    }

    @Test
    public void tabsReadTheirTitlesAndClassifyShowsTheShopsCategoryPage() throws Exception {
        Activity shop = openLink("brimevex://mall?id=101");
        TabLayout tabs = shop.findViewById(R.id.store_tabs);
        // Tab titles come in a fixed order: recommend, all goods, and classify.
        assertEquals("推荐", tabs.getTabAt(0).getText().toString());
        assertEquals("全部宝贝", tabs.getTabAt(1).getText().toString());
        assertEquals("分类查看", tabs.getTabAt(2).getText().toString());
        // Selecting the third tab creates the classify fragment and starts its page load; settle
        // lets it finish.
        tabs.getTabAt(2).select();
        settle();
        for (Fragment f : ((StoreDetailActivity) shop).getSupportFragmentManager().getFragments()) {
            if (!(f instanceof StoreClassifyFragment)) continue;
            // The retry message would mean the category page failed to load.
            assertFalse(texts(f.getView()).contains("加载失败，点击重试"));
            String page = shadowOf(LoginActivityTest.viewOf(f.getView(), WebView.class)).getLastLoadedUrl();
            assertTrue(page, page.startsWith(MallTestServer.start().baseUrl() + "x/mall_category.html?mall_id=101"));
            // Only the first classify fragment is checked; reaching the end of the loop means none
            // exists.
            return;
        }
        throw new AssertionError("no classify tab");
    }
}
