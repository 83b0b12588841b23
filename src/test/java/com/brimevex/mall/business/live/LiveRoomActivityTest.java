/*
 * Tests the live room reached through its deep link under Robolectric. Robolectric only records an
 * activity start, so each test routes the link from the main activity, takes the recorded intent
 * and builds the room from it. The tests then click views and settle, checking the like counter,
 * the share dialog, the goods card and SKU dialog, a replay's layout, the goods box's explanation
 * replay, room coupons, and the checkout page's URL. The last test makes the checkout page's own
 * server calls to confirm that exactly one unpaid order was added.
 */
package com.brimevex.mall.business.live;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.brimevex.mall.MallTestServer;
import com.brimevex.mall.StartApp;
import com.brimevex.mall.StartAppTest;
import com.brimevex.mall.activity.BrowserActivity;
import com.brimevex.mall.activity.LoginActivityTest;
import com.brimevex.mall.business.goods.activity.GoodsDetailsActivityTest;
import com.brimevex.mall.business.share.view.ShareViewDialog;
import com.brimevex.mall.router.UrlRouter;
import com.brimevex.mall.webview.WebPage;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.brimevex.mall.business.goods.view.sku.ProductSkuDialog;
import com.sylelix.videoplayer.AliPlayerView;
import com.yingwushopping.mall.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.brimevex.mall.activity.LoginActivityTest.api;
import static org.robolectric.Shadows.shadowOf;

/** The live link opens the room with the server's counters; its goods card, goods box and coupons. */
@RunWith(RobolectricTestRunner.class)
public class LiveRoomActivityTest {

    /**
     * Starts the server once for every test here, since rooms, goods, coupons and orders come from
     * it.
     */
    @BeforeClass
    public static void server() {
        MallTestServer.start();
    }

    @Test
    public void liveLinkShowsTheRoomWithItsCounters() throws Exception {
        Activity main = StartAppTest.startMain();
        UrlRouter.build("brimevex://live?id=2001").navigate(main);
        // Pops the intent the router recorded, and the room is built from it so it receives the
        // link's id.
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        LiveRoomActivity room = Robolectric.buildActivity(LiveRoomActivity.class, open).setup().get();
        StartApp.settle();
        TextView likes = room.findViewById(R.id.live_click_like_count_tv);
        // The like counter shows the server's value for room 2001.
        assertEquals("560", likes.getText().toString());
    }

    /**
     * Repeats the first test's steps and settles before returning, so the server's data is already
     * shown.
     */
    private static LiveRoomActivity openRoom(String id) throws Exception {
        Activity main = StartAppTest.startMain();
        UrlRouter.build("brimevex://live?id=" + id).navigate(main);
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        LiveRoomActivity room = Robolectric.buildActivity(LiveRoomActivity.class, open).setup().get();
        StartApp.settle();
        return room;
    }

