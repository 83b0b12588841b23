/*
 * Checks the React Native host screen opened from rn_router links, and its RNBridge module. openRn
 * starts the main screen, routes the link, checks that the next started activity is BaseRnActivity
 * and builds it. bridge finds the RNBridge among the host's native modules. Answer records what
 * each bridge call resolves or rejects, and a test reads the reply from values. The handler tests
 * of this package reuse all three helpers, and sign-in state lives in the
 * LoginAndRefreshTokenModel singleton that tests set before or after opening a screen.
 */
package com.solrato.rn;

import android.content.Intent;
import android.widget.TextView;

import com.brimevex.mall.MallTestServer;
import com.brimevex.mall.business.goods.activity.GoodsDetailsActivity;
import com.brimevex.mall.business.main.MainActivity;
import com.brimevex.mall.entity.LoginAndRefreshTokenEntity;
import com.brimevex.mall.model.LoginAndRefreshTokenModel;
import com.brimevex.mall.router.UrlRouter;
import com.brimevex.mall.utils.AppVersionUtils;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.WritableMap;
import com.solrato.rn.bridge.RNBridge;
import com.brimevex.mall.webview.WebSPUtil;
import com.brimevex.mall.webview.WebPage;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** React Native screens: the rn_router link opens the RN host, whose bridge module answers the JS side's calls. */
@RunWith(RobolectricTestRunner.class)
public class BaseRnActivityTest {

    @BeforeClass
    public static void server() {
        MallTestServer.start();
    }

    /** The JS side's pending answer: what the bridge resolved it with. */
    static class Answer implements Promise {
        /**
         * Resolves and rejections go into one list in call order, with a rejection stored as
         * "code:message". A test can therefore compare the whole list as one string.
         */
        final List<Object> values = new ArrayList<>();

        @Override
        public void resolve(Object value) {
            values.add(value);
        }

        @Override
        public void reject(String code, String message) {
            values.add(code + ":" + message);
        }
    }

    static BaseRnActivity openRn(String link) {
        MainActivity main = WebPage.startMain();
        UrlRouter.build(link).open(main);
        // idle runs the main-thread work the router posted, so its activity start has happened
        // before the next started Intent is read.
        WebPage.idle();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(BaseRnActivity.class.getName(), next.getComponent().getClassName());
        // setup takes the host through create, start and resume, so its content view and native
        // modules exist when tests query them.
        return Robolectric.buildActivity(BaseRnActivity.class, next).setup().get();
    }

    static RNBridge bridge(BaseRnActivity activity) {
        // The first RNBridge found is returned; a host without one fails the test with an
        // AssertionError rather than returning null.
        for (NativeModule module : activity.getReactDelegate().getNativeModules()) {
            if (module instanceof RNBridge) {
                return (RNBridge) module;
            }
        }
        throw new AssertionError("no RNBridge");
    }

    @Test
    public void rnRouterOpensTheRnScreenWithItsLaunchOptions() {
        BaseRnActivity activity = openRn("rn_router?module=seckill&ref_page_name=home");
        // The first child of the content view is read as a TextView whose text holds the launch
        // options, so the options can be checked as plain substrings.
        TextView root = (TextView) ((android.view.ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        String options = root.getText().toString();
        assertTrue(options, options.contains("module=seckill"));
        assertTrue(options, options.contains("appVersion=" + AppVersionUtils.getVersionName()));
    }

    @Test
    public void bridgeAnswersGetDataAndRunsActions() {
        BaseRnActivity activity = openRn("rn_router?module=my");
        Answer answer = new Answer();
        bridge(activity).getData("{\"dataType\":\"appInfo\"}", answer);
        // appInfo resolves with a WritableMap, and toHashMap turns it into plain Java values for
        // the checks.
        Map<String, Object> info = ((WritableMap) answer.values.get(0)).toHashMap();
        assertEquals("android", info.get("platform"));
        assertEquals(AppVersionUtils.getVersionName(), info.get("appVersion"));

        LoginAndRefreshTokenEntity entity = new LoginAndRefreshTokenEntity();
        entity.setToken("token-rn");
        // A token is set first so the user counts as signed in; after the logout action getIsLogin
        // must read false.
        LoginAndRefreshTokenModel.getInstance().setLoginAndRefreshTokenEntity(entity);
        bridge(activity).doAction("{\"action\":\"logout\",\"data\":{}}", new Answer());
        assertFalse(LoginAndRefreshTokenModel.getInstance().getIsLogin());
    }

    @Test
    public void unknownDataIsReadFromStoreAndBadCallsAreRefused() {
        BaseRnActivity activity = openRn("rn_router?module=my");
        WebSPUtil.putString("rn_last_tab", "2");
        Answer answer = new Answer();
        bridge(activity).getData("{\"dataType\":\"rn_last_tab\"}", answer);
        // rn_last_tab has no handler of its own, so getData answers the value stored under that
        // key as result: "2" goes in and "2" comes back.
        assertEquals("2", ((WritableMap) answer.values.get(0)).toHashMap().get("result"));

        Answer refused = new Answer();
        bridge(activity).doAction("{\"action\":\"noSuchAction\"}", refused);
        // getData with no dataType adds nothing to refused and shows the toast instead. Only the
        // action's rejection is in the list, so its string form has one element.
        bridge(activity).getData("{}", refused);
        assertEquals("[UNKNOWN_ACTION:no handler for action noSuchAction]", refused.values.toString());
        assertEquals("参数异常", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void credentialAnswersTheSignedInUsersToken() {
        // The token and uid_h are set before the screen opens, so the credential reply carries
        // this signed-in user's values.
        LoginAndRefreshTokenEntity entity = new LoginAndRefreshTokenEntity();
        entity.setToken("token-rn2");
        entity.setUid_h("uid-7");
        LoginAndRefreshTokenModel.getInstance().setLoginAndRefreshTokenEntity(entity);
        BaseRnActivity activity = openRn("rn_router?module=my");
        Answer answer = new Answer();
        bridge(activity).getData("{\"dataType\":\"credential\"}", answer);
        Map<String, Object> credential = ((WritableMap) answer.values.get(0)).toHashMap();
        assertEquals("token-rn2", credential.get("token"));
        assertEquals("uid-7", credential.get("uid_h"));
    }

    @Test
    public void openSchemaOpensTheLinkAndClosesTheRnScreen() {
        BaseRnActivity activity = openRn("rn_router?module=seckill");
        bridge(activity).doAction("{\"action\":\"openSchema\",\"data\":{\"schema\":\"brimevex://goods?id=1003\",\"isclose\":\"1\"}}", new Answer());
        assertEquals(GoodsDetailsActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backClosesTheRnScreen() {
        BaseRnActivity activity = openRn("rn_router?module=seckill");
        bridge(activity).doAction("{\"action\":\"back\",\"data\":{}}", new Answer());
        assertTrue(activity.isFinishing());
    }
}
