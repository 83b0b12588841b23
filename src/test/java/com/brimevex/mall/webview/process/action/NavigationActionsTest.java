/*
 * Each test opens a fresh web page, fires one JS action through doAction with a callback id, and
 * checks what Robolectric's shadows recorded: the next started activity, whether the page activity
 * is finishing, or the JSON sent to that callback id. The mall test server is started once, before
 * any test, so actions that reach the backend have somewhere to go. Some answers come only after
 * queued work runs. That is why a few tests call WebPage.idle or StartApp.until before they read
 * callbackAnswer; reading earlier would find no answer.
 */
package com.brimevex.mall.webview.process.action;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.brimevex.mall.MallTestServer;
import com.brimevex.mall.StartApp;
import com.brimevex.mall.activity.LoginActivity;
import com.brimevex.mall.app.R;
import com.brimevex.mall.business.goods.activity.GoodsDetailsActivity;
import com.brimevex.mall.model.LoginAndRefreshTokenModel;
import com.brimevex.mall.webview.PageQueryParam;
import com.brimevex.mall.webview.WebPage;
import com.solrato.base.utils.PrivacySettings;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import static com.brimevex.mall.activity.LoginActivityTest.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** JS actions that move between screens and apps, or tell other screens of a change. */
@RunWith(RobolectricTestRunner.class)
public class NavigationActionsTest {

    @BeforeClass
    public static void server() {
        MallTestServer.start();
    }

