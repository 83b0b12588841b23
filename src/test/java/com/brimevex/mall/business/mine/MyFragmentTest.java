/*
 * Exercises the "My" tab and its coupon, ads and recommendation views under Robolectric on a tall
 * 360x1280dp screen, against a MallTestServer started once for the class. Most tests sign in a
 * phone number through LoginActivityTest.signIn, start MainActivity, click the fifth child of the
 * tab bar and call StartApp.settle before reading views. Helpers shared with other tests find a
 * view by its class (viewOf), collect the texts a view shows (texts) and take the next started
 * screen (next). Coupon cards are also built alone in a bare Activity, which lets their countdown
 * be checked without the tab or the server.
 */
package com.brimevex.mall.business.mine;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.brimevex.mall.MallTestServer;
import com.brimevex.mall.StartApp;
import com.brimevex.mall.StartAppTest;
import com.brimevex.mall.activity.CouponActivity;
import com.brimevex.mall.activity.EditUserNameActivity;
import com.brimevex.mall.activity.OrderMineActivityTest;
import com.brimevex.mall.activity.UserInfoActivity;
import com.brimevex.mall.app.R;
import com.brimevex.mall.business.main.MainActivity;
import com.brimevex.mall.model.AdsModel;
import com.brimevex.mall.business.common.model.CouponItem;
import com.brimevex.mall.business.common.model.UserCouponData;
import com.brimevex.mall.business.common.view.StaggeredGridItemView;
import com.brimevex.mall.business.my.view.AdsView;
import com.brimevex.mall.business.my.view.CouponItemView;
import com.brimevex.mall.business.my.view.MyCouponView;
import com.brimevex.mall.business.my.view.MyFundView;
import com.brimevex.mall.business.my.view.NotificationTipView;
import com.brimevex.mall.store.StoreDetailActivity;
import com.brimevex.mall.utils.DateUtil;
import com.obvelia.base.view.react.ReactView;
import com.youth.banner.MTBanner;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.brimevex.mall.activity.LoginActivityTest.next;
import static com.brimevex.mall.activity.LoginActivityTest.signIn;
import static com.brimevex.mall.activity.LoginActivityTest.viewOf;
import static com.brimevex.mall.business.goods.activity.GoodsDetailsActivityTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The "My" tab of a signed-in user: header and funds from the server, then the nickname edited from the profile screen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1280dp")
public class MyFragmentTest {

    @BeforeClass
    public static void server() {
        MallTestServer.start();
    }

    @Test
    public void myTabShowsTheUserAndEditsTheNickname() throws Exception {
        // Each test signs in its own number and so gets its own account; the name shown below is
        // 用户 followed by the number's last four digits.
        signIn("13800002222");
        MainActivity main = StartAppTest.startMain();
        ((ViewGroup) main.findViewById(R.id.main_tab_bar)).getChildAt(4).performClick();
        // Settling lets the tab's requests answer before the header and funds are read.
        StartApp.settle();
        assertEquals("用户2222", ((TextView) main.findViewById(R.id.txtUserName)).getText().toString());
        // The first child of MyFundView is the balance cell, and its text joins the amount and the
        // label with a newline.
        assertEquals("¥0\n余额", ((TextView) viewOf(main.getWindow().getDecorView(), MyFundView.class).getChildAt(0)).getText().toString());

        // A tap on the signed-in header opens the profile screen.
        main.findViewById(R.id.loggedInLayout).performClick();
        UserInfoActivity info = next(UserInfoActivity.class);
        assertTrue(((TextView) info.findViewById(R.id.nickNameTextView)).getText().toString().contains("用户2222"));
        info.findViewById(R.id.nickNameTextView).performClick();
        EditUserNameActivity edit = next(EditUserNameActivity.class);
        ((EditText) edit.findViewById(R.id.edit_user_name)).setText("小明");
        // Saving sends the new nickname, and the editor is expected to have finished once the
        // answer is handled.
        edit.findViewById(R.id.edit_btn).performClick();
        StartApp.settle();
        assertTrue(edit.isFinishing());
        // The profile screen is resumed by hand so that its resume path runs and shows the new
        // nickname.
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(info);

        assertTrue(((TextView) info.findViewById(R.id.nickNameTextView)).getText().toString().contains("小明"));
        // Back on the main screen the page loads the profile again.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(main);
        // The pause before the resume gives the main screen a full pause and resume cycle.
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(main);
        StartApp.settle();
        assertEquals("小明", ((TextView) main.findViewById(R.id.txtUserName)).getText().toString());
    }

