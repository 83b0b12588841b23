/*
 * Drives the JS bridge of a web page opened through WebPage, by action name or raw JSON, and reads
 * back the javascript it runs. Each answer is a JSBridge.OnCallBack call with the data as JSON,
 * the callback id as a quoted string, and null as the third argument. Most calls are followed by
 * WebPage.idle so that queued work can run before the answer is read through callbackAnswer. The
 * tests cover unknown and malformed calls, processors a page registers, stored data, native pages,
 * permissions, credentials, tracking and ads.
 */
package com.brimevex.mall.webview;

import android.Manifest;
import android.content.Intent;

import com.brimevex.mall.MallTestServer;
import com.brimevex.mall.StartAppTest;
import com.brimevex.mall.activity.AssessActivity;
import com.brimevex.mall.business.live.LiveRoomActivity;
import com.brimevex.mall.store.StoreDetailActivity;
import com.brimevex.mall.business.goods.activity.GoodsDetailsActivity;
import com.brimevex.mall.business.home.view.MTWebView;
import com.brimevex.mall.entity.LoginAndRefreshTokenEntity;
import com.brimevex.mall.model.LoginAndRefreshTokenModel;
import com.brimevex.mall.webview.process.action.ActionProcess;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The JS bridge's own rules: the callback format, unknown and malformed calls, per-page actions, stored data, native pages. */
@RunWith(RobolectricTestRunner.class)
public class JsToNativeTest {

    @BeforeClass
    public static void server() {
        MallTestServer.start();
    }

    @Test
    public void callbackAnswersThroughTheJsBridgeWithQuotedId() {
        WebPage page = WebPage.open("https://m.shop.example/act/cb");
        // The id holds both quote kinds: the single quote passes through unchanged and the double
        // quote is escaped, so the id cannot end the JS string early.
        page.doAction("getClipBoard", "{}", "cb_'1\"");
        assertEquals("javascript:window.JSBridge && JSBridge.OnCallBack({\"content\":\"\"},\"cb_'1\\\"\",null)",
                page.lastScript());
    }

