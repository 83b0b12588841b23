/*
 * Opens screens reached from the "My" tab under Robolectric and checks both what they show and
 * what reaches the local MallTestServer, read back through AccountEndpoints or the api helper.
 * myTab signs a number in, starts MainActivity and opens the fifth tab; feedbackWithPictures
 * builds on it to fill in the feedback form and answer its picture picker with files from the stub
 * server's goods 1001 folder. Other tests open screens by link, by Robolectric directly or by
 * tapping rows, and they compare the joined texts on screen with fixed strings, so any change to a
 * screen's wording breaks them.
 */
package com.brimevex.mall.business.mine;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.brimevex.mall.MallTestServer;
import com.brimevex.mall.StartApp;
import com.brimevex.mall.StartAppTest;
import com.brimevex.mall.activity.EditUserSexActivity;
import com.brimevex.mall.activity.MyCollectActivity;
import com.brimevex.mall.activity.NotifyActivity;
import com.brimevex.mall.activity.ReportActivity;
import com.brimevex.mall.activity.SettingActivity;
import com.brimevex.mall.activity.UserInfoActivity;
import com.brimevex.mall.app.R;
import com.brimevex.mall.business.goods.activity.GoodsDetailsActivityTest;
import com.brimevex.mall.business.my.view.NotificationTipView;
import com.brimevex.mall.frgt.CollectFragment;
import com.brimevex.mall.store.StoreDetailActivity;
import com.brimevex.mall.business.main.MainActivity;
import com.brimevex.mall.router.UrlRouter;
import com.brimevex.mall.utils.ActivityIntents;
import com.brimevex.mall.utils.StorageConfig;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.solrato.util.StorageUtils;

import mallserver.AccountEndpoints;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;

import static com.brimevex.mall.activity.LoginActivityTest.api;
import static com.brimevex.mall.activity.LoginActivityTest.next;
import static com.brimevex.mall.activity.LoginActivityTest.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Screens the "My" tab opens for a signed-in user: feedback, the profile's gender, and the settings' cache and rating rows. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1280dp")
public class MyTabScreensTest {

    @BeforeClass
    public static void server() {
        MallTestServer.start();
    }

    /**
     * Signs the number in, starts the main screen, opens the fifth entry of the tab bar and
     * settles so its requests have answered; each test passes its own number and so uses its own
     * account.
     */
    private static MainActivity myTab(String mobile) throws Exception {
        signIn(mobile);
        MainActivity main = StartAppTest.startMain();
        ((ViewGroup) main.findViewById(R.id.main_tab_bar)).getChildAt(4).performClick();
        StartApp.settle();
        return main;
    }

