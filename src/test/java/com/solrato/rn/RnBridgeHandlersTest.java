/*
 * Exercises the RN bridge's handlers one area at a time through BaseRnActivityTest's helpers.
 * getData and doAction wrap the JSON the JS side would send, run posted main-thread work with
 * WebPage.idle and hand back the reply; code reads the code field of an action's answer. Device
 * state that handlers read, such as permissions, a GPS provider, overlay rights and a calendar
 * provider, is set on Robolectric shadows before the screen opens. Effects are checked where they
 * land: started intents, scheduled alarms, dialogs, EventBus posts, the log and FeatureManager,
 * with the local test server started once for the class.
 */
package com.solrato.rn;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.provider.CalendarContract;
import android.provider.Settings;

import com.brimevex.mall.MallTestServer;
import com.brimevex.mall.activity.LoginActivity;
import com.brimevex.mall.business.goods.activity.GoodsDetailsActivity;
import com.brimevex.mall.business.goods.view.sku.ProductSkuDialog;
import com.brimevex.mall.helper.LoginHelper;
import com.brimevex.mall.webview.WebPage;
import com.brimevex.mall.webview.process.action.SystemActionsTest;
import com.facebook.react.bridge.WritableMap;
import com.manager.FeatureManager;
import com.solrato.base.utils.SpUtils;
import com.solrato.entity.EntityGroups;
import com.solrato.rn.bridge.RNBridge;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSettings;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The RN bridge's getData and doAction handlers, each reached as the JS side calls them on RNBridge. */
@RunWith(RobolectricTestRunner.class)
public class RnBridgeHandlersTest {

    @BeforeClass
    public static void server() {
        MallTestServer.start();
    }

    /**
     * Reads only the first reply and casts it to WritableMap. A handler that answers later leaves
     * values empty, and one that rejects leaves a string, so get(0) or the cast throws.
     */
    private static Map<String, Object> getData(BaseRnActivity activity, String json) {
        BaseRnActivityTest.Answer answer = new BaseRnActivityTest.Answer();
        BaseRnActivityTest.bridge(activity).getData(json, answer);
        WebPage.idle();
        return ((WritableMap) answer.values.get(0)).toHashMap();
    }

    /**
     * data is spliced in as raw JSON, so callers pass an object literal such as {} rather than a
     * quoted string.
     */
    private static BaseRnActivityTest.Answer doAction(BaseRnActivity activity, String action, String data) {
        BaseRnActivityTest.Answer answer = new BaseRnActivityTest.Answer();
        BaseRnActivityTest.bridge(activity).doAction("{\"action\":\"" + action + "\",\"data\":" + data + "}", answer);
        WebPage.idle();
        return answer;
    }

    private static Object code(BaseRnActivityTest.Answer answer) {
        return ((WritableMap) answer.values.get(0)).toHashMap().get("code");
    }

    @Test
    public void infoHandlersAnswerTheDeviceTimeAndAddresses() {
        BaseRnActivity activity = BaseRnActivityTest.openRn("rn_router?module=my");
        Map<String, Object> common = getData(activity, "{\"dataType\":\"commonParam\"}");
        assertEquals("android", common.get("platform"));
        assertEquals(LoginHelper.getInstance().getDeviceId(), common.get("deviceid"));
        // now is taken before the call, and getServerTime's result arrives as a Double. The check
        // allows up to a minute of difference either way.
        long now = System.currentTimeMillis();
        double serverTime = (Double) getData(activity, "{\"dataType\":\"getServerTime\"}").get("result");
        assertTrue(String.valueOf(serverTime), Math.abs(serverTime - now) < 60_000);
        assertTrue(getData(activity, "{\"dataType\":\"getStateBarHeight\"}").get("result") instanceof Integer);
        assertTrue(getData(activity, "{\"dataType\":\"address\"}").get("result") instanceof String);
        // tag_config is stored as JSON text before the call, and uniMarkStyle hands it back
        // parsed, so the hot entry's text_color comes back as "#FF0000".
        SpUtils.putString("tag_config", "{\"hot\":{\"text_color\":\"#FF0000\"}}");
        Map<?, ?> styles = (Map<?, ?>) getData(activity, "{\"dataType\":\"uniMarkStyle\"}").get("uni_mark_style");
        assertEquals("#FF0000", ((Map<?, ?>) styles.get("hot")).get("text_color"));
    }

