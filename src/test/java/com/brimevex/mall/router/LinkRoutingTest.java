/*
 * Feeds links of several shapes to LinkTypeChecker, ClickEventBuilder and UrlRouter from the main
 * screen, and reads the intent each link starts from Robolectric's record of started activities.
 * The opened helper calls handleLink with a fixed source page and keeps only the top screen. It
 * then empties that record so the next link starts from a blank record. The assertions cover the
 * target class, the extras derived from the link's id, and the ref_page_name taken from the source
 * page.
 */
package com.brimevex.mall.router;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.brimevex.mall.MallTestServer;
import com.brimevex.mall.StartAppTest;
import com.brimevex.mall.activity.BrowserActivity;
import com.brimevex.mall.business.channel.activity.ChannelDetailActivity;
import com.brimevex.mall.business.goods.activity.GoodsDetailsActivity;
import com.brimevex.mall.entity.ChannelDetailParam;
import com.brimevex.mall.store.StoreDetailActivity;
import com.brimevex.mall.utils.HostConfig;
import com.solrato.rn.BaseRnActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Links tapped in the app reach the screens their routes name, with the route's extras. */
@RunWith(RobolectricTestRunner.class)
public class LinkRoutingTest {

    @BeforeClass
    public static void server() {
        MallTestServer.start();
    }

    /** The screen the link put on top (the last one started). */
    private static Intent opened(Activity from, String link) {
        // Describes the page the link was tapped on; its page_name comes back as ref_page_name in
        // extras and web URLs.
        Map<String, String> page = new HashMap<>();
        page.put("page_name", "home");
        page.put("page_id", "p1");
        // handleLink returns whether it handled the link; the link itself is the failure message.
        assertTrue(link, LinkTypeChecker.handleLink(from, link, page));
        Intent top = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Empties the record so that the next opened call only sees screens started by its own
        // link.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // screens started before it lie under it
        }
        return top;
    }

    @Test
    public void eachRouteKindOpensItsScreen() throws Exception {
        Activity main = StartAppTest.startMain();

        Intent goods = opened(main, "brimevex://goods?id=1");
        assertEquals(GoodsDetailsActivity.class.getName(), goods.getComponent().getClassName());
        // The route's id string is passed through unchanged as goods_id, and is also stored as
        // key_param in the screen's base info map.
        assertEquals("1", goods.getStringExtra("goods_id"));
        Map<?, ?> info = (Map<?, ?>) goods.getSerializableExtra("base_activity_key");
        assertEquals("1", info.get("key_param"));
        assertEquals("home", info.get("ref_page_name"));

        Intent mall = opened(main, "brimevex://malls?id=7");
        assertEquals(StoreDetailActivity.class.getName(), mall.getComponent().getClassName());
        // The shop id arrives as a long extra, so "7" becomes 7L.
        assertEquals(7L, mall.getLongExtra("mall_id", 0));

        // A link with no scheme still resolves to its native route.
        Intent channel = opened(main, "channels?id=3");
        assertEquals(ChannelDetailActivity.class.getName(), channel.getComponent().getClassName());
        assertEquals("3", ((ChannelDetailParam) channel.getSerializableExtra("channelDetailParam")).getChan_id());

        Intent web = opened(main, "https://shop.example/act?x=1");
        assertEquals(BrowserActivity.class.getName(), web.getComponent().getClassName());
        Uri url = Uri.parse(web.getStringExtra(BrowserActivity.KEY_URL));
        // The query is compared separately because the app adds its own parameters, such as
        // ref_page_name, next to the link's x=1.
        assertEquals("https://shop.example/act", url.buildUpon().clearQuery().build().toString());
        assertEquals("1", url.getQueryParameter("x"));
        assertEquals("home", url.getQueryParameter("ref_page_name"));

        Intent relative = opened(main, "/help/faq");
        // A path beginning with "/" is resolved against the app host: "/help/faq" becomes the app
        // host followed by "help/faq". The split drops the query the app appends.
        assertEquals(HostConfig.getAppHost() + "help/faq", relative.getStringExtra(BrowserActivity.KEY_URL).split("\\?")[0]);

        Intent page = opened(main, "brimevex://page?id=42");
        Uri pageUrl = Uri.parse(page.getStringExtra(BrowserActivity.KEY_URL));
        // A page route becomes a web page on the help host, so id 42 yields "page/42".
        assertEquals(HostConfig.getHelpHost() + "page/42", pageUrl.buildUpon().clearQuery().build().toString());
        assertEquals("home", pageUrl.getQueryParameter("ref_page_name"));

        // A page the server's React Native config names opens in the RN screen with its module.
        Intent rn = opened(main, "/rn/help?__use_r_n=1");
        assertEquals(BaseRnActivity.class.getName(), rn.getComponent().getClassName());
        assertEquals("HelpModule", rn.getStringExtra("module"));
    }

    @Test
    public void clickBuilderOpensRouteAndUnknownRouteOpensNothing() throws Exception {
        Activity main = StartAppTest.startMain();
        // The builder forms the goods route with id 5, and open reports whether it started a
        // screen.
        assertTrue(ClickEventBuilder.forLink("goods").withId("5").open(main));
        Intent goods = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("5", goods.getStringExtra("goods_id"));

        assertFalse(LinkTypeChecker.isNativeLink("brimevex://no_such_route"));
        // An unknown native route opens nothing, and open returns false.
        assertFalse(UrlRouter.build("brimevex://no_such_route").open(main));
        // A protocol-relative link counts as a web link.
        assertTrue(LinkTypeChecker.isH5Link("//shop.example/a"));
    }
}
