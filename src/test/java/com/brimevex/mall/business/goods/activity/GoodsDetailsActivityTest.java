package com.brimevex.mall.business.goods.activity;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import android.support.v7.widget.RecyclerView;

import com.brimevex.mall.MallTestServer;
import com.brimevex.mall.R;
import com.brimevex.mall.activity.LoginActivity;
import com.brimevex.mall.activity.DetailsGroupOrdersActivity;
import com.brimevex.mall.activity.DetailsGroupOrdersConfirmActivity;
import com.brimevex.mall.business.goods.holder.DetailsBannerViewHolder;
import com.brimevex.mall.business.goods.view.GoodsDetailsCouponView;
import com.brimevex.mall.business.goods.view.sku.ProductSkuDialog;
import com.brimevex.mall.view.LimitScrollerView;
import com.brimevex.mall.entity.LoginAndRefreshTokenEntity;
import com.brimevex.mall.model.LoginAndRefreshTokenModel;
import com.solrato.base.utils.FastClickUtils;
import com.sylelix.videoplayer.VideoPlayerView;
import com.brimevex.mall.StartAppTest;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

import mallserver.AccountEndpoints;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The goods detail page, opened from the app's start by a goods link. */
@RunWith(RobolectricTestRunner.class)
public class GoodsDetailsActivityTest {

    @BeforeClass
    public static void server() {
        MallTestServer.start();
    }

    /** Each test is a fresh start of the app: the tap filter remembers no tap (a new process's static state). */
    @Before
    public void freshTapFilter() throws Exception {
        Field last = FastClickUtils.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.setLong(null, 0);
    }

    /** Starts the app with a link, as a user's tap on it would, and returns the screen the link opens. */
    public static Activity openLink(String link) throws Exception {
        StartAppTest.launch(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
        Activity shown = null;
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
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The texts shown under a view. */
    public static List<String> texts(View view) {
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
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("Ceramic Tea Cup Set", "¥39.9", "69", "已售320件", "加入购物车", "立即购买")));
        List<String> comment = texts(row(page, 5).itemView);
        assertTrue(comment.toString(), comment.contains("Lovely cups, well packed."));
        // The reviews' header counts them once; the recommendations below have their title row.
        assertEquals("商品评价(3)", ((TextView) row(page, 4).itemView.findViewById(R.id.comment_num)).getText().toString());
        assertEquals("相似商品", ((TextView) row(page, 11).itemView.findViewById(R.id.recommendTitle)).getText().toString());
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
        assertEquals("提醒我", remind.getText().toString());
        assertTrue(remind.isShown() && remind.isEnabled());
        remind.performClick();
        settle();
        assertEquals("取消提醒", remind.getText().toString());
        AlarmManager alarms = (AlarmManager) sale.getSystemService(Context.ALARM_SERVICE);
        long inAnHour = System.currentTimeMillis() + 3600_000L;
        assertTrue(Math.abs(shadowOf(alarms).getNextScheduledAlarm().triggerAtTime - inAnHour) < 120_000L);
    }

    @Test
    public void collectedGoodsAreListedOnTheCollectPage() throws Exception {
        signIn();
        Activity page = openLink("brimevex://goods?id=1003");
        TextView collect = page.findViewById(R.id.details_collection);
        collect.performClick();
        settle();
        assertEquals("已收藏", collect.getText().toString());
        Activity collected = openLink("brimevex://collect");
        RecyclerView list = collected.findViewById(R.id.simple_list);
        assertEquals(1, list.getAdapter().getItemCount());
        assertTrue(texts(list).contains("Bamboo Cutting Board"));
    }

    @Test
    public void skuDialogAddsTheChosenSpecsToTheCart() throws Exception {
        signIn();
        GoodsDetailsActivity page = (GoodsDetailsActivity) openLink("brimevex://goods?id=1001");
        page.findViewById(R.id.details_fight_alone_layout).performClick();
        settle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ProductSkuDialog && dialog.isShowing());
        click(dialog.getWindow().getDecorView(), "Blue");
        click(dialog.getWindow().getDecorView(), "4 cups");
        List<String> shown = texts(dialog.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.toString().contains("43.9"));
        dialog.findViewById(R.id.btn_submit_ll).performClick();
        settle();

