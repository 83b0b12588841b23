/*
 * Opens two developer screens through their ARouter routes from the main activity, then builds the
 * activity that the route started and checks it. The open helper takes the intent that Robolectric
 * recorded for the route, asserts which class it targets, and creates the activity from that
 * intent. The dev-host test edits the API host and reads the saved values back through
 * BuildConfigs. The viewer test refreshes with a blank id and expects an empty scroll view.
 */
package com.brimevex.mall.env;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.brimevex.mall.MallTestServer;
import com.brimevex.mall.R;
import com.brimevex.mall.StartApp;
import com.brimevex.mall.StartAppTest;
import com.brimevex.mall.business.main.MainActivity;
import com.solrato.base.config.BuildConfigs;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** The developer tools: the dev-host setting and the template viewer, opened by their routes. */
@RunWith(RobolectricTestRunner.class)
public class EditDevHostActivityTest {

    @BeforeClass
    public static void server() {
        MallTestServer.start();
    }

    /** The route the settings screen's debug row opens (SettingActivity: /main/env). */
    @Test
    public void devHostScreenSavesTheHostsTheAppStartsWith() throws Exception {
        MainActivity main = StartAppTest.startMain();
        // Under Robolectric, navigation only records the start intent; open turns that intent into
        // a running activity.
        ARouter.getInstance().build("/main/env").navigation(main);
        EditDevHostActivity edit = (EditDevHostActivity) open(EditDevHostActivity.class);
        EditText api = edit.findViewById(R.id.env_api);
        // The API field starts with the test server's base URL, the host the app was started with.
        assertEquals(MallTestServer.start().baseUrl(), api.getText().toString());

        api.setText("api.mall.local");
        edit.findViewById(R.id.submit).performClick();
        assertEquals("http://api.mall.local/", BuildConfigs.getApiHost(""));
        assertEquals(MallTestServer.start().baseUrl(), BuildConfigs.getMobileHost(""));
        // Only the API host changes: the mobile host keeps the server URL, and the net env reads 2
        // after the save.
        assertEquals(2, BuildConfigs.getNetEnv());
    }

    @Test
    public void reactViewerOpensByItsRouteAndWaitsForATemplateId() throws Exception {
        MainActivity main = StartAppTest.startMain();
        ARouter.getInstance().build("/main/react").navigation(main);
        ReactViewActivity react = (ReactViewActivity) open(ReactViewActivity.class);
        assertFalse(react.isFinishing());
        ((TextView) react.findViewById(R.id.react_et)).setText("  ");
        react.findViewById(R.id.refresh_btn).performClick();
        assertEquals(0, ((ViewGroup) react.findViewById(R.id.scrollview)).getChildCount());
    }

    /** The screen the app started last, as the system would start it. */
    private static Activity open(Class<? extends Activity> expected) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // getNextStartedActivity removes the intent from the queue, and it gives null when nothing
        // was started. setup() then runs the activity through create, start and resume with that
        // intent, so its extras reach it.
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(expected, next).setup().get();
        StartApp.settle();
        return activity;
    }
}
