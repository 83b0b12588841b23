/*
 * Checks JS bridge actions that change the user's account and lists. Each test opens a page
 * through WebPage, sends one action with a callback name, and checks the app state that action
 * should change. Where the action answers the page, it also checks the JSON passed back. Login
 * state is read from LoginAndRefreshTokenModel, collected goods are counted in CollectCache's DAO,
 * reminders are read from the AlarmManager shadow, and flags from FeatureManager.
 */
package com.brimevex.mall.webview.process.action;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;

import com.brimevex.mall.MallTestServer;
import com.brimevex.mall.activity.LoginActivity;
import com.brimevex.mall.entity.LoginAndRefreshTokenEntity;
import com.brimevex.mall.entity.dbEntity.CollectGoodsIdDao;
import com.brimevex.mall.model.LoginAndRefreshTokenModel;
import com.brimevex.mall.utils.CollectCache;
import com.brimevex.mall.webview.WebPage;
import com.manager.FeatureManager;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSettings;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** JS actions on the user's account and lists: log out and in, collected goods, flash-sale reminders, features. */
@RunWith(RobolectricTestRunner.class)
public class AccountActionsTest {

    @BeforeClass
    public static void server() {
        MallTestServer.start();
    }

    /**
     * Counts the stored rows whose content id equals the goods id; the tests expect 1 after
     * collecting and 0 after cancelling.
     */
    private static long collected(String goodsId) {
        return CollectCache.session().getCollectGoodsIdDao().queryBuilder()
                .where(CollectGoodsIdDao.Properties.ContentId.eq(goodsId)).count();
    }

    @Test
    public void logoutEndsTheSession() {
        // Gives the model an entity with a token, so there is a session for the logout action to
        // end.
        LoginAndRefreshTokenEntity entity = new LoginAndRefreshTokenEntity();
        entity.setToken("token-1");
        LoginAndRefreshTokenModel.getInstance().setLoginAndRefreshTokenEntity(entity);
        WebPage page = WebPage.open("https://m.shop.example/my/settings");
        page.doAction("logout", "{}", "cb");
        assertFalse(LoginAndRefreshTokenModel.getInstance().getIsLogin());
    }

    @Test
    public void loginOpensTheLoginScreen() {
        WebPage page = WebPage.open("https://m.shop.example/task");
        // The action gets a loginType of "0"; the check only needs the LoginActivity to be started
        // from the browser screen.
        page.doAction("login", "{\"loginType\":\"0\"}", "cb");
        Intent next = shadowOf(page.activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void goodsCollectKeepsTheGoodsAndAnswers() {
        WebPage page = WebPage.open("https://m.shop.example/goods/list");
        page.doAction("goodsCollect", "{\"goods_id\":\"8801\"}", "cb");
        assertEquals(1, collected("8801"));
        assertEquals("{\"code\":0}", page.callbackAnswer("cb"));
    }

    @Test
    public void goodsCancelCollectDropsTheGoods() {
        WebPage page = WebPage.open("https://m.shop.example/goods/list");
        // The goods is collected first so the cancel has something to remove; the callbacks have
        // different names so the checked answer belongs to the cancel.
        page.doAction("goodsCollect", "{\"goods_id\":\"8802\"}", "cb1");
        page.doAction("goodsCancelCollect", "{\"goods_id\":\"8802\"}", "cb2");
        assertEquals(0, collected("8802"));
        assertEquals("{\"code\":0}", page.callbackAnswer("cb2"));
    }

    @Test
    public void seckillRemindSetsTheAlarmAtTheSaleStart() {
        // Grants the overlay permission in Robolectric's shadow settings before the page opens.
        ShadowSettings.setCanDrawOverlays(true);
        WebPage page = WebPage.open("https://m.shop.example/seckill");
        // ts is given in seconds, and the alarm time is in milliseconds: 1900000000 × 1000 =
        // 1900000000000.
        page.doAction("seckillRemind", "{\"key\":\"sk-1\",\"title\":\"Tea\",\"action_type\":\"0\",\"ts\":\"1900000000\"}", "cb");
        AlarmManager am = (AlarmManager) page.activity.getSystemService(Context.ALARM_SERVICE);
        assertEquals(1900000000L * 1000, shadowOf(am).getNextScheduledAlarm().triggerAtTime);
        assertEquals("{\"code\":0}", page.callbackAnswer("cb"));

        // The second reminder has no action_type and an earlier ts; the next scheduled alarm
        // reports its 1800000000000 ms trigger time.
        page.doAction("seckillRemind", "{\"key\":\"sk-2\",\"title\":\"Rice\",\"ts\":\"1800000000\"}", "cb2");
        assertEquals(1800000000L * 1000, shadowOf(am).getNextScheduledAlarm().triggerAtTime);
    }

    @Test
    public void featureNeedRefreshFetchesTheFeatures() {
        WebPage page = WebPage.open("https://m.shop.example/vip");
        // The flag is set to 0 first, so finding it enabled afterwards shows the refresh fetched
        // features again; on failure the message shows the whole feature string.
        FeatureManager.getInstance().update(Collections.singletonMap("h5_prefetch", 0));
        page.doAction("featureNeedRefresh", "{}", "cb");
        assertTrue(FeatureManager.getInstance().getFeatureString(), FeatureManager.getInstance().isFeatureEnabled("h5_prefetch"));
    }
}