        assertEquals(Integer.valueOf(1), AccountEndpoints.cartOf("wgoods-buyer").get(100103L));
    }

    @Test
    public void skuDialogKeepsTheChoiceAndCountWithinStock() throws Exception {
        signIn();
        GoodsDetailsActivity page = (GoodsDetailsActivity) openLink("brimevex://goods?id=1001");
        page.findViewById(R.id.details_fight_alone_layout).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        click(dialog.getWindow().getDecorView(), "Blue");
        click(dialog.getWindow().getDecorView(), "6 cups");
        assertTrue(texts(dialog.getWindow().getDecorView()).toString(), !texts(dialog.getWindow().getDecorView()).contains("已选择：Blue　6 cups"));
        click(dialog.getWindow().getDecorView(), "White");
        click(dialog.getWindow().getDecorView(), "6 cups");
        EditText count = find(dialog.getWindow().getDecorView(), EditText.class);
        count.setText("80");
        assertEquals("50", count.getText().toString());
        dialog.findViewById(R.id.btn_submit_ll).performClick();
        settle();
        assertEquals(Integer.valueOf(50), AccountEndpoints.cartOf("wgoods-buyer").get(100102L));
    }

    /** The first view of a type under a view. */
    public static <T extends View> T find(View root, Class<T> type) {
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
        banner.promotionMarkContainer.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof GoodsDetailsCouponView && dialog.isShowing());
        RecyclerView coupons = dialog.findViewById(R.id.recycler_view);
        coupons.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.AT_MOST));
        coupons.layout(0, 0, 720, 1280);
        assertTrue(texts(coupons).toString(), texts(coupons).contains("5 off 50"));
        coupons.findViewHolderForAdapterPosition(0).itemView.performClick();
        settle();
        assertEquals("领取成功", ShadowToast.getTextOfLatestToast());
        coupons.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.AT_MOST));
        coupons.layout(0, 0, 720, 1280);
        assertTrue(texts(coupons).toString(), texts(coupons).contains("已\n领\n取"));
        coupons.findViewHolderForAdapterPosition(0).itemView.performClick();
        settle();
        assertEquals("已经没有可领券了", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void groupOrdersRowListsTheOpenGroupsAndOpensOne() throws Exception {
        Activity page = openLink("brimevex://goods?id=1001");
        RecyclerView.ViewHolder groups = row(page, 3);
        assertEquals("2位小伙伴发起了拼团，可直接参与", ((TextView) groups.itemView.findViewById(R.id.fight_num)).getText().toString());
        groups.itemView.findViewById(R.id.fight_layout).performClick();
        Intent next = shadowOf(page).getNextStartedActivity();
        Activity list = Robolectric.buildActivity(DetailsGroupOrdersActivity.class, next).setup().get();
        RecyclerView orders = list.findViewById(R.id.recycler_view);
        assertEquals(2, orders.getAdapter().getItemCount());
        assertTrue(texts(orders).toString(), texts(orders).contains("Lin · 1"));
        orders.findViewHolderForAdapterPosition(0).itemView.performClick();
        next = shadowOf(list).getNextStartedActivity();
        Activity confirm = Robolectric.buildActivity(DetailsGroupOrdersConfirmActivity.class, next).setup().get();
        assertTrue(texts(confirm.getWindow().getDecorView()).toString(), texts(confirm.getWindow().getDecorView()).contains("Lin"));
    }

    @Test
    public void joiningAGroupOrderGoesOnToTheSkuStep() throws Exception {
        signIn();
        GoodsDetailsActivity page = (GoodsDetailsActivity) openLink("brimevex://goods?id=1001");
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
    }

    /** Taps the view showing a text: the tap goes to it or to the nearest clickable view holding it. */
    public static void click(View root, String text) {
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
}
