/*
 * Tests of the shopping cart through the main screen's cart tab and through cart links. Each test
 * signs in and fills the server's cart for the user through AccountEndpoints.cartOf. Because that
 * map is the server's own, the test can later read it to see what the app's calls changed. The
 * cart and its prices load off the main thread, so cartRows and totalOnceShown poll by idling the
 * main looper and sleeping for up to 10 s. openCartLink opens a link through UrlRouter and returns
 * the cart screen once its rows are there. The last test checks CartDataTransform's grouping by
 * promotion on parsed data alone.
 */
package com.brimevex.mall.business.shoppingcar;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.brimevex.mall.MallTestServer;
import com.brimevex.mall.StartApp;
import com.brimevex.mall.StartAppTest;
import com.brimevex.mall.activity.BrowserActivity;
import com.brimevex.mall.app.R;
import com.brimevex.mall.business.goods.entity.ShoppingCartResp;
import com.brimevex.mall.business.main.MainActivity;
import com.brimevex.mall.business.shoppingcar.model.CartDataTransform;
import com.brimevex.mall.business.shoppingcar.model.CartItem;
import com.brimevex.mall.router.UrlRouter;
import com.brimevex.mall.utils.HostConfig;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Field;
import java.util.Map;

import mallserver.AccountEndpoints;

import static com.brimevex.mall.activity.LoginActivityTest.api;
import static com.brimevex.mall.activity.LoginActivityTest.next;
import static com.brimevex.mall.activity.LoginActivityTest.signIn;
import static com.brimevex.mall.StartApp.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The cart tab: the user's cart by shop, the selection priced by the server, counts changed and goods deleted. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1280dp")
public class ShoppingCarFragmentTest {

    @BeforeClass
    public static void server() {
        MallTestServer.start();
    }