    @Test
    public void openSchemaOpensTheLinkAndClosesThePage() {
        WebPage page = WebPage.open("https://m.shop.example/act/list");
        // With isclose set to "1" the action both starts the screen the in-app scheme routes to
        // and finishes the web page. The goods scheme here leads to the goods details screen, as
        // the two asserts below check.
        page.doAction("openSchema", "{\"schema\":\"brimevex://goods?id=1001\",\"isclose\":\"1\"}", "cb");
        Intent next = shadowOf(page.activity).getNextStartedActivity();
        assertEquals(GoodsDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(page.activity.isFinishing());
    }

    @Test
    public void openThirdAppAnswersWhenTheAppReturns() {
        WebPage page = WebPage.open("https://m.shop.example/act/third");
        page.doAction("openThirdApp", "{\"schema\":\"otherapp://pay?o=1\"}", "cb");
        // The other app is started for a result, so the page's answer waits for the activity
        // result instead of being sent at once.
        ShadowActivity.IntentForResult started = shadowOf(page.activity).getNextStartedActivityForResult();
        assertEquals("otherapp://pay?o=1", started.intent.getDataString());
        // Handing back RESULT_OK and then idling lets the result reach the action, which answers
        // the page with code 0.
        shadowOf(page.activity).receiveResult(started.intent, Activity.RESULT_OK, null);
        WebPage.idle();
        assertEquals("{\"code\":0}", page.callbackAnswer("cb"));
    }

    @Test
    public void tokenExpiredWithoutRefreshTokenOpensLogin() {
        WebPage page = WebPage.open("https://m.shop.example/my/orders");
        // Nothing signs in first, so there is no refresh token to renew with, and the action falls
        // back to starting the login screen.
        page.doAction("tokenExpired", "{\"loginType\":\"0\"}", "cb");
        Intent next = shadowOf(page.activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void tokenExpiredGivesTheNewTokenToTheAppsOwnPagesOnly() throws Exception {
        // The test relies on signIn leaving a session in the shared LoginAndRefreshTokenModel, so
        // tokenExpired can renew the token rather than open login.
        signIn("13800009999");
        LoginAndRefreshTokenModel model = LoginAndRefreshTokenModel.getInstance();
        WebPage own = WebPage.open("https://m.shop.example/my/coupons");
        String old = model.getToken();
        own.doAction("tokenExpired", "{}", "cb");
        // The renewal is asynchronous, so until waits for the callback answer to arrive; the
        // answer must contain the token the model now holds.
        StartApp.until(() -> own.callbackAnswer("cb") != null);
        assertTrue(own.callbackAnswer("cb").contains(model.getToken()));
        WebPage outside = WebPage.open("https://news.example/today");
        // renewed is the token after the first refresh. The action from a page outside the app's
        // own host must still change the token again (waited for below), but it must send that
        // page nothing.
        String renewed = model.getToken();
        outside.doAction("tokenExpired", "{}", "cb");
        StartApp.until(() -> !renewed.equals(model.getToken()));
        // Idling drains posted work, so a late answer to the outside page would show up before the
        // null check.
        WebPage.idle();
        // This proves the first action really replaced the token that signIn left.
        assertNotEquals(old, renewed);
        assertNull(outside.callbackAnswer("cb"));
    }

    @Test
    public void backClosesAPageWithNoHistory() {
        WebPage page = WebPage.open("https://m.shop.example/act/back");
        // A freshly opened page has no web history to go back through, so back finishes the
        // activity.
        page.doAction("back", "{}", "cb");
        assertTrue(page.activity.isFinishing());
    }

    @Test
    public void unbindLetsBackCloseThePageAgain() {
        WebPage page = WebPage.open("https://m.shop.example/act/unbind");
        // bind sends back presses to the page's onBack handler, and unbind with the same event and
        // handler removes it. The system back press then falls through to finishing the activity.
        page.doAction("bind", "{\"event\":\"back\",\"handler\":\"onBack\"}", "cb");
        page.doAction("unbind", "{\"event\":\"back\",\"handler\":\"onBack\"}", "cb");
        page.activity.onBackPressed();
        assertTrue(page.activity.isFinishing());
    }

    @Test
    public void pageNeedRefreshLeavesTheQueryForThatPage() {
        WebPage page = WebPage.open("https://m.shop.example/act/refresh");
        // The query is kept in the PageQueryParam singleton under the page_name key, for the named
        // screen to read later.
        page.doAction("pageNeedRefresh", "{\"page_name\":\"personal\",\"addition_query\":\"tab=2\"}", "cb");
        assertEquals("tab=2", PageQueryParam.getInstance().getParamString("personal"));
    }

    @Test
    public void changeClipBoardFlagSwitchesTheClipboardReading() {
        WebPage page = WebPage.open("https://m.shop.example/act/privacy");
        // Flag "1" turns clipboard reading off in PrivacySettings and is answered with code 1. An
        // unrecognised flag such as "x" is answered with code 0, and the setting is not checked
        // after it.
        page.doAction("changeClipBoardFlag", "{\"flag\":\"1\"}", "cb");
        assertFalse(PrivacySettings.isClipBoardOpen());
        assertEquals("{\"code\":1}", page.callbackAnswer("cb"));
        page.doAction("changeClipBoardFlag", "{\"flag\":\"x\"}", "cb");
        assertEquals("{\"code\":0}", page.callbackAnswer("cb"));
    }

    @Test
    public void closeModalOpensTheLinkAndClosesThePage() {
        WebPage page = WebPage.open("https://m.shop.example/act/modal");
        page.doAction("closeModal", "{\"schema\":\"brimevex://goods?id=1002\"}", "cb");
        // closeModal sets preFinish on the activity as well as finishing it, and it still starts
        // the screen that its schema routes to.
        assertTrue(page.activity.preFinish);
        assertTrue(page.activity.isFinishing());
        assertEquals(GoodsDetailsActivity.class.getName(), shadowOf(page.activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void showRewardMsgShowsTheCoins() {
        WebPage page = WebPage.open("https://m.shop.example/act/task");
        page.doAction("showRewardMsg", "{\"type\":\"coin\",\"value\":\"20\"}", "cb");
        // The reward toast uses its own layout, so its text is read from the toast_msg view; value
        // "20" is shown as "+ 20".
        TextView text = ShadowToast.getLatestToast().getView().findViewById(R.id.toast_msg);
        assertEquals("+ 20", text.getText().toString());
    }
}
