/*
 * Checks the My orders list and order search against the test server. Orders are set up by calling
 * the server directly through LoginActivityTest's signIn and api helpers and this class's order
 * helper. Each test signs in its own mobile, so orders from the other tests don't show, then opens
 * the list through the My tab. Rows are read by position: each order takes a header row, a goods
 * row and a footer row. Footer buttons are found by their view tag through buttons and button.
 */
package com.brimevex.mall.activity;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.brimevex.mall.MallTestServer;
import com.brimevex.mall.StartApp;
import com.brimevex.mall.StartAppTest;
import com.brimevex.mall.app.R;
import com.brimevex.mall.business.main.MainActivity;
import com.brimevex.mall.business.order.search.SearchOrderActivity;
import com.brimevex.mall.frgt.OrderlistFragment;
import com.google.gson.JsonObject;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import mallserver.AccountEndpoints;

import static com.brimevex.mall.activity.LoginActivityTest.api;
import static com.brimevex.mall.activity.LoginActivityTest.next;
import static com.brimevex.mall.activity.LoginActivityTest.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** My orders from the "My" tab: the user's orders with their state's buttons, which act on the server. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1280dp")
public class OrderMineActivityTest {

    @BeforeClass
    public static void server() {
        MallTestServer.start();
    }

    /** Orders a sku as the checkout page does; answers the order id. */
    public static String order(String user, long sku) throws Exception {
        // The sku goes into the server-side cart of the user id (the "m" plus mobile form that
        // signIn checks) with quantity 1. Only the first of the returned order_ids is answered, so
        // one sku gives one order.
        AccountEndpoints.cartOf(user).put(sku, 1);
        return api("POST", "v1/order", "{\"sku_ids\":[" + sku + "]}").getAsJsonObject().get("order_ids").getAsJsonArray().get(0).getAsString();
    }

    @Test
    public void ordersShowTheirStateAndItsButtonsAct() throws Exception {
        signIn("13800004444");
        // The first order is paid and shipped through the server, and the second is left unpaid,
        // so the list holds one order in each of two states.
        String shipped = order("m13800004444", 100301L);
        api("POST", "v1/order/" + shipped + "/pay", "{}");
        api("POST", "v1/order/" + shipped + "/ship", "{}");
        order("m13800004444", 100601L);
        OrderMineActivity orders = openOrders();
        assertEquals("我的订单", orders.mTitleBarView.getTitleView().getText().toString());
        RecyclerView list = orders.findViewById(R.id.order_list_recycler_view);
        // newest first: header, goods and footer rows per order
        assertEquals(6, list.getAdapter().getItemCount());
        // The newer, unpaid order fills rows 0 to 2 and the shipped one fills rows 3 to 5, so
        // statuses are read from headers 0 and 3 and buttons from footers 2 and 5.
        assertEquals("待付款", text(list.getChildAt(0), R.id.order_status_text));
        assertEquals("待收货", text(list.getChildAt(3), R.id.order_status_text));
        assertEquals("[cancel, paytm]", buttons(list.getChildAt(2)));
        assertEquals("[extend, express, confirm]", buttons(list.getChildAt(5)));

        // Paying answers unpaid (no payment service here): the order stays to pay.
        button(list.getChildAt(2), "paytm").performClick();
        StartApp.settle();
        frame();
        assertEquals("待付款", text(list.getChildAt(0), R.id.order_status_text));

        // Cancel acts on the same unpaid order in footer 2; the order keeps its place at the top,
        // so its header is still row 0.
        button(list.getChildAt(2), "cancel").performClick();
        StartApp.settle();
        frame();
        assertEquals("已取消", text(list.getChildAt(0), R.id.order_status_text));
        // Confirming the shipped order moves it to the next state while it stays in rows 3 to 5.
        button(list.getChildAt(5), "confirm").performClick();
        StartApp.settle();
        frame();
        assertEquals("待评价", text(list.getChildAt(3), R.id.order_status_text));
    }

    @Test
    public void orderSearchFindsOrdersByGoodsName() throws Exception {
        signIn("13800004445");
        // Two orders of different skus; the search for "frying" must return only the one whose
        // goods name matches.
        order("m13800004445", 100301L);
        order("m13800004445", 100201L);
        MainActivity main = StartAppTest.startMain();
        ((ViewGroup) main.findViewById(R.id.main_tab_bar)).getChildAt(4).performClick();
        StartApp.settle();
        main.findViewById(R.id.my_order_all).performClick();
        OrderMineActivity orders = next(OrderMineActivity.class);
        orders.mTitleBarView.getIbtnRight().performClick();
        SearchOrderActivity search = next(SearchOrderActivity.class);
        ((EditText) search.findViewById(R.id.search_order_input)).setText("frying");
        search.findViewById(R.id.search_order_button).performClick();
        StartApp.settle();
        frame();
        List<String> found = new ArrayList<>();
        RecyclerView results = search.findViewById(R.id.order_list_recycler_view);
        // Only goods rows have an order_goods_name view, so headers and footers are skipped and
        // the list gets one name per goods row.
        for (int i = 0; i < results.getChildCount(); i++) {
            TextView name = results.getChildAt(i).findViewById(R.id.order_goods_name);
            if (name != null) {
                found.add(name.getText().toString());
            }
        }
        assertEquals("[Non-stick Frying Pan]", found.toString());
        // two columns, but each row of an order takes the whole width
        for (int i = 0; i < results.getChildCount(); i++) {
            assertEquals(results.getWidth(), results.getChildAt(i).getWidth());
        }
        // With one matching order, row 2 is its footer, and as an unpaid order it offers cancel
        // and pay.
        assertEquals("[cancel, paytm]", buttons(results.getChildAt(2)));
    }

