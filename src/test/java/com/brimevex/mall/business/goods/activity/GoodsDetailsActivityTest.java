/*
 * Robolectric tests of the goods detail page and the dialogs and screens it opens: sku choice,
 * coupons, group orders, services, share and checkout. They run against a local mall server
 * started once for the class. Before each test the tap-throttle times and the cart counts are
 * reset. Tests that need a user call signIn first, and settle lets requests answer. Rows of the
 * detail list are reached by view type through row, which scrolls the list and lays it out at 720
 * by 1280. texts, find, click and laidOut read and tap the view tree, and the server's state is
 * checked through AccountEndpoints and api.
 */
package com.brimevex.mall.business.goods.activity;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.Instrumentation;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import android.support.v7.widget.RecyclerView;

import com.brimevex.mall.MallTestServer;
import com.brimevex.mall.R;
import com.brimevex.mall.activity.BrowserActivity;
import com.brimevex.mall.activity.LoginActivity;
import com.brimevex.mall.activity.DetailsGroupOrdersActivity;
import com.brimevex.mall.activity.DetailsGroupOrdersConfirmActivity;
import com.brimevex.mall.business.goods.entity.ActivityBar;
import com.brimevex.mall.business.goods.holder.DetailsBannerViewHolder;
import com.brimevex.mall.business.goods.view.GoodsDetailsCouponView;
import com.brimevex.mall.business.goods.view.ServiceView;
import com.brimevex.mall.business.share.BaseShareView;
import com.brimevex.mall.cart.CartDeltaManager;
import com.brimevex.mall.webview.WebPage;
import com.brimevex.mall.entity.ShareEntity;
import com.brimevex.mall.business.goods.view.sku.ProductSkuDialog;
import com.brimevex.mall.view.LimitScrollerView;
import com.brimevex.mall.entity.LoginAndRefreshTokenEntity;
import com.brimevex.mall.model.LoginAndRefreshTokenModel;
import com.brimevex.mall.utils.ClickThrottleUtils;
import com.brimevex.mall.utils.HostConfig;
import com.brimevex.mall.webview.WebPage;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.solrato.base.utils.FastClickUtils;
import com.solrato.track.pagebehavior.PageResumeTrack;
import com.sylelix.videoplayer.VideoPlayerView;
import com.brimevex.mall.StartApp;
import com.brimevex.mall.StartAppTest;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

import mallserver.AccountEndpoints;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import static com.brimevex.mall.activity.LoginActivityTest.api;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The goods detail page, opened from the app's start by a goods link. */
@RunWith(RobolectricTestRunner.class)
public class GoodsDetailsActivityTest {

    @BeforeClass
    public static void server() {
        MallTestServer.start();
    }

    /** Each test is a fresh start of the app: the tap filters remember no tap, the cart count no sku (a new process's static state). */
    @Before
    public void freshTapFilter() throws Exception {
        // Sets the static lastClickTime of both tap filters to 0 by reflection, so a test's first
        // tap is not dropped as too close to a tap from an earlier test.
        for (Class<?> filter : new Class<?>[]{FastClickUtils.class, ClickThrottleUtils.class}) {
            Field last = filter.getDeclaredField("lastClickTime");
            last.setAccessible(true);
            last.setLong(null, 0);
        }
        // Clears the per-sku quantities map in the CartDeltaManager singleton, so pieces added in
        // earlier tests do not show in this test's cart badge.
        Field counts = CartDeltaManager.class.getDeclaredField("quantities");
        counts.setAccessible(true);
        ((Map<?, ?>) counts.get(CartDeltaManager.getInstance())).clear();
    }

