/*
 * Drives the shake-to-report flow end to end under Robolectric. It registers a fake accelerometer,
 * starts the main screen and feeds five alternating ±20 m/s² readings 100 ms apart. It then clicks
 * through the dialog, the marking screen and the feedback form by their visible labels. next turns
 * each started Intent into a live activity, and find walks a view tree for a label, so only the
 * feedback field is looked up by id. The upload is checked on the local test server's BUG_REPORTS
 * list, and that server is started once before the class runs.
 */
package com.solrato.middleware.shake;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.os.Environment;
import android.hardware.SensorManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.brimevex.mall.MallTestServer;
import com.brimevex.mall.StartApp;
import com.brimevex.mall.StartAppTest;
import com.google.gson.JsonObject;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

import mallserver.ModuleEndpoints;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Shaking the phone opens the bug report: dialog, marked screenshot, feedback form, upload. */
@RunWith(RobolectricTestRunner.class)
public class ShakeTest {

    @BeforeClass
    public static void server() {
        MallTestServer.start();
    }

    @Test
    public void shakeReportsABugWithTheScreenshot() throws Exception {
        // Storage is reported as mounted before anything runs, so code that checks the external
        // storage state sees it available when the screenshot is handled.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        ShadowSensorManager shadowSensors = shadowOf(sensors);
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        // The sensor is added before the app starts, so the shake detector can find an
        // accelerometer when it registers; sendSensorEventToListeners reaches only listeners
        // registered for this sensor.
        shadowSensors.addSensor(accelerometer);
        // A device creates the manifest's providers at the process start, Robolectric on first use.
        RuntimeEnvironment.getApplication().getContentResolver().acquireContentProviderClient("com.brimevex.mall.lifecycle-trojan");
        Activity main = StartAppTest.startMain();

        // Five reversals beyond 17 m/s² within a second: the threshold the app's start sets.
        for (int i = 0; i < 5; i++) {
            // The sign alternates so each reading reverses direction: 20, -20, 20, -20, 20. The
            // timestamps run from 1.0 s to 1.4 s in nanoseconds, well inside one second.
            float x = i % 2 == 0 ? 20f : -20f;
            shadowSensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(accelerometer)
                    .setValues(new float[]{x, 0f, 9.8f}).setTimestamp(1_000_000_000L + i * 100_000_000L).build());
        }
        // settle lets the posted work from the shake run, so the dialog is showing before the
        // latest dialog is read.
        StartApp.settle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        find(dialog.getWindow().getDecorView(), "反馈问题").performClick();

        Activity mark = next();
        assertEquals("ScreenApi21Activity", mark.getClass().getSimpleName());
        StartApp.settle();
        find(mark.getWindow().getDecorView(), "下一步").performClick();

        Activity form = next();
        assertEquals("BugFeedbackActivity", form.getClass().getSimpleName());
        StartApp.settle();
        // The count is taken just before submitting, so the check below holds even when earlier
        // tests have already added reports to the shared list.
        int before = ModuleEndpoints.BUG_REPORTS.size();
        ((EditText) form.findViewById(com.yingwushopping.mall.R.id.edit_feedback)).setText("按钮点不动");
        StartApp.settle();
        find(form.getWindow().getDecorView(), "提交").performClick();
        StartApp.settle();

        assertEquals(before + 1, ModuleEndpoints.BUG_REPORTS.size());
        // The new report sits at index before, which is the first slot this submit added.
        JsonObject report = ModuleEndpoints.BUG_REPORTS.get(before);
        assertEquals("按钮点不动", report.get("description").getAsString());
        // Exactly one picture is expected, the screenshot carried over from the marking screen,
        // and its name must end in .jpg.
        assertEquals(1, report.getAsJsonArray("pics").size());
        assertTrue(report.getAsJsonArray("pics").get(0).getAsString().endsWith(".jpg"));
        assertTrue(form.isFinishing());
    }

    /**
     * Takes the next Intent started anywhere in the application and loads its class by name. It
     * builds that class through setup, which runs create, start and resume. It fails with an
     * AssertionError when nothing was started or the class cannot be loaded.
     */
    private static Activity next() {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(intent);
        try {
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(cls, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Searches depth first and returns the first TextView, buttons included, whose text equals the
     * label exactly. When nothing matches it returns null, so a caller's performClick would throw.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