    @Test
    public void permissionAnswersGrantedDeniedOrUnknown() {
        // Only CAMERA is granted here, and type 3 answers 1 while type 7 answers 0. A type that is
        // not a number, or no extra at all, answers -1.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        BaseRnActivity activity = BaseRnActivityTest.openRn("rn_router?module=my");
        assertEquals(1, getData(activity, "{\"dataType\":\"permission\",\"extra\":{\"type\":3}}").get("result"));
        assertEquals(0, getData(activity, "{\"dataType\":\"permission\",\"extra\":{\"type\":7}}").get("result"));
        assertEquals(-1, getData(activity, "{\"dataType\":\"permission\",\"extra\":{\"type\":\"camera\"}}").get("result"));
        assertEquals(-1, getData(activity, "{\"dataType\":\"permission\"}").get("result"));
    }

    @Test
    public void locationAnswersTheDevicesFix() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        BaseRnActivity activity = BaseRnActivityTest.openRn("rn_router?module=near");
        BaseRnActivityTest.Answer answer = new BaseRnActivityTest.Answer();
        // The call is made before any fix exists, so the answer waits. simulateLocation then
        // delivers the fix, and idle lets the reply run.
        BaseRnActivityTest.bridge(activity).getData("{\"dataType\":\"location\"}", answer);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(31.2);
        fix.setLongitude(121.5);
        fix.setTime(1_700_000_123_456L);
        shadowOf(manager).simulateLocation(fix);
        WebPage.idle();
        Map<String, Object> location = ((WritableMap) answer.values.get(0)).toHashMap();
        assertEquals(31.2, location.get("lat"));
        assertEquals(121.5, location.get("lon"));
        // The fix's time of 1_700_000_123_456 ms comes back as 1_700_000_123.0, which is whole
        // seconds with the 456 ms dropped.
        assertEquals(1_700_000_123.0, location.get("time"));
    }

    /** Receives what the actions post to the screens. */
    public static class Screens {
        final List<Object> events = new ArrayList<>();

        @Subscribe
        public void onCart(EntityGroups.TagFilter event) {
            events.add(event);
        }
    }

    @Test
    public void dataActionsRefreshTheCartTheFeaturesAndReport() {
        BaseRnActivity activity = BaseRnActivityTest.openRn("rn_router?module=cart");
        Screens screens = new Screens();
        // The subscriber is registered only around refreshCart, so posts from later actions are
        // not collected and the default bus drops it before the checks.
        EventBus.getDefault().register(screens);
        doAction(activity, "refreshCart", "{\"selected_skus\":\"100101,100103\"}");
        EventBus.getDefault().unregister(screens);
        // The comma-separated selected_skus string becomes the event's tag set: "100101,100103"
        // gives {100101, 100103}.
        assertEquals(new HashSet<>(Arrays.asList("100101", "100103")), ((EntityGroups.TagFilter) screens.events.get(0)).tags);

        // h5_prefetch is forced off first, so finding it enabled afterwards shows that
        // featureNeedRefresh replaced the value.
        FeatureManager.getInstance().update(Collections.singletonMap("h5_prefetch", 0));
        doAction(activity, "featureNeedRefresh", "{}");
        assertTrue(FeatureManager.getInstance().isFeatureEnabled("h5_prefetch"));

        doAction(activity, "commonReport", "{\"event\":\"banner_click\",\"pos\":\"3\"}");
        // commonReport's output is read from the log under the tag report-h5, and the first entry
        // must carry the event name.
        String logged = ShadowLog.getLogsForTag("report-h5").get(0).msg;
        assertTrue(logged, logged.contains("banner_click"));
    }

    @Test
    public void gotoNativeLoginAndTokenExpiredOpenTheirScreens() {
        BaseRnActivity activity = BaseRnActivityTest.openRn("rn_router?module=my");
        // A null Promise is passed, and the goodsDetail page opens without answering through it.
        BaseRnActivityTest.bridge(activity).gotoNative("{\"page\":\"goodsDetail\",\"data\":{\"goodsId\":\"1001\"}}", null);
        assertEquals(GoodsDetailsActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        doAction(activity, "login", "{\"loginType\":\"0\"}");
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // tokenExpired opens the login screen as well; it is the started activity that follows the
        // one from the login action.
        doAction(activity, "tokenExpired", "{}");
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void systemActionsOpenSettingsAndOtherAppsAndAnswerOnReturn() {
        BaseRnActivity activity = BaseRnActivityTest.openRn("rn_router?module=my");
        doAction(activity, "openSystemSetting", "{\"type\":\"NOTIFICATION\"}");
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getAction());

        BaseRnActivityTest.Answer answer = doAction(activity, "openThirdApp", "{\"schema\":\"otherapp://pay?o=1\"}");
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals("otherapp://pay?o=1", started.intent.getDataString());
        // The other app returns RESULT_OK for the same intent, and after that the answer to
        // openThirdApp carries code 0.
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, null);
        assertEquals(0, code(answer));
    }

    @Test
    public void remindersSetTheAlarmAndTheCalendarEvent() {
        // Overlay rights, calendar permissions and a calendar provider are all set up before the
        // screen opens, so both reminder actions find them in place.
        ShadowSettings.setCanDrawOverlays(true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
        Robolectric.setupContentProvider(SystemActionsTest.Calendar.class, CalendarContract.AUTHORITY);
        BaseRnActivity activity = BaseRnActivityTest.openRn("rn_router?module=seckill");
        // ts is in seconds, so 1900000000 schedules the alarm at 1900000000 × 1000 ms.
        BaseRnActivityTest.Answer alarm = doAction(activity, "seckillRemind", "{\"key\":\"sk-1\",\"title\":\"Tea\",\"action_type\":\"0\",\"ts\":\"1900000000\"}");
        AlarmManager am = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
        assertEquals(1900000000L * 1000, shadowOf(am).getNextScheduledAlarm().triggerAtTime);
        assertEquals(0, code(alarm));
        // events is a JSON array passed inside a string, so it is escaped twice, once for that
        // inner string and once for Java. The event's end lies 3600 s after its start.
        BaseRnActivityTest.Answer calendar = doAction(activity, "addCalendarEvents", "{\"events\":\"[{\\\"title\\\":\\\"Tea sale\\\",\\\"start\\\":1900000000,\\\"end\\\":1900003600}]\"}");
        assertEquals(0, code(calendar));
    }

    @Test
    public void shareAndAddShoppingCartShowTheirPanels() {
        BaseRnActivity activity = BaseRnActivityTest.openRn("rn_router?module=seckill");
        doAction(activity, "share", "{\"title\":\"Spring sale\",\"link\":\"https://m.shop.example/act/share\",\"shareType\":\"-1\"}");
        // getLatestDialog returns the last dialog shown, so the second check below sees the SKU
        // panel and not the share dialog.
        Dialog share = ShadowDialog.getLatestDialog();
        assertTrue(String.valueOf(share), share != null && share.isShowing());
        doAction(activity, "addShoppingCart", "{\"goods_id\":\"1001\"}");
        Dialog panel = ShadowDialog.getLatestDialog();
        assertTrue(String.valueOf(panel), panel instanceof ProductSkuDialog && panel.isShowing());
    }
}