    /**
     * The coupon module lists the server's coupons to take; the one taken moves to the user's
     * coupons with its countdown, and the coupon screen shows it, whose button opens its shop.
     */
    @Test
    public void couponModuleTakesACouponThatTheCouponScreenLists() throws Exception {
        // A fresh account holds no coupons yet, so the module's card offers one to take.
        signIn("13800003333");
        MainActivity main = StartAppTest.startMain();
        ((ViewGroup) main.findViewById(R.id.main_tab_bar)).getChildAt(4).performClick();
        StartApp.settle();
        MyCouponView module = viewOf(main.getWindow().getDecorView(), MyCouponView.class);
        CouponItemView card = viewOf(module, CouponItemView.class);
        assertEquals("立即领取", ((TextView) card.findViewById(R.id.txtBtn)).getText().toString());
        // The discount line joins the coupon's name and its minimum spend with a dot.
        assertEquals("5 off 50 · 满50元可用", ((TextView) card.findViewById(R.id.txtCouponDiscount)).getText().toString());
        // texts gathers every string the card shows, so the after-coupon price can be found
        // wherever it sits.
        assertTrue(texts(card).contains("券后¥84"));

        // Taking the coupon goes to the server; after settling, the same module lists the coupon
        // as the user's.
        card.findViewById(R.id.txtBtn).performClick();
        StartApp.settle();
        assertEquals("我的优惠券（1张可用）", ((TextView) module.findViewById(R.id.my_coupon)).getText().toString());
        // The card is looked up again rather than reused, since the module may have replaced its
        // rows after the take.
        card = viewOf(module, CouponItemView.class);
        assertEquals("立即使用", ((TextView) card.findViewById(R.id.txtBtn)).getText().toString());
        // The countdown starts just under 24 hours out, so right after the take it reads 23:59 and
        // then seconds and one tenth digit, which the pattern leaves open.
        assertTrue(((TextView) card.findViewById(R.id.txtCouponTip)).getText().toString().matches("23:59:\\d\\d\\.\\d 后过期"));

        // Tapping the module's header opens the full coupon screen.
        module.findViewById(R.id.my_coupon).performClick();
        CouponActivity coupons = next(CouponActivity.class);
        card = viewOf(coupons.getWindow().getDecorView(), CouponItemView.class);
        assertEquals("5 off 50 · 满50元可用", ((TextView) card.findViewById(R.id.txtCouponDiscount)).getText().toString());
        assertEquals("立即使用", ((TextView) card.findViewById(R.id.txtBtn)).getText().toString());
        card.findViewById(R.id.txtBtn).performClick();
        StartApp.settle();
        // The shop is started from the application, so its intent is read from the application's
        // shadow and not from the coupon screen's.
        Intent shop = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(StoreDetailActivity.class.getName(), shop.getComponent().getClassName());
        // The shop of the taken coupon is 101; the default of 0 would mean the extra is missing.
        assertEquals(101L, shop.getLongExtra("mall_id", 0));
    }

    /** A coupon, not a recommended one, that counts down to its end secondsLeft from now. */
    private static UserCouponData.CouponOverviewBean countdownCoupon(long secondsLeft) {
        UserCouponData.CouponOverviewBean bean = new UserCouponData.CouponOverviewBean();
        bean.coupon = new CouponItem();
        bean.coupon.isRecommendCoupon = false;
        // A ticktock of 1 makes the card show a countdown instead of its validity dates.
        bean.coupon.ticktock = 1;
        bean.coupon.usetime = new CouponItem.Usetime();
        // serverTime is in milliseconds and end is in seconds: for example, a serverTime of 5,000
        // ms with 2 seconds left gives an end of 5 + 2 = 7.
        bean.coupon.usetime.end = DateUtil.serverTime() / 1000 + secondsLeft;
        return bean;
    }

    /** A coupon's countdown ends on "已过期" once its deadline passes. */
    @Test
    public void couponCountdownEndsExpired() throws Exception {
        // A bare Activity hosts the card alone, with no tab and no server data.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        CouponItemView card = CouponItemView.newInstance(host);
        // With only two seconds left, settling has to run the clock past the end for the tip to
        // read 已过期.
        UserCouponData.CouponOverviewBean bean = countdownCoupon(2);
        card.setData(bean);
        host.setContentView(card);
        StartApp.settle();
        assertEquals("已过期", ((TextView) card.findViewById(R.id.txtCouponTip)).getText().toString());
    }