    @Test
    public void cartTabPricesChangesAndDeletes() throws Exception {
        signIn("13800003333");
        // The server's live cart for the user: 2 of SKU 100101 and 1 of SKU 100201.
        Map<Long, Integer> cart = AccountEndpoints.cartOf("m13800003333");
        cart.put(100101L, 2);
        cart.put(100201L, 1);
        // The tab bar's child at index 3 is the cart tab.
        MainActivity main = StartAppTest.startMain();
        ((ViewGroup) main.findViewById(R.id.main_tab_bar)).getChildAt(3).performClick();
        StartApp.settle();
        RecyclerView list = main.findViewById(R.id.cart_list);
        // The cart answers on the network thread: waits up to 10 s for its rows.
        assertEquals(3, cartRows(list));
        // The row at index 1 is the first goods row.
        assertEquals("Ceramic Tea Cup Set", title(list, 1));

        main.findViewById(R.id.cart_check_all).performClick();
        StartApp.settle();
        TextView total = main.findViewById(R.id.cart_total);
        // 2 x 39.90 + 89.00 less the shop's 10.00 off from 99.00
        assertEquals("合计：¥158.80", totalOnceShown(total, "合计：¥158.80"));

        // The plus button raises the server's count for SKU 100101 to 3. The total becomes 3 ×
        // 39.90 + 89.00 − 10.00 = 198.70.
        list.getChildAt(1).findViewById(R.id.cart_item_plus).performClick();
        until(() -> Integer.valueOf(3).equals(cart.get(100101L)));
        assertEquals(Integer.valueOf(3), cart.get(100101L));
        assertEquals("合计：¥198.70", totalOnceShown(total, "合计：¥198.70"));

        // Deleting the pan leaves 3 × 39.90 = 119.70, which is still over 99.00, so the 10.00 off
        // still applies: 109.70.
        list.getChildAt(2).findViewById(R.id.cart_item_delete).performClick();
        until(() -> !cart.containsKey(100201L));
        assertFalse(cart.containsKey(100201L));
        assertEquals("合计：¥109.70", totalOnceShown(total, "合计：¥109.70"));

        // Settling checks the selection with the server and opens the checkout page.
        main.findViewById(R.id.cart_settle).performClick();
        // peek waits without consuming the intent; the intent is then taken with get.
        until(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent checkout = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue(checkout.toUri(0), checkout.toUri(0).contains("cart_order.html"));
    }

    @Test
    public void cartLinkOpensTheCartScreenWithItsSkusTickedUnderTheirPromotion() throws Exception {
        signIn("13800003334");
        AccountEndpoints.cartOf("m13800003334").put(100201L, 1);
        AccountEndpoints.cartOf("m13800003334").put(100301L, 1);
        // checkedSkus=100201 ticks only the pan; the tea cups, SKU 100301, stay unticked.
        ShoppingCarActivity screen = openCartLink("m13800003334", "brimevex://shopping_cart?checkedSkus=100201");
        RecyclerView list = screen.findViewById(R.id.cart_list);
        assertEquals(3, cartRows(list));
        // Which of rows 1 and 2 holds the pan is not fixed, so it is found by title, and 3 − pan
        // is the other row.
        int pan = "Non-stick Frying Pan".equals(title(list, 1)) ? 1 : 2;
        assertTrue(((CheckBox) list.getChildAt(pan).findViewById(R.id.cart_item_check)).isChecked());
        assertFalse(((CheckBox) list.getChildAt(3 - pan).findViewById(R.id.cart_item_check)).isChecked());
        // one promotion header for the shop's goods, above the first of them
        TextView promotion = list.getChildAt(1).findViewById(R.id.cart_item_promotion);
        assertEquals("满99减10", promotion.getText().toString());
        // The second goods row of the same promotion hides its promotion view.
        assertEquals(View.GONE, list.getChildAt(2).findViewById(R.id.cart_item_promotion).getVisibility());
        // Tapping the promotion opens a dialog of goods that help reach it; its first item shows a
        // name and a price.
        promotion.performClick();
        until(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("凑单商品", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        assertEquals("Ceramic Tea Cup Set  ¥39.90", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getItems()[0].toString());
        // the recommendations follow the cart
        assertEquals("为你推荐", title(list, 3));
        // More than 4 items means recommendations follow the recommendations' title row.
        assertTrue(list.getAdapter().getItemCount() > 4);
    }

    @Test
    public void recommendationsLeaveOutTheCartsGoods() throws Exception {
        signIn("13800003336");
        AccountEndpoints.cartOf("m13800003336").put(100101L, 1);
        AccountEndpoints.cartOf("m13800003336").put(100201L, 1);
        RecyclerView list = openCartLink("m13800003336", "brimevex://shopping_cart").findViewById(R.id.cart_list);
        StringBuilder recommended = new StringBuilder();
        // Each item of view type 3001 is bound into a new holder, so recommendations outside the
        // laid-out area are read too.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            if (list.getAdapter().getItemViewType(i) == 3001) {
                RecyclerView.ViewHolder row = list.getAdapter().createViewHolder(list, 3001);
                list.getAdapter().bindViewHolder(row, i);
                recommended.append(((TextView) row.itemView.findViewById(R.id.cart_item_title)).getText()).append(';');
            }
        }
        assertTrue(recommended.toString(), recommended.toString().contains("Green Tea 250g"));
        assertFalse(recommended.toString(), recommended.toString().contains("Ceramic Tea Cup Set"));
        assertFalse(recommended.toString(), recommended.toString().contains("Non-stick Frying Pan"));
    }

    @Test
    public void tickedGoodsAreDeletedOrMovedToTheFavouritesAtOnce() throws Exception {
        signIn("13800003335");
        Map<Long, Integer> cart = AccountEndpoints.cartOf("m13800003335");
        cart.put(100101L, 1);
        cart.put(100201L, 1);
        cart.put(100401L, 1);
        ShoppingCarActivity screen = openCartLink("m13800003335", "brimevex://shopping_cart?checkedSkus=100101,100201");
        // Deletes both ticked SKUs in one action, leaving only 100401 in the server's cart.
        screen.findViewById(R.id.cart_delete_checked).performClick();
        until(() -> cart.size() == 1);
        assertEquals("[100401]", cart.keySet().toString());
        RecyclerView list = screen.findViewById(R.id.cart_list);
        assertEquals(2, cartRows(list));
        // Ticks the one goods left, then moves it to the favourites, which empties the cart and
        // adds the T-shirt to the favourite list.
        list.getChildAt(1).findViewById(R.id.cart_item_check).performClick();
        screen.findViewById(R.id.cart_like_checked).performClick();
        until(cart::isEmpty);
        assertTrue(cart.isEmpty());
        assertTrue(api("GET", "v1/favorite/goods/list", null).toString().contains("Cotton Crew T-shirt"));
    }

    /**
     * 结算 with goods of two shops ticked opens the cart's order page; its 提交订单 (the page's calls) makes their
     * orders and takes them out of the cart. The page and the orders keep the 合计 the cart read, less 满99减10.
     */
    @Test
    public void settlingTickedGoodsOpensTheCartOrderPageWhoseSubmitMakesTheirOrders() throws Exception {
        signIn("13800003336");
        Map<Long, Integer> cart = AccountEndpoints.cartOf("m13800003336");
        cart.put(100101L, 1);
        cart.put(100401L, 2);
        cart.put(100201L, 1);
        cart.put(100301L, 1);
        ShoppingCarActivity screen = openCartLink("m13800003336", "brimevex://shopping_cart?checkedSkus=100101,100201,100401");
        // shop 101: 39.90 + 89.00 less 10.00; shop 102: 2 x 49.00, under 99.00
        assertEquals("合计：¥216.90", totalOnceShown(screen.findViewById(R.id.cart_total), "合计：¥216.90"));
        screen.findViewById(R.id.cart_settle).performClick();
        until(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Uri url = Uri.parse(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getStringExtra(BrowserActivity.KEY_URL));
        assertEquals(HostConfig.getAppHost() + "cart_order.html", url.buildUpon().clearQuery().build().toString());
        assertEquals(200, StartAppTest.status(url.toString()));
        // The page's calls: the goods 结算 kept, with their total, then its 提交订单.
        JsonObject checkout = api("GET", "v1/cart/pre_order", null).getAsJsonObject();
        assertEquals(3, checkout.getAsJsonArray("goods_list").size());
        // 21690 is 216.90 in cents.
        assertEquals(21690, checkout.get("payment_total").getAsInt());
        java.util.Set<Integer> totals = new java.util.TreeSet<>();
        // An empty order body orders what pre_order kept, one order per shop. The sorted set gives
        // 9800 (2 × 49.00) and 11890 (39.90 + 89.00 − 10.00).
        for (JsonElement id : api("POST", "v1/order", "{}").getAsJsonObject().getAsJsonArray("order_ids")) {
            totals.add(api("GET", "v1/order/" + id.getAsString(), null).getAsJsonObject().get("payment_total").getAsInt());
        }
        assertEquals("[9800, 11890]", totals.toString());
        // The cart, opened again, holds the goods that were not ticked.
        screen = openCartLink("m13800003336", "brimevex://shopping_cart");
        assertEquals(2, cartRows((RecyclerView) screen.findViewById(R.id.cart_list)));
        assertEquals("[100301]", cart.keySet().toString());
    }

    @Test
    public void goodsOfOnePromotionGoTogetherUnderOneTitleAndTheOthersAfterADivider() {
        // Five goods of one shop: a and d share promotion p1, c has p2, and b and e have none.
        ShoppingCartResp cart = new com.google.gson.Gson().fromJson("{\"items\":[{\"mall_name\":\"m\",\"goods\":["
                + "{\"goods_id\":\"a\",\"promotion_id\":\"p1\"},{\"goods_id\":\"b\"},{\"goods_id\":\"c\",\"promotion_id\":\"p2\"},"
                + "{\"goods_id\":\"d\",\"promotion_id\":\"p1\"},{\"goods_id\":\"e\"}]}]}", ShoppingCartResp.class);
        StringBuilder rows = new StringBuilder();
        for (CartItem row : CartDataTransform.transform(cart)) {
            // Rows that are not goods give null and are skipped.
            ShoppingCartResp.GoodsBean goods = CartItem.getGoodsBean(row);
            if (goods != null) {
                // "^" marks a goods row that shows its promotion title and "|" one that shows the
                // divider before the goods without a promotion. Grouping gives a then d under p1,
                // c under p2, then b after the divider and e: "^ad^c|be".
                rows.append(goods.showPromotionTitle ? "^" : "").append(goods.showNoPromotionDivider ? "|" : "").append(goods.goods_id);
            }
        }
        assertEquals("^ad^c|be", rows.toString());
    }

    /** Opens a cart link as a tap on it does; waits for the cart's rows. */
    private static ShoppingCarActivity openCartLink(String user, String link) throws Exception {
        MainActivity main = StartAppTest.startMain();
        // ARouter keeps the Application it was first started with; each test starts a new one.
        Field context = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext");
        context.setAccessible(true);
        // The static field is set to this test's Application so that the router starts the screen
        // in it.
        context.set(null, RuntimeEnvironment.getApplication());
        UrlRouter.build(link).open(main);
        ShoppingCarActivity screen = next(ShoppingCarActivity.class);
        // Waits for the cart and its recommendations before handing the screen back.
        cartRows((RecyclerView) screen.findViewById(R.id.cart_list));
        return screen;
    }

    /** The rows of the cart above its recommendations, once the network thread has answered (up to 10 s). */
    static int cartRows(RecyclerView list) throws InterruptedException {
        // Up to 100 rounds of running the main looper and sleeping 100 ms, so about 10 s. It stops
        // once there are at least 2 items and an item of view type 1003.
        for (int i = 0; i < 100 && (list.getAdapter().getItemCount() < 2 || !hasRecommendations(list)); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        // One more 100 ms of looper time runs work posted after the last round.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        int n = 0;
        // Counts the items before the first one of type 1003. If there is none, every item is
        // counted.
        while (n < list.getAdapter().getItemCount() && list.getAdapter().getItemViewType(n) != 1003) {
            n++;
        }
        return n;
    }

    private static boolean hasRecommendations(RecyclerView list) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            if (list.getAdapter().getItemViewType(i) == 1003) {
                return true;
            }
        }
        return false;
    }

    /** The price queue answers on its own thread: waits up to 10 s for the total to read expected. */
    static String totalOnceShown(TextView total, String expected) throws InterruptedException {
        // Polls the same way, up to 100 × 100 ms. It returns whatever text is shown, so a timeout
        // fails the caller's assertion with the last text it saw.
        for (int i = 0; i < 100 && !expected.contentEquals(total.getText()); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        return total.getText().toString();
    }

    private static String title(RecyclerView list, int row) {
        View view = list.getChildAt(row);
        // Reads the title of a laid-out child by index, not by adapter position.
        return ((TextView) view.findViewById(R.id.cart_item_title)).getText().toString();
    }
}
