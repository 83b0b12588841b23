/*
 * Exercises the shake module's service, fetched from RouterManager under "SHAKE-SUPPORT", over the
 * main screen started through WebPage. One test feeds accelerometer events to bring up the shake
 * dialog and follows its feedback entry to the help page in BrowserActivity. The others check the
 * image picker's request and the parsing of its result, the extra debug parameters, and the
 * loading message with its dismissal.
 */
package com.brimevex.mall.bridge;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brimevex.mall.MallTestServer;
import com.brimevex.mall.activity.BrowserActivity;
import com.brimevex.mall.utils.AppVersionUtils;
import com.brimevex.mall.utils.HostConfig;
import com.brimevex.mall.webview.WebPage;
import com.github.galnobex.libs.utils.stack.StackManager;
import com.solrato.middleware.shake.common.ShakeCommon;
import com.solrato.middleware.shake.R;
import com.github.galnobex.libs.basic.router.service.RouterManager;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The shake debug feature's app side (AppProtocolImpl, handed to the shake module at the app's start). */
@RunWith(RobolectricTestRunner.class)
public class AppProtocolImplTest {

    @BeforeClass
    public static void server() {
        MallTestServer.start();
    }

    /** The shake module as the app's start set it up. */
    private static ShakeCommon shake() {
        // The key must match the one the app's start registers the module under, and the cast
        // expects a ShakeCommon there.
        return (ShakeCommon) RouterManager.getInstance().getRouterService("SHAKE-SUPPORT");
    }

    /** The main screen, reached from the launcher; the shake feature works over whatever screen is shown. */
    private static Activity mainScreen() {
        Activity main = WebPage.startMain();
        // Robolectric makes a new Application for each test; StackManager, a process singleton, keeps the callbacks
        // it registered on the first one, so the screen is put on its stack here as those callbacks do.
        StackManager.getInstance().push(main);
        return main;
    }

    private static View withText(View view, String text) {
        // contentEquals compares the text as a CharSequence, so styled text matches by its
        // characters.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        // The search goes depth first in child order; the first matching TextView wins, and null
        // means none matched.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void shakeThenFeedbackOpensTheHelpPage() {
        Context app = RuntimeEnvironment.getApplication();
        SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        // Robolectric's sensor manager starts without this sensor, so one is made and added for
        // the events below to come from.
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowOf(sensors).addSensor(accelerometer);
        Activity main = mainScreen();
        shake().setEnabled(true);
        for (int i = 1; i <= 10; i++) {
            // Events come at 1000-unit timestamp steps and alternate x between +20 and -20, with
            // 9.8 on z: event 1 is +20, event 2 is -20, and so on, ten swings in all.
            shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(accelerometer)
                    .setValues(new float[]{i % 2 == 0 ? -20f : 20f, 0f, 9.8f}).setTimestamp(i * 1000L).build());
        }
        // Idling lets the dialog the shake triggers appear before the latest dialog is read.
        WebPage.idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        // The feedback entry is found by its label from the shake module's resources, not by id.
        withText(dialog.getWindow().getDecorView(), app.getString(R.string.ms_label_dialog_feedback)).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(BrowserActivity.class.getName(), next.getComponent().getClassName());
        // The url is also the failure message, so a mismatch prints it; it must start with the
        // help host followed by page/issue.
        assertTrue(next.getStringExtra("url"), next.getStringExtra("url").startsWith(HostConfig.getHelpHost() + "page/issue"));
    }

    @Test
    public void imagePickerStartsAndItsPathsComeBack() {
        Activity main = mainScreen();
        // The request code passed in is the one the picker must be started for result with.
        shake().startWithParams(main, 259, 3);
        ShadowActivity.IntentForResult picker = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(259, picker.requestCode);
        // The intent imitates the picker's answer, a string list under EXTRA_RESULT_SELECTION, and
        // getTagsFromIntent must give the paths back in order.
        Intent result = new Intent().putStringArrayListExtra("EXTRA_RESULT_SELECTION", new ArrayList<>(Arrays.asList("/sdcard/a.jpg")));
        assertEquals(Arrays.asList("/sdcard/a.jpg"), shake().getTagsFromIntent(result));
    }

    @Test
    public void debugParamsDescribeTheApp() {
        // Only app_version has a known value here, so use_time and network are checked just for
        // being present.
        Map<String, String> params = shake().getExtraParams();
        assertEquals(AppVersionUtils.getVersionName(), params.get("app_version"));
        assertNotNull(params.get("use_time"));
        assertNotNull(params.get("network"));
    }

    @Test
    public void messageShowsLoadingUntilDismissed() {
        Activity activity = mainScreen();
        shake().showMessage(activity, "加载中");
        Dialog loading = ShadowDialog.getLatestDialog();
        // The same dialog instance is checked before and after dismiss, so dismiss must hide the
        // dialog that showMessage opened.
        assertTrue(loading.isShowing());
        shake().dismiss();
        assertFalse(loading.isShowing());
    }
}