    /** The room shares through the share dialog; the card's buy opens the goods' SKU step, and a buy there floats the room. */
    @Test
    public void goodsCardBuysAndTheRoomFloats() throws Exception {
        LiveRoomActivity room = openRoom("2001");
        // The share icon shows the share dialog, which is dismissed before the goods card is
        // checked.
        room.findViewById(R.id.live_share_iv).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof ShareViewDialog);
        ShadowDialog.getLatestDialog().dismiss();
        assertEquals(View.VISIBLE, room.findViewById(R.id.live_current_talk_goods).getVisibility());
        room.findViewById(R.id.live_card_buy).performClick();
        StartApp.settle();
        Dialog sku = ShadowDialog.getLatestDialog();
        assertTrue(sku instanceof ProductSkuDialog && sku.isShowing());
        // Colour and size are picked by their visible text inside the dialog, so a full spec is
        // chosen before submit.
        GoodsDetailsActivityTest.click(sku.getWindow().getDecorView(), "Blue");
        GoodsDetailsActivityTest.click(sku.getWindow().getDecorView(), "4 cups");
        sku.findViewById(R.id.btn_submit_ll).performClick();
        StartApp.settle();
        // A buy from the SKU dialog finishes the room activity.
        assertTrue(room.isFinishing());
    }

    /** On a replay the goods card stands above the player's controller. */
    @Test
    public void replayCardClearsTheController() throws Exception {
        // Room 2002 is the replay case.
        LiveRoomActivity room = openRoom("2002");
        View card = room.findViewById(R.id.live_current_talk_goods);
        View controller = room.findViewById(R.id.player_controller);
        assertEquals(View.VISIBLE, card.getVisibility());
        assertEquals(View.VISIBLE, controller.getVisibility());
        // A card bottom at or above the controller's top means the two do not overlap.
        assertTrue(card.getBottom() <= controller.getTop());
    }

    /** The card hides; a box item that was explained plays its explanation; a signed-in user takes a room coupon. */
    @Test
    public void boxReplayPlaysAndCouponIsTaken() throws Exception {
        // Each signed-in test uses its own number, so coupon and order state stays per account.
        LoginActivityTest.signIn("13800002001");
        LiveRoomActivity room = openRoom("2001");
        room.findViewById(R.id.live_card_close).performClick();
        assertEquals(View.GONE, room.findViewById(R.id.live_current_talk_goods).getVisibility());
        room.findViewById(R.id.live_shopping_bag_ic).performClick();
        StartApp.settle();
        RecyclerView box = room.findViewById(R.id.hor_goods_list_view);
        // findViewByPosition returns null for a position not laid out, so position 2 is scrolled
        // into view and settled first.
        box.scrollToPosition(2);
        StartApp.settle();
        View explained = box.getLayoutManager().findViewByPosition(2);
        explained.findViewById(R.id.live_goods_replay).performClick();
        StartApp.settle();
        // The replay switches the player to that item's explanation video and shows the back
        // label.
        assertEquals("http://video.mall.local/live/2001/explain-1003.mp4", ((AliPlayerView) room.findViewById(R.id.live_player)).getVideoUrl());
        assertEquals(View.VISIBLE, room.findViewById(R.id.live_back_tv).getVisibility());

        room.findViewById(R.id.live_more_iv).performClick();
        StartApp.settle();
        // The more icon opens a dialog listing the room's coupons, and the first coupon is taken.
        ViewGroup coupons = ShadowDialog.getLatestDialog().findViewById(R.id.live_coupon_list);
        TextView take = coupons.getChildAt(0).findViewById(R.id.live_coupon_take);
        take.performClick();
        StartApp.settle();
        // After a take, the button shows the taken label and is disabled, so the coupon cannot be
        // taken twice.
        assertEquals("已领取", take.getText().toString());
        assertFalse(take.isEnabled());
    }

    /** 去购买 in the goods box opens the checkout of the goods, spec and count; its 提交订单 (the page's calls) leaves one order unpaid. */
    @Test
    public void boxBuyOpensTheCheckoutWhoseOrderWaitsUnpaid() throws Exception {
        LoginActivityTest.signIn("13800002003");
        // The unpaid count is recorded first, so the later check is relative to any orders that
        // already exist.
        int unpaidBefore = api("GET", "v1/order?type=1", null).getAsJsonObject().getAsJsonArray("order_items").size();
        LiveRoomActivity room = openRoom("2001");
        room.findViewById(R.id.live_shopping_bag_ic).performClick();
        RecyclerView box = room.findViewById(R.id.hor_goods_list_view);
        StartApp.until(() -> box.getLayoutManager().findViewByPosition(0) != null);
        box.getLayoutManager().findViewByPosition(0).findViewById(R.id.live_goods_buy).performClick();
        StartApp.until(() -> ShadowDialog.getLatestDialog() instanceof ProductSkuDialog);
        View sku = GoodsDetailsActivityTest.laidOut(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        GoodsDetailsActivityTest.click(sku, "White");
        GoodsDetailsActivityTest.click(sku, "6 cups");
        // Sets a quantity of 2 in the dialog's only text field.
        GoodsDetailsActivityTest.find(sku, EditText.class).setText("2");
        sku.findViewById(R.id.btn_submit_ll).performClick();
        StartApp.until(() -> shadowOf(room).peekNextStartedActivity() != null);
        // The checkout is a web page, and its address is passed in the browser activity's URL
        // extra.
        Uri url = Uri.parse(WebPage.started(room).activity.getIntent().getStringExtra(BrowserActivity.KEY_URL));
        // The unit price is parsed as a double and rounded, so a value such as 4190.00 compares as
        // 4190. The expected values are goods 1001, sku 100102, quantity 2 and price 4190.
        assertEquals("1001 100102 2 4190", url.getQueryParameter("goods_id") + " " + url.getQueryParameter("goods_sku_id") + " "
                + url.getQueryParameter("goods_quantity") + " " + Math.round(Double.parseDouble(url.getQueryParameter("unit_price"))));
        // The page's calls (order_checkout.html): the goods it names and its sku, then its 提交订单.
        JsonObject goods = api("GET", "v1/goods/" + url.getQueryParameter("goods_id"), null).getAsJsonObject();
        // Stays null if no sku row matches the URL's sku id, which fails the assertion below.
        String named = null;
        for (JsonElement e : goods.getAsJsonArray("skus")) {
            JsonObject row = e.getAsJsonObject();
            if (row.get("sku_id").getAsString().equals(url.getQueryParameter("goods_sku_id"))) {
                // The sku's normal price is multiplied by the quantity, so 4190 × 2 gives the 8380
                // expected below.
                named = goods.get("goods_name").getAsString() + " " + row.get("spec_combo").getAsString() + " "
                        + row.get("normal_price").getAsInt() * Integer.parseInt(url.getQueryParameter("goods_quantity"));
            }
        }
        assertEquals("Ceramic Tea Cup Set White 6 cups 8380", named);
        // Posts the order the way the page's submit does, with all three values sent as JSON
        // strings.
        api("POST", "v1/order", "{\"goods_id\":\"" + url.getQueryParameter("goods_id") + "\",\"goods_sku_id\":\""
                + url.getQueryParameter("goods_sku_id") + "\",\"goods_quantity\":\"" + url.getQueryParameter("goods_quantity") + "\"}");
        JsonElement unpaid = api("GET", "v1/order?type=1", null);
        // Exactly one more unpaid order must exist.
        assertEquals(unpaidBefore + 1, unpaid.getAsJsonObject().getAsJsonArray("order_items").size());
        // The first listed unpaid order totals 8380, the full price of two units at 4190.
        assertEquals(8380, unpaid.getAsJsonObject().getAsJsonArray("order_items").get(0).getAsJsonObject().get("payment_total").getAsInt());
    }
}