    /** A recycled card rebound from a countdown to a dated coupon keeps showing the dates. */
    @Test
    public void reboundCouponCardDropsItsOldCountdown() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout list = new FrameLayout(host);
        host.setContentView(list);
        CouponItemView card = CouponItemView.newInstance(host);
        // An hour left keeps the countdown running while the card is attached.
        UserCouponData.CouponOverviewBean bean = countdownCoupon(3600);
        card.setData(bean);
        list.addView(card);
        StartApp.settle();
        // Removing the card and adding it again plays the part of a recycled list row.
        list.removeView(card);
        StartApp.settle();
        // With ticktock at 0, the same bean now asks for the validity dates.
        bean.coupon.ticktock = 0;
        card.setData(bean);
        list.addView(card);
        StartApp.settle();
        String tip = ((TextView) card.findViewById(R.id.txtCouponTip)).getText().toString();
        // The tip text is the failure message, so a leftover countdown shows up in the report.
        assertTrue(tip, tip.startsWith("有效期"));
    }

    /**
     * The page's rows follow the server's module config (its ads and template rows; the
     * notification tip is no legal module), the tools row adds the server's entries, the orders row
     * counts the unpaid order, and the recommended goods follow under their title.
     */
    @Test
    public void myTabShowsTheServersModulesEntriesOrderCountsAndGoods() throws Exception {
        signIn("13800002224");
        // An unpaid order placed for user m13800002224 feeds the count in the orders row.
        OrderMineActivityTest.order("m13800002224", 100601L);
        MainActivity main = StartAppTest.startMain();
        ((ViewGroup) main.findViewById(R.id.main_tab_bar)).getChildAt(4).performClick();
        StartApp.settle();
        View page = main.getWindow().getDecorView();
        assertEquals("待付款(1)", ((TextView) main.findViewById(R.id.my_order_unpaid)).getText().toString());
        // The ads row from the server's module config is laid out and visible.
        assertTrue(viewOf(page, AdsView.class).isShown());
        // The notification tip is not a legal module, so viewOf finds no such view and returns
        // null.
        assertNull(viewOf(page, NotificationTipView.class));
        // The template row draws through a ReactView, and its texts carry the server's new-user
        // line.
        assertTrue(texts(viewOf(page, ReactView.class)).contains("新人专享：首单包邮"));
        RecyclerView list = main.findViewById(R.id.my_list);
        // Scrolling to the last adapter item lays out the tools rows and the recommended goods, so
        // that texts can read them.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        StartApp.settle();
        List<String> shown = texts(list);
        // The shown texts are the failure message, so a missing entry can be seen in the report.
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("我的收藏", "我的关注", "为你推荐", "Canvas Running Shoes")));
    }

    /** The banner shows the ads of a later answer after an empty one, and a tap opens the tapped image's ad. */
    @Test
    public void adsBannerShowsLaterAdsAndOpensTheTappedOne() throws Exception {
        // No sign-in is needed, because the banner is fed ads directly rather than from the
        // server.
        MainActivity main = StartAppTest.startMain();
        AdsView ads = AdsView.newInstance(main);
        ((ViewGroup) main.findViewById(R.id.main_container)).addView(ads);
        // An empty answer comes first, and the later answer still has to show.
        ads.setAdsData(new ArrayList<>());
        List<AdsModel.AdsBean> beans = new ArrayList<>();
        for (String id : new String[] {"1001", "1003", "1004"}) {
            AdsModel.AdsBean bean = new AdsModel.AdsBean();
            // Ad 1001 gets an empty image; a tap on the banner's first page opening 1003 shows
            // that this ad is left out.
            bean.image = id.equals("1001") ? "" : "http://img.mall.local/goods/" + id + "/thumb.jpg";
            bean.image_ratio = "4";
            // Each ad links to its own goods, so the goods_id of the opened screen tells which
            // image was tapped.
            bean.target_url = "brimevex://goods?id=" + id;
            beans.add(bean);
        }
        ads.setAdsData(beans);
        StartApp.settle();
        MTBanner banner = viewOf(ads, MTBanner.class);
        assertTrue(banner.isShown());
        // Earlier starts are cleared, so the next intent read is the one from the tap.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        // The first child of the banner's view pager is the page that gets tapped.
        banner.getViewPager().getChildAt(0).performClick();
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("1003", open.getStringExtra("goods_id"));
    }

    /** A tapped recommended goods brings in its card (看了又看, the goods recommended with it) when the tab is back. */
    @Test
    public void tappedRecommendedGoodsBringsItsCardWhenTheTabIsBack() throws Exception {
        signIn("13800002225");
        MainActivity main = StartAppTest.startMain();
        ((ViewGroup) main.findViewById(R.id.main_tab_bar)).getChildAt(4).performClick();
        StartApp.settle();
        RecyclerView list = main.findViewById(R.id.my_list);
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        StartApp.settle();
        // viewOf returns the first recommended goods card laid out in the list.
        StaggeredGridItemView goods = viewOf(list, StaggeredGridItemView.class);
        // The adapter position is kept so that the card added after the goods can be scrolled to.
        int position = list.getChildAdapterPosition(goods);
        goods.performClick();
        StartApp.settle();
        // Pausing and resuming the main screen stands for coming back to the tab after the goods
        // page.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(main);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(main);
        // The looper is advanced 200 ms before settling, so the card that arrives after a short
        // wait can be laid out.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        StartApp.settle();
        // Scrolling two rows past the tapped goods brings the added card into view.
        list.scrollToPosition(position + 2);
        StartApp.settle();
        assertTrue(texts(list).toString(), texts(list).toString().contains("看了又看："));
    }
}