    @Test
    public void scrollingToTheEndLoadsTheNextPageAndTheReviewTabShowsItsBanner() throws Exception {
        signIn("13800004447");
        // 21 orders at three rows each make 63 rows, but the first page shows 60 rows, that is 20
        // orders; the last order comes only after scrolling.
        for (int i = 0; i < 21; i++) {
            order("m13800004447", 100601L);
        }
        OrderMineActivity orders = openOrders();
        RecyclerView list = orders.findViewById(R.id.order_list_recycler_view);
        assertEquals(60, list.getAdapter().getItemCount());
        // Scrolling 100000 px reaches the end of any list this size; 60 + 3 = 63 rows means the
        // one remaining order was appended.
        list.scrollBy(0, 100000);
        StartApp.settle();
        frame();
        assertEquals(63, list.getAdapter().getItemCount());

        // Order type 6 picks the review tab, whose first row is expected to hold the banner image.
        RecyclerView review = tab(orders, 6).getView().findViewById(R.id.order_list_recycler_view);
        assertTrue(review.getChildAt(0).findViewById(R.id.order_banner_image) != null);
    }

    /** The order list tab of a process status. */
    private static Fragment tab(OrderMineActivity orders, int type) {
        // Searches every fragment the activity's manager holds and matches on the order_type
        // argument the tab was created with.
        for (Fragment f : orders.getSupportFragmentManager().getFragments()) {
            if (f instanceof OrderlistFragment && f.getArguments().getInt("order_type") == type) {
                return f;
            }
        }
        // A missing tab fails as an assertion that names the type asked for.
        throw new AssertionError("no tab " + type);
    }

    @Test
    public void aRefundUnderComplaintIsAppliedForAgainFromItsOrderRow() throws Exception {
        signIn("13800004446");
        // The order is paid, refunded, and the refund complained about, all through the server, so
        // that its row offers requestRefund again.
        String paid = order("m13800004446", 100301L);
        api("POST", "v1/order/" + paid + "/pay", "{}");
        String refund = api("POST", "v1/order/" + paid + "/refund", "{}").getAsJsonObject().get("refund_id").getAsString();
        api("POST", "v1/refund/" + refund + "/complain", "{}");
        // A one-element array lets the lambda record the request body, since a captured local must
        // be effectively final.
        JsonObject[] sent = new JsonObject[1];
        // The route replaces this order's refund endpoint only to capture the app's JSON, then
        // answers through AccountEndpoints.orderAction.
        MallTestServer.start().route("POST", "/v1/order/" + paid + "/refund", r -> {
            sent[0] = r.json();
            return AccountEndpoints.orderAction(r);
        });
        OrderMineActivity orders = openOrders();
        RecyclerView list = orders.findViewById(R.id.order_list_recycler_view);
        // With a single order, row 2 is its footer.
        button(list.getChildAt(2), "requestRefund").performClick();
        RequestRefundActivity request = next(RequestRefundActivity.class);
        ((EditText) request.findViewById(R.id.edit_content)).setText("The lid arrived cracked");
        request.findViewById(R.id.submit).performClick();
        StartApp.settle();
        // The toast text doubles as the failure message, so a failure shows what the app said; it
        // must begin with the app's state entity printed with code 0.
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().startsWith("RequestRefundStateEntity{code=0"));
        // The request asks the order's own refundable amount and carries no picture the user did not add.
        assertEquals(api("GET", "v1/order/" + paid, null).getAsJsonObject().get("payment_total").getAsInt(), sent[0].get("refund_amount").getAsInt());
        assertEquals(0, sent[0].getAsJsonArray("remark_imgs").size());
    }

    /** Lets the next frames draw (the list lays out its new rows). */
    /** Opens the order list from the My tab's "all orders" row and lays it out. */
    public static OrderMineActivity openOrders() throws Exception {
        // Takes the same route into the list as the search test and ends with frame, so callers
        // can read children by index right away.
        MainActivity main = StartAppTest.startMain();
        ((ViewGroup) main.findViewById(R.id.main_tab_bar)).getChildAt(4).performClick();
        StartApp.settle();
        main.findViewById(R.id.my_order_all).performClick();
        OrderMineActivity orders = next(OrderMineActivity.class);
        frame();
        return orders;
    }

    public static void frame() {
        // Advances the main looper's clock by 100 ms and runs the tasks due in that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private static String text(View row, int id) {
        // Throws if the row has no view with that id or if that view is not a TextView.
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** The footer's buttons by what they do. */
    public static String buttons(View footer) {
        // Tags are listed in child order, so "[cancel, paytm]" also fixes the buttons'
        // left-to-right order; a button without a tag shows as null.
        ViewGroup layout = footer.findViewById(R.id.buttonLayout);
        List<Object> tags = new ArrayList<>();
        for (int i = 0; i < layout.getChildCount(); i++) {
            tags.add(layout.getChildAt(i).getTag());
        }
        return tags.toString();
    }

    private static View button(View footer, String name) {
        ViewGroup layout = footer.findViewById(R.id.buttonLayout);
        for (int i = 0; i < layout.getChildCount(); i++) {
            // String.valueOf turns a null tag into "null" instead of throwing, so untagged buttons
            // are skipped unless the name asked for is "null".
            if (name.equals(String.valueOf(layout.getChildAt(i).getTag()))) {
                return layout.getChildAt(i);
            }
        }
        // The failure message lists the tags the footer does have, through buttons.
        throw new AssertionError(name + " not in " + buttons(footer));
    }
}