    @Test
    public void unknownOrMalformedCallsAnswerNothing() {
        WebPage page = WebPage.open("https://m.shop.example/act/bad");
        // The script from loading the page; it must still be the last one after the bad calls.
        String loaded = page.lastScript();
        page.doAction("noSuchAction", "{}", "cb1");
        // A payload that is not JSON answers nothing and shows a toast instead.
        page.bridge().doAction("{not json", "cb2");
        WebPage.idle();
        assertEquals(loaded, page.lastScript());
        assertEquals("参数错误", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pageActionComesBeforeTheAppsOwn() {
        WebPage page = WebPage.open("https://m.shop.example/act/own");
        // A processor the page registers for "copy" takes the action ahead of the app's built-in
        // one.
        page.webView.registerProcessor(new ActionProcess() {
            @Override
            public void process(MTWebView webView, Map<String, String> params, String callBack) {
                webView.doCallback(callBack, "page's own " + params.get("content"));
            }

            @Override
            public String action() {
                return "copy";
            }
        });
        page.doAction("copy", "{\"content\":\"x\"}", "cb");
        // The processor answered a plain string, which arrives JSON-quoted.
        assertEquals("\"page's own x\"", page.callbackAnswer("cb"));
    }

    @Test
    public void putDataIsReadBackByGetData() {
        WebPage page = WebPage.open("https://m.shop.example/act/store");
        // The value is sent as the number 3 and read back as the string "3".
        page.bridge().putData("{\"key\":\"last_tab\",\"value\":3}", "cb1");
        page.bridge().getData("{\"dataType\":\"last_tab\"}", "cb2");
        WebPage.idle();
        assertEquals("{\"result\":\"3\"}", page.callbackAnswer("cb2"));
    }

    @Test
    public void gotoNativeOpensTheGoodsScreen() {
        WebPage page = WebPage.open("https://m.shop.example/act/goods");
        // The goods screen is started from the page's activity, and the goods id appears somewhere
        // in its intent.
        page.bridge().gotoNative("{\"page\":\"goodsDetail\",\"ref_page_name\":\"act\",\"data\":{\"goodsId\":\"1001\",\"skuId\":\"5\"}}", "cb");
        WebPage.idle();
        Intent next = shadowOf(page.activity).getNextStartedActivity();
        assertEquals(GoodsDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.toUri(0), next.toUri(0).contains("1001"));
    }

    @Test
    public void gotoNativeOpensTheFollowUpReviewForANumericType() throws Exception {
        WebPage page = WebPage.open("https://m.shop.example/act/review");
        // ARouter starts the review screen from the application it was first given; each test has its own.
        Field context = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext");
        context.setAccessible(true);
        context.set(null, RuntimeEnvironment.getApplication());
        // The type is a JSON number, and it arrives on the review screen as the string "1" under
        // the append extra.
        page.bridge().gotoNative("{\"page\":\"reviewOrder\",\"data\":{\"orderId\":\"o3\",\"goodsId\":\"1001\",\"type\":1}}", "cb");
        WebPage.idle();
        Intent review = StartAppTest.nextScreen();
        assertEquals(AssessActivity.class.getName(), review.getComponent().getClassName());
        assertEquals("1", review.getStringExtra(AssessActivity.ExtraCode.append.name()));
    }

    @Test
    public void gotoNativeOpensTheShopAndTheLiveRoom() {
        WebPage page = WebPage.open("https://m.shop.example/act/shops");
        page.bridge().gotoNative("{\"page\":\"mallPage\",\"data\":{\"mallId\":\"21\"}}", "cb1");
        WebPage.idle();
        // The shop id 21 appears in the shop screen's intent; the second call opens the live room
        // screen.
        Intent shop = shadowOf(page.activity).getNextStartedActivity();
        assertEquals(StoreDetailActivity.class.getName(), shop.getComponent().getClassName());
        assertTrue(shop.toUri(0), shop.toUri(0).contains("21"));
        page.bridge().gotoNative("{\"page\":\"live\",\"data\":{\"id\":\"7\"}}", "cb2");
        WebPage.idle();
        assertEquals(LiveRoomActivity.class.getName(), shadowOf(page.activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void closedPageGetsNoCallback() {
        WebPage page = WebPage.open("https://m.shop.example/act/closed");
        JsToNative bridge = page.bridge();
        bridge.doAction("{\"action\":\"getClipBoard\",\"data\":{}}", "cb");
        // The page is torn down after the call but before its queued work runs, so no callback
        // script is recorded for it.
        page.controller.pause().stop().destroy();
        WebPage.idle();
        assertNull(page.callbackAnswer("cb"));
    }

    @Test
    public void permissionAnswersGrantedDeniedOrUnknownOrMissingType() {
        // The application grants one permission and denies another, so the bridge can answer one
        // of each.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.RECORD_AUDIO);
        WebPage page = WebPage.open("https://m.shop.example/act/perm");
        page.bridge().getData("{\"dataType\":\"permission\",\"extra\":{\"type\":3}}", "cb1");
        WebPage.idle();
        // Two numeric types answer 1 and 0 under this setup; a type that is not a number or is
        // missing answers -1.
        assertEquals("{\"result\":1}", page.callbackAnswer("cb1"));
        page.bridge().getData("{\"dataType\":\"permission\",\"extra\":{\"type\":7}}", "cb2");
        WebPage.idle();
        assertEquals("{\"result\":0}", page.callbackAnswer("cb2"));
        page.bridge().getData("{\"dataType\":\"permission\",\"extra\":{\"type\":\"camera\"}}", "cb3");
        WebPage.idle();
        assertEquals("{\"result\":-1}", page.callbackAnswer("cb3"));
        page.bridge().getData("{\"dataType\":\"permission\"}", "cb4");
        WebPage.idle();
        assertEquals("{\"result\":-1}", page.callbackAnswer("cb4"));
    }

    @Test
    public void credentialAndAppInfoDescribeTheSignedInUserAndTheApp() {
        LoginAndRefreshTokenEntity entity = new LoginAndRefreshTokenEntity();
        entity.setToken("token-js");
        entity.setUid_h("uid-9");
        // Installs a session directly in the model, so the credential answer has a known token and
        // uid_h.
        LoginAndRefreshTokenModel.getInstance().setLoginAndRefreshTokenEntity(entity);
        WebPage.startMain();
        WebPage page = WebPage.open("https://m.shop.example/act/me");
        page.bridge().getData("{\"dataType\":\"credential\"}", "cb1");
        WebPage.idle();
        JsonObject credential = new JsonParser().parse(page.callbackAnswer("cb1")).getAsJsonObject();
        assertEquals("token-js", credential.get("token").getAsString());
        assertEquals("uid-9", credential.get("uid_h").getAsString());
        // A page on an outside host gets an empty string instead of the credential.
        WebPage outside = WebPage.open("https://news.example/today");
        outside.bridge().getData("{\"dataType\":\"credential\"}", "cb3");
        WebPage.idle();
        assertEquals("\"\"", outside.callbackAnswer("cb3"));
        page.bridge().getData("{\"dataType\":\"appInfo\"}", "cb2");
        WebPage.idle();
        JsonObject app = new JsonParser().parse(page.callbackAnswer("cb2")).getAsJsonObject();
        assertEquals("android", app.get("platform").getAsString());
        // The app info carries the platform name and the app's package under "x-pk".
        assertEquals(page.activity.getPackageName(), app.get("x-pk").getAsString());
    }

    @Test
    public void dataTrackerReportsThePagesEvent() {
        WebPage page = WebPage.open("https://m.shop.example/act/track");
        // The report is logged without idle, so the tracker writes it during the call; the check
        // looks for both the event and its key.
        page.bridge().dataTracker("{\"event\":\"banner_show\",\"pos\":\"2\"}", "cb");
        boolean reported = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("report")) {
            reported |= item.msg.contains("banner_show") && item.msg.contains("pos");
        }
        assertTrue(reported);
    }

    @Test
    public void inciteAdAnswersWhyItCouldNotOpen() {
        WebPage page = WebPage.open("https://m.shop.example/act/incite");
        page.bridge().adAction("{\"action\":\"openAInciteAd\",\"data\":{\"action_type\":\"1\"}}", "cb1");
        WebPage.idle();
        // Without a scheme the ad cannot open, and the answer has status -1 and its reason.
        assertEquals("{\"status\":-1,\"data\":\"请求链接为空\"}", page.callbackAnswer("cb1"));
        page.bridge().adAction("{\"action\":\"openAInciteAd\",\"data\":{\"scheme\":\"https://ad.example/dp\"}}", "cb2");
        WebPage.idle();
        // A scheme that cannot be opened gives status -1 and a different reason.
        assertEquals("{\"status\":-1,\"data\":\"跳转异常\"}", page.callbackAnswer("cb2"));
    }
}