    /** Opens feedback from the My tab, fills in its text and the phone, and picks the named pictures of goods 1001. */
    private static ReportActivity feedbackWithPictures(String mobile, String text, String... names) throws Exception {
        MainActivity main = myTab(mobile);
        main.findViewById(R.id.my_feedback).performClick();
        ReportActivity feedback = next(ReportActivity.class);
        ((EditText) feedback.findViewById(R.id.edit_user_name)).setText(text);
        ((EditText) feedback.findViewById(R.id.et_phone)).setText(mobile);
        RecyclerView images = feedback.findViewById(R.id.recycler_view);
        // With no picture picked yet, the cell at position 0 holds the image that opens the
        // picker.
        images.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.imageview).performClick();
        // The picker's intent is kept so the result can be delivered back against it.
        Intent picker = shadowOf(feedback).getNextStartedActivity();
        ArrayList<String> picked = new ArrayList<>();
        // The paths are made absolute from the working directory, where the stub server's files
        // lie.
        for (String name : names) picked.add(new File("stubs/mall-server/files/goods/1001", name).getAbsolutePath());
        // The selection comes back under EXTRA_RESULT_SELECTION as a list of file paths, and the
        // form takes it like a picker's answer.
        shadowOf(feedback).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra("EXTRA_RESULT_SELECTION", picked));
        return feedback;
    }

    @Test
    public void feedbackIsSentFromTheMyTab() throws Exception {
        ReportActivity feedback = feedbackWithPictures("13800005551", "The cups came quickly", "g1.jpg", "g2.jpg");
        // "The cups came quickly" has 21 characters, against a limit of 500.
        assertEquals("21/500", ((TextView) feedback.findViewById(R.id.tv_counts)).getText().toString());
        feedback.findViewById(R.id.submit).performClick();
        StartApp.settle();
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        assertTrue(feedback.isFinishing());
        // Both pictures reach the picture store, and the feedback names them.
        JsonArray sent = AccountEndpoints.suggestionsOf("m13800005551").get(0).getAsJsonArray("images");
        assertEquals(2, sent.size());
        // Each URL's path, looked up under target/mall-upload, names a file that the upload wrote.
        for (JsonElement url : sent) assertTrue(url.getAsString(), new File("target/mall-upload", URI.create(url.getAsString()).getPath()).isFile());
    }

    /** The feedback link opened without a screen (from the application, as open() does) opens feedback too. */
    @Test
    public void feedbackLinkOpenedOutsideAScreenOpensFeedback() throws Exception {
        myTab("13800005559");
        // build takes the bare route name, and open is expected to return true when it starts the
        // screen from the application.
        assertTrue(UrlRouter.build("feedback").open());
        next(ReportActivity.class);
    }

    @Test
    public void feedbackWithNinePicturesLessOneIsSent() throws Exception {
        // Nine pictures are picked, and one is removed before sending.
        ReportActivity feedback = feedbackWithPictures("13800005559", "One picture too many",
                "d1.jpg", "d2.jpg", "g1.jpg", "g2.jpg", "g3.jpg", "main.jpg", "thumb.jpg", "sku100101.jpg", "sku100102.jpg");
        // Settling lets the nine pictures load into the grid before one of them is removed.
        StartApp.settle();
        RecyclerView images = feedback.findViewById(R.id.recycler_view);
        // Closing the picture at position 0 leaves eight of them.
        images.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.close).performClick();
        feedback.findViewById(R.id.submit).performClick();
        // until waits for the server to hold a suggestion instead of settling a fixed amount,
        // because uploading eight pictures takes longer.
        StartApp.until(() -> !AccountEndpoints.suggestionsOf("m13800005559").isEmpty());
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        // Only the eight pictures that remain reach the server.
        assertEquals(8, AccountEndpoints.suggestionsOf("m13800005559").get(0).getAsJsonArray("images").size());
    }

    @Test
    public void genderChosenOnTheProfileIsSavedAndShown() throws Exception {
        MainActivity main = myTab("13800005552");
        main.findViewById(R.id.loggedInLayout).performClick();
        UserInfoActivity info = next(UserInfoActivity.class);
        info.findViewById(R.id.sexTextView).performClick();
        EditUserSexActivity edit = next(EditUserSexActivity.class);
        // The editor's texts in order are the title, the three choices and the save button.
        assertEquals("[修改性别, 保密, 男, 女, 保存]", GoodsDetailsActivityTest.texts(edit.getWindow().getDecorView()).toString());
        edit.findViewById(R.id.female_layout_id).performClick();
        // Tapping the row checks the row's own box.
        assertTrue(((CheckBox) edit.findViewById(R.id.female_cb_id)).isChecked());
        // A tap a moment later: ButterKnife lets one click through per frame.
        shadowOf(Looper.getMainLooper()).idle();
        edit.findViewById(R.id.edit_btn).performClick();
        StartApp.settle();
        assertTrue(edit.isFinishing());
        // The server stores gender as a number, and the female choice is saved as 2.
        assertEquals(2, api("GET", "v1/users/profile", null).getAsJsonObject().get("gender").getAsInt());
        // Resuming the profile screen by hand lets it show the gender just saved.
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(info);
        assertEquals("性别：女", ((TextView) info.findViewById(R.id.sexTextView)).getText().toString());
    }

    @Test
    public void clearingTheCacheEmptiesIt() throws Exception {
        signIn("13800005553");
        // A goods page keeps its answers in the cache; pictures are kept beside them.
        GoodsDetailsActivityTest.openLink("brimevex://goods?id=1001");
        File root = new File(StorageConfig.StoragePaths.cacheRoot);
        // The goods page left answers under rxcache in the cache root.
        assertTrue(new File(root, "rxcache").list().length > 0);
        // A picture of exactly 2 MB in the image folder makes the shown cache size predictable.
        File picture = new File(StorageUtils.getImageDir(), "banner.jpg");
        picture.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // 2 * 1024 * 1024 = 2,097,152 bytes, which the settings screen shows as 2MB.
            out.write(new byte[2 * 1024 * 1024]);
        }
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class,
                ActivityIntents.createSettingIntent(RuntimeEnvironment.getApplication(), null)).setup().get();
        StartApp.settle();
        assertEquals("2MB", ((TextView) settings.findViewById(R.id.tv_cacheLength)).getText().toString());
        settings.findViewById(R.id.layout_cache).performClick();
        // The Positive button of the confirm dialog starts the clearing.
        ShadowDialog.getLatestDialog().findViewById(R.id.Positive).performClick();
        StartApp.settle();
        assertEquals("清除成功", ShadowToast.getTextOfLatestToast());
        // Once cleared, the size text is empty rather than 0MB.
        assertEquals("", ((TextView) settings.findViewById(R.id.tv_cacheLength)).getText().toString());
        assertFalse(picture.exists());
        assertFalse(new File(root, "rxcache").exists());
        // The rxcache folders both under the cache root and in the app's own cache directory are
        // gone.
        assertFalse(new File(RuntimeEnvironment.getApplication().getCacheDir(), "rxcache").exists());
    }

    @Test
    public void rateUsOffersTheMarketOrFeedback() throws Exception {
        MainActivity main = myTab("13800005554");
        main.findViewById(R.id.my_setting).performClick();
        SettingActivity settings = next(SettingActivity.class);
        // item4 is the rating row of the settings screen.
        settings.findViewById(R.id.item4).performClick();
        Dialog rate = ShadowDialog.getLatestDialog();
        assertTrue(rate.isShowing());
        assertEquals("[喜欢我们的商城吗？给我们评个分吧, 我要吐槽, 去评分]", GoodsDetailsActivityTest.texts(rate.getWindow().getDecorView()).toString());
        // The "no" button, labelled 我要吐槽, leads to the feedback screen instead of the market.
        rate.findViewById(R.id.no).performClick();
        next(ReportActivity.class);
    }
    @Test
    public void followedShopsListAsTheAdapterDrawsThemAndOpen() throws Exception {
        signIn("13800005555");
        // Follows shop 102 on the server directly, so the list has a single row to show.
        api("POST", "v1/favorite/malls/like/102", "{}");
        // The profile the login fetches makes the user signed in to the screens.
        StartApp.settle();
        // The followed-shops screen is opened by its link rather than from the tab.
        Activity followed = GoodsDetailsActivityTest.openLink("brimevex://person_mall_collection");
        RecyclerView list = followed.findViewById(R.id.simple_list);
        assertEquals("[Blue River Outfitters, 进入店铺]", GoodsDetailsActivityTest.texts(list).toString());
        // The 进入店铺 button on the row opens the shop's own page.
        list.getChildAt(0).findViewById(R.id.inside).performClick();
        Intent shop = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(StoreDetailActivity.class.getName(), shop.getComponent().getClassName());
        assertEquals(102L, shop.getLongExtra("mall_id", 0));
    }

    @Test
    public void viewedGoodsListInTheHistoryLatestFirst() throws Exception {
        // Goods 1001 and then 1004 are viewed, an order that the history list shows reversed.
        GoodsDetailsActivityTest.openLink("brimevex://goods?id=1001");
        GoodsDetailsActivityTest.openLink("brimevex://goods?id=1004");
        MainActivity main = myTab("13800005556");
        main.findViewById(R.id.my_history).performClick();
        MyCollectActivity collect = next(MyCollectActivity.class);
        StartApp.settle();
        // The history page is the pager's second item, at index 1, already selected when the
        // screen opens.
        assertEquals(1, ((ViewPager) collect.findViewById(R.id.collect_pager)).getCurrentItem());
        List<String> texts = null;
        for (Fragment f : collect.getSupportFragmentManager().getFragments()) {
            // Picks, among the screen's fragments, the CollectFragment whose collect_type argument
            // is history.
            if (f instanceof CollectFragment && f.getArguments().getSerializable("collect_type") == CollectFragment.CollectType.history) texts = GoodsDetailsActivityTest.texts(f.getView());
        }
        // Both names have to be present, with the T-shirt above the tea cup set; the texts are the
        // failure message.
        assertTrue(texts.toString(), texts.indexOf("Cotton Crew T-shirt") >= 0 && texts.indexOf("Cotton Crew T-shirt") < texts.indexOf("Ceramic Tea Cup Set"));
    }

    @Test
    public void noticesListTheNewestOfEachKind() throws Exception {
        signIn("13800005557");
        // The notices screen is built directly by Robolectric instead of being opened from the
        // tab.
        NotifyActivity notices = Robolectric.buildActivity(NotifyActivity.class).setup().get();
        StartApp.settle();
        // The title comes first, then one line for each kind of notice.
        assertEquals("[消息通知, New coupons are waiting in your account, Your parcel has left the warehouse, Picked for you: autumn bedding]",
                GoodsDetailsActivityTest.texts(notices.getWindow().getDecorView()).toString());
    }

    /** Signed in, the prime card sits below the name, the hidden notification tip takes no room and the profile shows only filled rows. */
    @Test
    public void headerAndProfileShowNoEmptyRows() throws Exception {
        MainActivity main = myTab("13800005558");
        View name = main.findViewById(R.id.loggedInLayout);
        // A card top at or below the header's bottom means the card does not overlap the name.
        assertTrue(main.findViewById(R.id.vipCardLayout).getTop() >= name.getBottom());
        NotificationTipView tip = NotificationTipView.getInstance(main);
        // measure(0, 0) passes unspecified specs of size 0, so a hidden tip measures to zero
        // height.
        tip.measure(0, 0);
        assertEquals(0, tip.getMeasuredHeight());
        name.performClick();
        UserInfoActivity info = next(UserInfoActivity.class);
        assertEquals("[个人资料, 昵称：用户5558, 性别：保密, 签名：, 手机号：13800005558, 收货地址]", GoodsDetailsActivityTest.texts(info.getWindow().getDecorView()).toString());
        // The birthday row is GONE, so it takes no room and shows no text.
        assertEquals(View.GONE, info.findViewById(R.id.birthTextView).getVisibility());
    }
}
