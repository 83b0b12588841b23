/*
 * Tests of order search, opened from the title bar's right button on the order list. A signed-in
 * user gets an order through the server API first, so a keyword has something to match. search
 * types the keyword, taps the search button and waits until the result list is settled and laid
 * out. One test follows a found order to the order page in the browser screen and checks the
 * server's order data for it. The other fails the search path on the server, then checks the error
 * page, its retry and the empty page.
 */
package com.brimevex.mall.business.order.search;

import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.brimevex.mall.MallTestServer;
import com.brimevex.mall.R;
import com.brimevex.mall.StartApp;
import com.brimevex.mall.StartAppTest;
import com.brimevex.mall.activity.BrowserActivity;
import com.brimevex.mall.utils.HostConfig;
import com.google.gson.JsonObject;
import com.brimevex.mall.activity.OrderMineActivity;
import com.brimevex.mall.view.TitleBarView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import mallserver.MallServer;

import java.util.List;

import static com.brimevex.mall.activity.LoginActivityTest.api;
import static com.brimevex.mall.activity.LoginActivityTest.next;
import static com.brimevex.mall.activity.LoginActivityTest.signIn;
import static com.brimevex.mall.activity.OrderMineActivityTest.frame;
import static com.brimevex.mall.activity.OrderMineActivityTest.openOrders;
import static com.brimevex.mall.activity.OrderMineActivityTest.order;
import static com.brimevex.mall.business.goods.activity.GoodsDetailsActivityTest.find;
import static com.brimevex.mall.business.goods.activity.GoodsDetailsActivityTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Order search's result page, opened from the order list: its error page and its empty page. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1280dp")
public class SearchOrderResultFragmentTest {

    @BeforeClass
    public static void server() {
        MallTestServer.start();
    }

    /**
     * Types the keyword and submits it; settle and frame let the result page load and lay out
     * before it is read.
     */
    private static void search(SearchOrderActivity search, String keyword) throws InterruptedException {
        ((EditText) search.findViewById(R.id.search_order_input)).setText(keyword);
        search.findViewById(R.id.search_order_button).performClick();
        StartApp.settle();
        frame();
    }

    /** A found order opens its order page, which the server answers with the order's shop, goods, total and state. */
    @Test
    public void aFoundOrderOpensItsOrderPage() throws Exception {
        signIn("13800004461");
        // Orders 2 of SKU 100401 and keeps the first id in the answer's order_ids.
        String id = api("POST", "v1/order", "{\"goods_id\":\"1004\",\"goods_sku_id\":\"100401\",\"goods_quantity\":\"2\"}")
                .getAsJsonObject().get("order_ids").getAsJsonArray().get(0).getAsString();
        OrderMineActivity orders = openOrders();
        find(orders.getWindow().getDecorView(), TitleBarView.class).getIbtnRight().performClick();
        SearchOrderActivity search = next(SearchOrderActivity.class);
        search(search, "t-shirt");
        RecyclerView list = search.findViewById(R.id.order_list_recycler_view);
        // The child at index 1 is the found order's row; its tap starts the browser screen with
        // the page URL under KEY_URL.
        list.getChildAt(1).performClick();
        Uri url = Uri.parse(shadowOf(search).getNextStartedActivity().getStringExtra(BrowserActivity.KEY_URL));
        // The URL without its query is the app host plus "order.html", and the order's id is
        // passed as order_id.
        assertEquals(HostConfig.getAppHost() + "order.html", url.buildUpon().clearQuery().build().toString());
        assertEquals(id, url.getQueryParameter("order_id"));
        // The page itself must also be served, with status 200.
        assertEquals(200, StartAppTest.status(url.toString()));
        // The page's call: the order it shows.
        JsonObject order = api("GET", "v1/order/" + id, null).getAsJsonObject();
        assertEquals("待付款", order.get("status_text").getAsString());
        // The total is in cents: 9800 is 2 × 49.00.
        assertEquals(9800, order.get("payment_total").getAsInt());
        assertTrue(order.toString(), order.has("mall_name") && order.toString().contains("Cotton Crew T-shirt"));
    }

    @Test
    public void aFailedSearchShowsTheErrorPageWhoseRetryLoadsAndNoMatchTheEmptyPage() throws Exception {
        signIn("13800004460");
        // Gives the user a frying pan order so that "frying" has a match once the search path
        // answers again.
        order("m13800004460", 100201L);
        OrderMineActivity orders = openOrders();
        find(orders.getWindow().getDecorView(), TitleBarView.class).getIbtnRight().performClick();
        SearchOrderActivity search = next(SearchOrderActivity.class);
        // Calling start again gives access to the server so the search path can be made to fail.
        // The finally block clears the failures even if search throws, so the retry and the later
        // tests get normal answers.
        MallServer server = MallTestServer.start();
        server.failing.add("/v1/search/order");
        try {
            search(search, "frying");
        } finally {
            server.failing.clear();
        }
        View retry = search.findViewById(R.id.error_retry);
        assertTrue(retry != null && retry.isShown());
        retry.performClick();
        StartApp.settle();
        frame();
        // After a successful retry the error view is no longer in the hierarchy at all, not merely
        // hidden.
        assertNull(search.findViewById(R.id.error_retry));
        List<String> shown = texts(search.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.contains("Non-stick Frying Pan"));

        // A keyword with no match shows the search_order_empty string.
        search(search, "no such goods");
        shown = texts(search.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.contains(search.getString(R.string.search_order_empty)));
    }
}
