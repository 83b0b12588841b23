/*
 * Checks JS bridge actions that act on the app itself. Each test opens a page through WebPage and
 * sends one action. It then checks what follows: a dialog and a store intent, an event posted on
 * the default EventBus, or a session ended and the main screen started. The review tests expect
 * the callback answer {"code":-1} both when the user comes back quickly and when there is no store
 * app.
 */
package com.brimevex.mall.webview.process.action;

import android.app.Dialog;
import android.content.Intent;

import com.brimevex.mall.MallTestServer;
import com.brimevex.mall.R;
import com.brimevex.mall.business.main.MainActivity;
import com.brimevex.mall.entity.LoginAndRefreshTokenEntity;
import com.brimevex.mall.model.LoginAndRefreshTokenModel;
import com.brimevex.mall.support.UpdateEvents;
import com.brimevex.mall.webview.WebPage;

import org.greenrobot.eventbus.EventBus;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** JS actions on the app itself: a store review, an upgrade check, closing the account. */
@RunWith(RobolectricTestRunner.class)
public class AppActionsTest {

    @BeforeClass
    public static void server() {
        MallTestServer.start();
    }

    /**
     * After confirming in the dialog, a market intent naming the app's own package is started from
     * the application.
     */
    @Test
    public void reviewAppOpensTheStoreAndAQuickReturnAnswersCancelled() {
        WebPage page = WebPage.open("https://m.shop.example/my/about");
        page.doAction("reviewApp", "{}", "cb");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.yes).performClick();
        Intent market = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("market://details?id=" + page.activity.getPackageName(), market.getDataString());
        // Pausing and resuming right after the store opens is the quick return; after idling, the
        // callback gets {"code":-1}.
        page.controller.pause().resume();
        WebPage.idle();
        assertEquals("{\"code\":-1}", page.callbackAnswer("cb"));
    }

    /** With no app for market links, the review ends at once as cancelled. */
    @Test
    public void reviewAppWithNoStoreAnswersCancelled() {
        WebPage page = WebPage.open("https://m.shop.example/my/about");
        page.doAction("reviewApp", "{}", "cb");
        // Makes the shadow application refuse intents that no activity resolves, so the market
        // link finds no store before Yes is tapped.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
        WebPage.idle();
        assertEquals("{\"code\":-1}", page.callbackAnswer("cb"));
    }

    @Test
    public void upgradeAsksTheServerAndTellsTheResult() {
        // The subscriber from NotifyActionsTest collects posted events; it is unregistered after
        // the idle so later tests do not feed it.
        NotifyActionsTest.Screens screens = new NotifyActionsTest.Screens();
        EventBus.getDefault().register(screens);
        WebPage page = WebPage.open("https://m.shop.example/my/about");
        page.doAction("upgrade", "{\"page_name\":\"about\"}", "cb");
        WebPage.idle();
        EventBus.getDefault().unregister(screens);
        // The first collected event must be the update result, or the cast fails.
        UpdateEvents.UpdateResultEvent result = (UpdateEvents.UpdateResultEvent) screens.events.get(0);
        assertTrue("the app (version 1) is offered the server's version 2", result.showDialog && result.forceUpdate);
    }

    @Test
    public void cancelAccountLogsOutAndOpensTheHomeTab() {
        // Gives the model a token so that cancelling the account has a session to end.
        LoginAndRefreshTokenEntity entity = new LoginAndRefreshTokenEntity();
        entity.setToken("token-2");
        LoginAndRefreshTokenModel.getInstance().setLoginAndRefreshTokenEntity(entity);
        WebPage page = WebPage.open("https://m.shop.example/my/cancel");
        page.doAction("cancelAccount", "{}", "cb");
        assertFalse(LoginAndRefreshTokenModel.getInstance().getIsLogin());
        // The home screen starts from the application context with pageIndex 0.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(0, next.getIntExtra("pageIndex", -1));
    }
}