    /** Starts the app with a link, as a user's tap on it would, and returns the screen the link opens. */
    public static Activity openLink(String link) throws Exception {
        StartAppTest.launch(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
        Activity shown = null;
        // Builds at most five screens. In each round it takes one started Intent, drains the
        // others, builds that screen and settles so the screen can start the next one. It stops
        // when a round finds nothing started, and returns the last screen built, or null when the
        // launch started nothing.
        for (int i = 0; i < 5; i++) {
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next == null) break;
            // The last screen started is on top; those started before it stay behind it.
            while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) ;
            shown = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            settle();
        }
        return shown;
    }

    /** Signs the user "goods-buyer" in by WeChat code, as the login screens do (token, then profile). */
    public static void signIn() throws InterruptedException {
        // Logs in with the code goods-buyer. onLoginSuccess with the wechat type runs only on
        // success, and a failure is ignored, so a test that needs a user fails later at its own
        // checks.
        LoginAndRefreshTokenModel.getInstance().login(null, new LoginAndRefreshTokenModel.ILoginCallback() {
            @Override
            public void onSuccess(LoginAndRefreshTokenEntity data) {
                LoginActivity.onLoginSuccess(RuntimeEnvironment.getApplication(), "wechat");
            }

            @Override
            public void onFail(Throwable t) {
            }
        }, "goods-buyer", null, 0, null);
        settle();
    }

    /** Lets background requests answer and their results reach the main thread. */
    public static void settle() throws InterruptedException {
        // Twenty rounds of running the main looper's queue with 100 ms sleeps give background work
        // about 2 seconds. The final idle runs whatever that work posted after the last sleep.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The texts shown under a view. */
    public static List<String> texts(View view) {
        // Walks depth-first with the parent before its children, so the list order follows the
        // tree. A view that is not VISIBLE hides its whole subtree, and empty texts are left out.
        // Any TextView subclass counts, such as buttons and edit fields.
        List<String> out = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) return out;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return out;
    }

    /** The view holder of the first row of a type on the detail page, scrolled into view. */
    public static RecyclerView.ViewHolder row(Activity page, int type) {
        // Finds the first adapter position with the view type, scrolls to it, then measures and
        // lays out the list at exactly 720 by 1280 so the holder is bound without a frame.
        // findViewHolderForAdapterPosition can still return null if that layout did not bind the
        // row.
        RecyclerView list = page.findViewById(R.id.details_recycler_view);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            if (list.getAdapter().getItemViewType(i) == type) {
                list.scrollToPosition(i);
                list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
                list.layout(0, 0, 720, 1280);
                return list.findViewHolderForAdapterPosition(i);
            }
        }
        throw new AssertionError("no row of type " + type);
    }

    @Test
    public void goodsLinkShowsTheGoodsWithItsPriceAndButtons() throws Exception {
        Activity page = openLink("brimevex://goods?id=1001");
        assertTrue(page instanceof GoodsDetailsActivity);
        List<String> shown = texts(page.getWindow().getDecorView());
        // containsAll needs each string to be the whole text of one TextView, so 69 and ¥39.9 must
        // be separate texts.
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("Ceramic Tea Cup Set", "¥39.9", "69", "已售320件", "加入购物车", "立即购买")));
        List<String> comment = texts(row(page, 5).itemView);
        assertTrue(comment.toString(), comment.contains("Lovely cups, well packed."));
        // The reviews' header counts them once; the recommendations below have their title row.
        assertEquals("商品评价(3)", ((TextView) row(page, 4).itemView.findViewById(R.id.comment_num)).getText().toString());
        assertEquals("相似商品", ((TextView) row(page, 11).itemView.findViewById(R.id.recommendTitle)).getText().toString());
    }

    @Test
    public void reviewsHeaderAndShopRowReadAsRows() throws Exception {
        Activity page = openLink("brimevex://goods?id=1004");
        // The reviews' count, their rate and its arrow read on one line, which opens the reviews.
        ViewGroup headerRow = (ViewGroup) row(page, 4).itemView;
        // at gives each view's bounds in the header row's coordinates. The check wants the count
        // left of the rate, the rate ending before the arrow, and the rate's middle inside the
        // count's height, which keeps them on one line. The arrow must also be narrower than 100
        // px.
        Rect count = at(headerRow, R.id.comment_num), rate = at(headerRow, R.id.comment_people), more = at(headerRow, R.id.comment_header_more_iv);
        assertTrue(count + " " + rate + " " + more, count.left < rate.left && rate.right <= more.left && rate.centerY() > count.top && rate.centerY() < count.bottom && more.width() < 100);
        assertEquals(Arrays.asList("商品评价(1)", "100%"), texts(headerRow.findViewById(R.id.layout_header)));
        // The shop's logo beside its name, over its goods count and sales, all in the row that opens the shop.
        ViewGroup shop = row(page, 7).itemView.findViewById(R.id.detail_shop_layout);
        Rect icon = at(shop, R.id.detail_shop_icon), name = at(shop, R.id.detail_shop_name), goods = at(shop, R.id.detail_shop_goods_nums), sales = at(shop, R.id.detail_shop_fight);
        // 48 dp in pixels, for example 48 at density 1.0 and 96 at density 2.0.
        int logo = Math.round(48 * page.getResources().getDisplayMetrics().density);
        assertTrue(icon.toString(), icon.width() == logo && icon.height() == logo);
        // The name must sit right of the icon, the goods count under the name, and the sales on
        // the same top line as the goods count, to its right.
        assertTrue(name + " " + goods + " " + sales, icon.right <= name.left && name.bottom <= goods.top && goods.top == sales.top && goods.right <= sales.left);
        assertTrue(texts(shop).toString(), texts(shop).containsAll(Arrays.asList("Blue River Outfitters", "3 goods", "3100 sold", "进店逛逛")));
    }

    /** Where a view lies inside a row. */
    private static Rect at(ViewGroup row, int id) {
        // Starts from the view's own size at the origin. offsetDescendantRectToMyCoords then
        // shifts the rect by each parent's offset up to row, giving row coordinates. The view must
        // be a descendant of row, or the call throws.
        View view = row.findViewById(id);
        Rect rect = new Rect(0, 0, view.getWidth(), view.getHeight());
        row.offsetDescendantRectToMyCoords(view, rect);
        return rect;
    }

    @Test
    public void firstScreenShowsGalleryPriceAndNameUnderTheBarsButtons() throws Exception {
        GoodsDetailsActivity page = (GoodsDetailsActivity) openLink("brimevex://goods?id=1001");
        View screen = page.getWindow().getDecorView();
        // Lays out the whole window as a 720 by 1280 screen, so locations are read on that screen.
        screen.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, 720, 1280);
        for (int id : new int[]{R.id.title_btn_left, R.id.title_btn_right, R.id.title_ibtn_right, R.id.mBanner, R.id.fight_groups_price, R.id.goods_detalis_tv}) {
            int[] at = new int[2];
            View view = screen.findViewById(id);
            view.getLocationInWindow(at);
            // Each view must be shown, have a height, and end no lower than 1280 - 104 = 1176 px.
            assertTrue(view + " at " + at[1], view.isShown() && view.getHeight() > 0 && at[1] + view.getHeight() <= 1280 - 52 * 2);
        }
        // The gallery must start at the top of its parent.
        assertEquals(0, page.findViewById(R.id.mBanner).getTop());
    }

    /** A drag of the goods list that ends without a fling goes into the page's behaviour log, as its start and its end. */
    @Test
    public void aDragOfTheListWithoutAFlingIsLogged() throws Exception {
        GoodsDetailsActivity page = (GoodsDetailsActivity) openLink("brimevex://goods?id=1001");
        RecyclerView list = page.findViewById(R.id.details_recycler_view);
        // The holder returned is not used, and the call is made only for the list's layout.
        row(page, 1); // lays the list out at 720 x 1280
        Field log = PageResumeTrack.class.getDeclaredField("scrollLog");
        log.setAccessible(true);
        // Counts the :s1: markers in the log's text. A split with limit -1 keeps trailing empty
        // strings, so length equals the markers plus one, for example 1 for a log with no marker.
        // The logged drag must add two markers.
        int before = log.get(page.getResumeTrack()).toString().split(":s1:", -1).length;
        long t = SystemClock.uptimeMillis();
        // The finger goes down at y 900, moves to y 500 after 500 ms, and lifts at the same point
        // a second later, so the release has no speed left for a fling.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 360, 900, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_MOVE, 360, 500, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 1500, MotionEvent.ACTION_UP, 360, 500, 0));
        assertEquals(before + 2, log.get(page.getResumeTrack()).toString().split(":s1:", -1).length);
    }

    @Test
    public void galleryOfGoodsWithoutVideoShowsItsPictures() throws Exception {
        Activity page = openLink("brimevex://goods?id=1004");
        DetailsBannerViewHolder banner = (DetailsBannerViewHolder) row(page, 1);
        // The first ImageView in the pager's tree is taken as the first picture, and a drawable
        // shows that it loaded.
        ImageView first = find(banner.mBanner.getViewPager(), ImageView.class);
        assertTrue(first.getDrawable() != null);
    }

    @Test
    public void goodsVideoShowsItsCoverWithTheServiceAssurance() throws Exception {
        Activity page = openLink("brimevex://goods?id=1001");
        VideoPlayerView video = find(row(page, 1).itemView, VideoPlayerView.class);
        TextView assurance = video.findViewById(R.id.service_tag_tv);
        assertEquals("7-day returns", assurance.getText().toString());
        // The cover is read as the first child of the assurance text's grandparent, so this check
        // depends on that nesting inside the player.
        ImageView cover = (ImageView) ((ViewGroup) assurance.getParent().getParent()).getChildAt(0);
        assertTrue(cover.isShown() && cover.getDrawable() != null);
    }

    @Test
    public void goodsVideoPlaysAndAFlashSaleTakesAReminder() throws Exception {
        Activity page = openLink("brimevex://goods?id=1001");
        VideoPlayerView video = find(row(page, 1).itemView, VideoPlayerView.class);
        video.findViewById(R.id.play_button).performClick();
        assertTrue(video.isPlaying());

        // Before the sale starts its button sets a reminder, which rings at the start.
        ShadowSettings.setCanDrawOverlays(true);
        Activity sale = openLink("brimevex://goods?id=1002");
        TextView remind = sale.findViewById(R.id.details_second_killing_activity);
        // The text must hold a day count and a two-digit time, then the remind word on a second
        // line.
        assertTrue(remind.getText().toString(), remind.getText().toString().matches("\\d+日\\d\\d:\\d\\d 开始抢购\n提醒我"));
        assertTrue(remind.isShown() && remind.isEnabled());
        remind.performClick();
        // The assert after until checks the text again, so the test fails if the condition was not
        // met while waiting.
        StartApp.until(() -> remind.getText().toString().endsWith(" 开始抢购\n取消提醒"));
        assertTrue(remind.getText().toString().endsWith(" 开始抢购\n取消提醒"));
        AlarmManager alarms = (AlarmManager) sale.getSystemService(Context.ALARM_SERVICE);
        long inAnHour = System.currentTimeMillis() + 3600_000L;
        // The alarm must fall within 120000 ms (2 minutes) of an hour from now. For example, with
        // now at 0, a trigger between 3480001 and 3719999 passes.
        assertTrue(Math.abs(shadowOf(alarms).getNextScheduledAlarm().triggerAtTime - inAnHour) < 120_000L);
    }

    /** A sale that stops ordering, with a bar that has no detail, shows the goods as not for sale. */
    @Test
    public void saleThatStopsOrderingWithoutBarDetailShowsNotForSale() throws Exception {
        GoodsDetailsActivity page = (GoodsDetailsActivity) openLink("brimevex://goods?id=1002");
        // The loaded entity is changed in place and the adapter is told to rebind, so the banner
        // holder draws the changed activity info without a new request.
        page.mGoodsDetailsEntity.getActivity_info().setNo_order(1);
        page.mGoodsDetailsEntity.getActivity_info().setBar(new ActivityBar());
        ((RecyclerView) page.findViewById(R.id.details_recycler_view)).getAdapter().notifyDataSetChanged();
        DetailsBannerViewHolder banner = (DetailsBannerViewHolder) row(page, 1);
        assertEquals("Not for sale", banner.onsale_tv.getText().toString());
    }

    @Test
    public void orderableBarWithoutDetailStillShowsTheBar() throws Exception {
        GoodsDetailsActivity page = (GoodsDetailsActivity) openLink("brimevex://goods?id=1002");
        page.mGoodsDetailsEntity.getActivity_info().setNo_order(0);
        // A bar of type 1 and a bar of type 2, each with no other field, must both keep the top
        // layout visible.
        for (String bar : new String[]{"{\"type\":1}", "{\"type\":2}"}) {
            page.mGoodsDetailsEntity.getActivity_info().setBar(new Gson().fromJson(bar, ActivityBar.class));
            ((RecyclerView) page.findViewById(R.id.details_recycler_view)).getAdapter().notifyDataSetChanged();
            DetailsBannerViewHolder banner = (DetailsBannerViewHolder) row(page, 1);
            assertEquals(View.VISIBLE, banner.details_activity_top_layout.getVisibility());
        }
    }

    /** With a second player on the page, the goods video still pauses when the page goes to the background. */
    @Test
    public void goodsVideoPausesInTheBackgroundBesideAnotherPlayer() throws Exception {
        Activity page = openLink("brimevex://goods?id=1001");
        VideoPlayerView video = find(row(page, 1).itemView, VideoPlayerView.class);
        video.findViewById(R.id.play_button).performClick();
        ((ViewGroup) page.findViewById(android.R.id.content)).addView(new VideoPlayerView(page));
        settle();
        // callActivityOnPause calls onPause directly, outside the controller's lifecycle steps.
        new Instrumentation().callActivityOnPause(page);
        assertFalse(video.isPlaying());
    }

    @Test
    public void tappingThePlayingGoodsVideoShowsItFullScreen() throws Exception {
        Activity page = openLink("brimevex://goods?id=1001");
        VideoPlayerView video = find(row(page, 1).itemView, VideoPlayerView.class);
        video.findViewById(R.id.play_button).performClick();
        // A tap on the container while the video plays must show the container full screen.
        video.getContainer().performClick();
        StartApp.until(() -> video.getContainer().isShown());
        assertTrue(video.getContainer().isShown());
    }

    @Test
    public void collectedGoodsAreListedOnTheCollectPage() throws Exception {
        signIn();
        Activity page = openLink("brimevex://goods?id=1003");
        TextView collect = page.findViewById(R.id.details_collection);
        collect.performClick();
        StartApp.until(() -> "已收藏".equals(collect.getText().toString()));
        assertEquals("已收藏", collect.getText().toString());
        Activity collected = openLink("brimevex://collect");
        RecyclerView list = collected.findViewById(R.id.simple_list);
        // The list must hold exactly one collected goods, so no other collection for this user can
        // exist on the server at this point.
        assertEquals(1, list.getAdapter().getItemCount());
        assertTrue(texts(list).contains("Bamboo Cutting Board"));
    }

    @Test
    public void skuDialogAddsTheChosenSpecsToTheCart() throws Exception {
        signIn();
        GoodsDetailsActivity page = (GoodsDetailsActivity) openLink("brimevex://goods?id=1001");
        // details_fight_alone_layout opens the sku dialog, which the test waits for.
        page.findViewById(R.id.details_fight_alone_layout).performClick();
        StartApp.until(() -> ShadowDialog.getLatestDialog() instanceof ProductSkuDialog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ProductSkuDialog && dialog.isShowing());
        // The dialog is laid out first so its lists bind their choices before click searches their
        // texts.
        click(laidOut(dialog.getWindow().getDecorView()), "Blue");
        click(dialog.getWindow().getDecorView(), "4 cups");
        List<String> shown = texts(dialog.getWindow().getDecorView());
        // Choosing Blue and 4 cups must show a price containing 43.9.
        assertTrue(shown.toString(), shown.toString().contains("43.9"));
        dialog.findViewById(R.id.btn_submit_ll).performClick();
        // The server's cart is keyed by sku id, and 100103 is the sku this choice adds, with one
        // piece.
        StartApp.until(() -> AccountEndpoints.cartOf("wgoods-buyer").containsKey(100103L));

        assertEquals(Integer.valueOf(1), AccountEndpoints.cartOf("wgoods-buyer").get(100103L));
    }

    @Test
    public void skuDialogShowsSpecPicturesASoldOutChoiceAndKeepsTheCountWithinStock() throws Exception {
        signIn();
        GoodsDetailsActivity page = (GoodsDetailsActivity) openLink("brimevex://goods?id=1001");
        page.findViewById(R.id.details_fight_alone_layout).performClick();
        View root = laidOut(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        RecyclerView pictures = find(root, RecyclerView.class);
        // The second spec picture must have a drawable.
        assertTrue(find(pictures.getChildAt(1), ImageView.class).getDrawable() != null);
        // Blue comes in 6 cups sold out only: it reads sold out, and picked the count is 0.
        click(root, "6 cups");
        laidOut(root);
        // laidOut again rebinds the pictures after the pick, so the cover's visibility is read
        // fresh.
        assertTrue(pictures.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.spec_cover_view).isShown());
        click(root, "Blue");
        EditText count = find(root, EditText.class);
        assertTrue(texts(root).toString(), texts(root).containsAll(Arrays.asList("已选择：Blue　6 cups", "已售罄，待补货")));
        assertEquals("0", count.getText().toString());
        click(root, "White");
        count.setText("80");
        // Typing 80 leaves 50, so the count field caps the pieces at the stock of White with 6
        // cups.
        assertEquals("50", count.getText().toString());
        root.findViewById(R.id.btn_submit_ll).performClick();
        // The cart must end with 50 pieces of sku 100102, the count the field was capped to.
        StartApp.until(() -> Integer.valueOf(50).equals(AccountEndpoints.cartOf("wgoods-buyer").get(100102L)));
        assertEquals(Integer.valueOf(50), AccountEndpoints.cartOf("wgoods-buyer").get(100102L));
    }

    @Test
    public void titleBarCountsThePiecesAddedToTheCart() throws Exception {
        signIn();
        GoodsDetailsActivity page = (GoodsDetailsActivity) openLink("brimevex://goods?id=1004");
        Map<Long, Integer> cart = AccountEndpoints.cartOf("wgoods-buyer");
        // The count is read before the add, so the check is on the increase only.
        int before = cart.getOrDefault(100401L, 0);
        // The bottom button reading 加入购物车 is the cart's (the one reading 立即购买 opens the checkout).
        click(page.getWindow().getDecorView(), "加入购物车");
        View root = laidOut(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        click(root, "Black");
        click(root, "M");
        find(root, EditText.class).setText("2");
        root.findViewById(R.id.btn_submit_ll).performClick();
        StartApp.until(() -> cart.getOrDefault(100401L, 0) == before + 2);
        assertEquals(before + 2, (int) cart.getOrDefault(100401L, 0));
        // The count changes when the picture's flight to the cart icon ends.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // The badge reads 2 because the cart counts were cleared before the test, so only this add
        // counts.
        assertEquals("2", ((TextView) page.findViewById(R.id.cart_number_tv)).getText().toString());

        // The scarf goes to the cart from a web page's add-to-cart; back on a goods page the count follows.
        Dialog first = ShadowDialog.getLatestDialog();
        WebPage web = WebPage.open("https://m.shop.example/act/cart");
        // The web page's addShoppingCart action, with callback id cb, opens the sku dialog for
        // goods 1006.
        web.doAction("addShoppingCart", "{\"goods_id\":\"1006\"}", "cb");
        StartApp.until(() -> ShadowDialog.getLatestDialog() != first);
        root = laidOut(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        click(root, "Camel");
        root.findViewById(R.id.btn_submit_ll).performClick();
        StartApp.until(() -> AccountEndpoints.cartOf("wgoods-buyer").containsKey(100601L));
        assertEquals(Integer.valueOf(1), AccountEndpoints.cartOf("wgoods-buyer").get(100601L));
        Activity scarf = openLink("brimevex://goods?id=1006");
        // 3 = 2 T-shirts + 1 scarf, because the badge counts pieces across skus of different
        // goods.
        assertEquals("3", ((TextView) scarf.findViewById(R.id.cart_number_tv)).getText().toString());
    }

    /** An add from the full-screen gallery, which flies no picture to the cart, counts in the title bar too. */
    @Test
    public void anAddFromTheFullScreenGalleryCountsInTheTitleBar() throws Exception {
        signIn();
        GoodsDetailsActivity page = (GoodsDetailsActivity) openLink("brimevex://goods?id=1004");
        DetailsBannerViewHolder banner = (DetailsBannerViewHolder) row(page, 1);
        // A tap on the gallery picture opens the full-screen view, and its tv_addtochat button
        // opens the sku dialog.
        find(banner.mBanner.getViewPager(), ImageView.class).performClick();
        page.findViewById(R.id.tv_addtochat).performClick();
        View root = laidOut(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        click(root, "Black");
        click(root, "M");
        root.findViewById(R.id.btn_submit_ll).performClick();
        TextView count = page.findViewById(R.id.cart_number_tv);
        // With no flight to wait for, the badge must change while until polls, with no looper
        // clock advance.
        StartApp.until(() -> "1".equals(count.getText().toString()));
        assertEquals("1", count.getText().toString());
    }

    /** 立即购买 opens the checkout page of the sku; its 提交订单 (the page's calls) leaves one order unpaid, in 待付款. */
    @Test
    public void buyNowOpensTheCheckoutPageWhoseOrderWaitsUnpaid() throws Exception {
        signIn();
        // Unpaid orders are counted first, so the later check is on one new order.
        int unpaidBefore = api("GET", "v1/order?type=1", null).getAsJsonObject().getAsJsonArray("order_items").size();
        GoodsDetailsActivity page = (GoodsDetailsActivity) openLink("brimevex://goods?id=1004");
        click(page.getWindow().getDecorView(), "立即购买");
        View root = laidOut(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        click(root, "Grey");
        click(root, "L");
        root.findViewById(R.id.btn_submit_ll).performClick();
        // peekNextStartedActivity leaves the Intent in place for WebPage.started to read.
        StartApp.until(() -> shadowOf(page).peekNextStartedActivity() != null);
        WebPage checkout = WebPage.started(page);
        Uri url = Uri.parse(checkout.activity.getIntent().getStringExtra(BrowserActivity.KEY_URL));
        // With the query removed, the URL must be the app host's order_checkout.html.
        assertEquals(HostConfig.getAppHost() + "order_checkout.html", url.buildUpon().clearQuery().build().toString());
        // The query must name goods 1004, sku 100408, one piece and group 0.
        assertEquals("1004 100408 1 0", url.getQueryParameter("goods_id") + " " + url.getQueryParameter("sku_id") + " "
                + url.getQueryParameter("goods_number") + " " + url.getQueryParameter("group_id"));
        assertEquals(200, StartAppTest.status(url.toString()));
        // The page's calls: the goods and the sku it names, its 提交订单, then the app's Alipay action.
        JsonObject goods = api("GET", "v1/goods/1004", null).getAsJsonObject();
        assertEquals("Cotton Crew T-shirt", goods.get("goods_name").getAsString());
        for (JsonElement sku : goods.getAsJsonArray("skus")) {
            if (sku.getAsJsonObject().get("sku_id").getAsLong() == 100408) {
                // The sku's normal_price of 5100 becomes the payment_total of the one-piece order
                // checked below.
                assertEquals("Grey L 5100", sku.getAsJsonObject().get("spec_combo").getAsString() + " " + sku.getAsJsonObject().get("normal_price"));
            }
        }
        String id = api("POST", "v1/order", "{\"goods_id\":\"1004\",\"goods_sku_id\":\"100408\",\"goods_quantity\":\"1\",\"goods_group_id\":\"0\"}")
                .getAsJsonObject().get("order_ids").getAsJsonArray().get(0).getAsString();
        // A buy beyond the stock (Blue 6 cups is sold out) makes no order.
        assertNull(api("POST", "v1/order", "{\"goods_id\":\"1001\",\"goods_sku_id\":\"100104\",\"goods_quantity\":\"1\"}"));
        // The order id goes to the app's aliPay action inside content, and the pay callback must
        // answer code 0.
        checkout.doAction("aliPay", "{\"content\":\"order_id=" + id + "\"}", "pay");
        assertEquals("{\"code\":0}", checkout.callbackAnswer("pay"));
        JsonArray unpaid = api("GET", "v1/order?type=1", null).getAsJsonObject().getAsJsonArray("order_items");
        assertEquals(unpaidBefore + 1, unpaid.size());
        // The new order must come first in the unpaid list, with the status and the 5100 total of
        // one Grey L.
        assertEquals(id, unpaid.get(0).getAsJsonObject().get("id").getAsString());
        assertEquals("待付款", unpaid.get(0).getAsJsonObject().get("status_text").getAsString());
        assertEquals(5100, unpaid.get(0).getAsJsonObject().get("payment_total").getAsInt());
    }

    @Test
    public void buyNowOnAGoodsOfOneSpecOpensTheCheckoutWithOnePiece() throws Exception {
        signIn();
        // Goods 1003 has one spec, so 立即购买 goes to the checkout without a sku choice and with one
        // piece.
        GoodsDetailsActivity page = (GoodsDetailsActivity) openLink("brimevex://goods?id=1003");
        click(page.getWindow().getDecorView(), "立即购买");
        StartApp.until(() -> shadowOf(page).peekNextStartedActivity() != null);
        Uri url = Uri.parse(WebPage.started(page).activity.getIntent().getStringExtra(BrowserActivity.KEY_URL));
        assertEquals("1003 100301 1 0", url.getQueryParameter("goods_id") + " " + url.getQueryParameter("sku_id") + " "
                + url.getQueryParameter("goods_number") + " " + url.getQueryParameter("group_id"));
    }

    /** A dialog's view laid out on the screen's width, as high as its content. */
    public static View laidOut(View root) {
        // The width is exactly 720 and the height is at most 1280, as much as the content needs,
        // and the layout uses the measured height. For example, content measuring 900 px gets
        // bounds 0, 0, 720, 900.
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.AT_MOST));
        root.layout(0, 0, 720, root.getMeasuredHeight());
        return root;
    }

    /** The first view of a type under a view. */
    public static <T extends View> T find(View root, Class<T> type) {
        // Searches depth-first with root first, so a matching root is returned itself, and returns
        // null when nothing matches. Unlike texts and click, it ignores visibility.
        if (type.isInstance(root)) return type.cast(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void couponDialogTakesACouponOnce() throws Exception {
        signIn();
        Activity page = openLink("brimevex://goods?id=1001");
        DetailsBannerViewHolder banner = (DetailsBannerViewHolder) row(page, 1);
        // promotionMarkContainer in the banner holder opens the coupon dialog.
        banner.promotionMarkContainer.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof GoodsDetailsCouponView && dialog.isShowing());
        RecyclerView coupons = dialog.findViewById(R.id.recycler_view);
        // The coupon list is measured and laid out by hand so its rows exist. This is repeated
        // after the take so the rebound row's text is read.
        coupons.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.AT_MOST));
        coupons.layout(0, 0, 720, 1280);
        // The take button's text runs one character per line.
        assertTrue(texts(coupons).toString(), texts(coupons).containsAll(Arrays.asList("5 off 50", "满50元可用", "立\n即\n领\n取")));
        assertTrue(coupons.getChildAt(0).findViewById(R.id.coupon_status_tv).getHeight() > 0);
        coupons.findViewHolderForAdapterPosition(0).itemView.performClick();
        StartApp.until(() -> "领取成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("领取成功", ShadowToast.getTextOfLatestToast());
        coupons.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.AT_MOST));
        coupons.layout(0, 0, 720, 1280);
        assertTrue(texts(coupons).toString(), texts(coupons).contains("已\n领\n取"));
        // A second tap on the taken coupon must bring the other toast, so each coupon can be taken
        // once.
        coupons.findViewHolderForAdapterPosition(0).itemView.performClick();
        StartApp.until(() -> "已经没有可领券了".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("已经没有可领券了", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void groupOrdersRowListsTheOpenGroupsAndJoiningOneGoesOnToTheSkuStep() throws Exception {
        signIn();
        Activity page = openLink("brimevex://goods?id=1001");
        RecyclerView.ViewHolder groups = row(page, 3);
        // The group row must say that two groups are open, matching the two rows of the list
        // screen.
        assertEquals("2位小伙伴发起了拼团，可直接参与", ((TextView) groups.itemView.findViewById(R.id.fight_num)).getText().toString());
        groups.itemView.findViewById(R.id.fight_layout).performClick();
        // The tap on fight_layout starts the group orders list, whose Intent is read from the
        // page's shadow.
        Intent next = shadowOf(page).getNextStartedActivity();
        ActivityController<DetailsGroupOrdersActivity> list = Robolectric.buildActivity(DetailsGroupOrdersActivity.class, next).setup();
        RecyclerView orders = list.get().findViewById(R.id.recycler_view);
        assertEquals(2, orders.getAdapter().getItemCount());
        assertTrue(texts(orders).toString(), texts(orders).contains("Lin · 1"));
        // Tapping the first group must close the list and start the confirm screen.
        orders.findViewHolderForAdapterPosition(0).itemView.performClick();
        next = shadowOf(list.get()).getNextStartedActivity();
        assertTrue(list.get().isFinishing());
        // The finishing list is taken through pause, stop and destroy, as a finished screen would
        // be.
        list.pause().stop().destroy();
        ActivityController<DetailsGroupOrdersConfirmActivity> confirm = Robolectric.buildActivity(DetailsGroupOrdersConfirmActivity.class, next).setup();
        assertTrue(texts(confirm.get().getWindow().getDecorView()).toString(), texts(confirm.get().getWindow().getDecorView()).contains("Lin"));
        // The list's start counts as a click for ClickThrottleUtils (wall clock): the user's 确定 comes later than 350 ms.
        Thread.sleep(400);
        confirm.get().findViewById(R.id.ok_btn).performClick();
        confirm.pause().stop().destroy();
        // 400 ms of looper time lets delayed posts run, after which the sku dialog must show on
        // the goods page.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertTrue(ShadowDialog.getLatestDialog() instanceof ProductSkuDialog && ShadowDialog.getLatestDialog().isShowing());
    }

    /** Joining a group goes through the sku step to the checkout page of the group buy, whose order is at the group price. */
    @Test
    public void joiningAGroupOrderGoesThroughTheSkuStepToTheGroupCheckout() throws Exception {
        signIn();
        GoodsDetailsActivity page = (GoodsDetailsActivity) openLink("brimevex://goods?id=1001");
        // The first child of the scrolling group view is taken as the first open group.
        LimitScrollerView groups = find(row(page, 3).itemView, LimitScrollerView.class);
        groups.getChildAt(0).performClick();
        ActivityController<DetailsGroupOrdersConfirmActivity> confirm = Robolectric.buildActivity(DetailsGroupOrdersConfirmActivity.class,
                shadowOf(page).getNextStartedActivity()).setup();
        confirm.get().findViewById(R.id.ok_btn).performClick();
        assertTrue(confirm.get().isFinishing());
        confirm.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ProductSkuDialog && dialog.isShowing());
        View root = laidOut(dialog.getWindow().getDecorView());
        click(root, "White");
        click(root, "4 cups");
        root.findViewById(R.id.btn_submit_ll).performClick();
        StartApp.until(() -> shadowOf(page).peekNextStartedActivity() != null);
        Uri url = Uri.parse(shadowOf(page).getNextStartedActivity().getStringExtra(BrowserActivity.KEY_URL));
        assertEquals(HostConfig.getAppHost() + "order_checkout.html", url.buildUpon().clearQuery().build().toString());
        // The checkout must carry sku 100101 and group_id 1, plus a group_order_id for the joined
        // group.
        assertEquals("100101 1", url.getQueryParameter("sku_id") + " " + url.getQueryParameter("group_id"));
        assertTrue(url.toString(), url.getQueryParameter("group_order_id") != null);
        assertEquals(200, StartAppTest.status(url.toString()));
        JsonObject made = api("POST", "v1/order", "{\"goods_id\":\"1001\",\"goods_sku_id\":\"100101\",\"goods_quantity\":\"2\",\"goods_group_id\":\"1\"}").getAsJsonObject();
        JsonObject order = api("GET", "v1/order/" + made.getAsJsonArray("order_ids").get(0).getAsString(), null).getAsJsonObject();
        // 2 * 3391 = 6782 is the total for two pieces in group 1 at 3391 each.
        assertEquals(2 * 3391, order.get("payment_total").getAsInt());
    }

    @Test
    public void serviceRowListsThePromisesAndTheirLinks() throws Exception {
        Activity page = openLink("brimevex://goods?id=1001");
        DetailsBannerViewHolder banner = (DetailsBannerViewHolder) row(page, 1);
        // The ServiceView inside the banner holder's goods detail layout opens the promises
        // dialog.
        find(banner.goods_detalis_layout, ServiceView.class).performClick();
        View promises = laidOut(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        assertTrue(texts(promises).toString(), texts(promises).containsAll(Arrays.asList("7-day returns", "Return within 7 days", "更多")));
        promises.findViewById(R.id.check_more_tv).performClick();
        StartApp.until(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The Intent started by check_more_tv must contain returns in its URI form.
        assertTrue(String.valueOf(next), next != null && next.toUri(0).contains("returns"));
    }

    @Test
    public void shareCarriesTheServersShareParamsWithOrWithoutTheDetailsShareBlock() throws Exception {
        GoodsDetailsActivity page = (GoodsDetailsActivity) openLink("brimevex://goods?id=1001");
        // The share dialog is a BaseShareView, and its private mShareEntity is read by reflection.
        Field shared = BaseShareView.class.getDeclaredField("mShareEntity");
        shared.setAccessible(true);
        // The first round uses the server's share block, and the second runs after setShare(null).
        // Both must give the same link and title, so the second is built without the share block.
        for (int i = 0; i < 2; i++) {
            page.findViewById(R.id.title_ibtn_right).performClick();
            settle();
            ShareEntity share = (ShareEntity) shared.get(ShadowDialog.getLatestDialog());
            // The link must be the goods page for 1001 with a share_key that ends in .1001.
            assertTrue(share.getLink(), share.getLink().matches("http://[^/]+/goods\\.html\\?goods_id=1001&share_key=.+\\.1001"));
            assertEquals("Ceramic Tea Cup Set", share.getTitle());
            page.mGoodsDetailsEntity.setShare(null);
        }
    }

    @Test
    public void aWechatShareWhoseMiniProgramCannotBeReadEndsWithAMessage() throws Exception {
        GoodsDetailsActivity page = (GoodsDetailsActivity) openLink("brimevex://goods?id=1001");
        page.findViewById(R.id.title_ibtn_right).performClick();
        settle();
        Dialog panel = ShadowDialog.getLatestDialog();
        Field shared = BaseShareView.class.getDeclaredField("mShareEntity");
        shared.setAccessible(true);
        ((ShareEntity) shared.get(panel)).miniprogram_param = "{\"path\":";
        panel.findViewById(R.id.share_wechat).performClick();
        settle();
        // The loading view goes again, so the page is usable.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("分享数据不存在，请检查后再试", ShadowToast.getTextOfLatestToast());
    }

    /** Under the start command's graphics mode the share decodes its picture and reaches QQ with it. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void shareReachesQqWithItsPictureUnderNativeGraphics() throws Exception {
        GoodsDetailsActivity page = (GoodsDetailsActivity) openLink("brimevex://goods?id=1001");
        page.findViewById(R.id.title_ibtn_right).performClick();
        settle();
        ShadowDialog.getLatestDialog().findViewById(R.id.share_qq).performClick();
        // Polls at most 50 times at 100 ms intervals, running the main looper each time, until the
        // MTQQShare tag has a log.
        for (int i = 0; i < 50 && ShadowLog.getLogsForTag("MTQQShare").isEmpty(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The QQ stand-in answers every share "not installed"; a picture that failed to decode stops short of it with a toast.
        assertEquals(ShadowToast.getTextOfLatestToast(), "[onError: UiError{-1, QQ is not installed, app YOUR_QQ_APP_ID}]",
                ShadowLog.getLogsForTag("MTQQShare").stream().map(log -> log.msg).collect(Collectors.toList()).toString());
        // The share writes its picture into the page's cache with a share_ prefix. pictures[0]
        // throws if nothing matched, and decodeFile is null for bytes that are not an image.
        File[] pictures = page.getCacheDir().listFiles((dir, name) -> name.startsWith("share_"));
        assertTrue(BitmapFactory.decodeFile(pictures[0].getPath()) != null);
    }

    /** Taps the view showing a text: the tap goes to it or to the nearest clickable view holding it. Hidden views take no tap. */
    public static void click(View root, String text) {
        // Recursion stops at a view that is not VISIBLE, so nothing under it is tapped. A TextView
        // whose whole text equals the string climbs to the nearest clickable ancestor, or taps the
        // topmost view if none is clickable. The walk goes on after a tap, so every match under
        // root is tapped, not only the first.
        if (root.getVisibility() != View.VISIBLE) return;
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            View target = root;
            while (!target.isClickable() && target.getParent() instanceof View) target = (View) target.getParent();
            target.performClick();
            return;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) click(((ViewGroup) root).getChildAt(i), text);
        }
    }

    @Test
    public void reviewRowsShowTheirReviewersHeadsAndTheShopRowLightsItsScore() throws Exception {
        Activity page = openLink("brimevex://goods?id=1001");
        ImageView head = row(page, 5).itemView.findViewById(R.id.item_head);
        // The reviewer's head image loads in the background, so the test waits for a drawable.
        StartApp.until(() -> head.getDrawable() != null);
        assertTrue(head.getDrawable() != null);
        // The private rate field of this RatingBar holds the score it shows, which must be 4.8
        // within 0.01.
        Field rate = com.brimevex.mall.view.RatingBar.class.getDeclaredField("rate");
        rate.setAccessible(true);
        assertEquals(4.8f, rate.getFloat(row(page, 7).itemView.findViewById(R.id.shop_feel_rating)), 0.01f);
    }
}
