/*
 * Opens the settings screen, taps its version row to check for an update against the test server,
 * and looks at the notice, toast and dialog that result. The app's version code decides the
 * outcome. Left as it is, it is below the server's release, so the upgrade dialog shows. Set to 2
 * in the shadow package manager, it matches, so only the latest-version toast shows.
 */
package com.brimevex.mall.app;

import android.app.Dialog;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.TextView;

import com.brimevex.mall.MallTestServer;
import com.brimevex.mall.R;
import com.brimevex.mall.activity.SettingActivity;
import com.brimevex.mall.utils.ActivityIntents;
import com.brimevex.mall.webview.WebPage;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

/** The settings screen's check for update ("UPDATE_MANAGER"), answered by the server's latest release (version 2). */
@RunWith(RobolectricTestRunner.class)
public class UpgradeManagerTest {

    @BeforeClass
    public static void server() {
        MallTestServer.start();
    }

    private static SettingActivity checkForUpdate() {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class,
                ActivityIntents.createSettingIntent(RuntimeEnvironment.getApplication(), null)).setup().get();
        settings.findViewById(R.id.layout_version).performClick();
        // WebPage.idle runs after the tap, so the check's answer has been handled before the
        // screen is read.
        WebPage.idle();
        return settings;
    }

    @Test
    public void anOlderVersionIsOfferedTheUpgrade() {
        SettingActivity settings = checkForUpdate();
        assertEquals(View.VISIBLE, settings.findViewById(R.id.tv_notice).getVisibility());
        // The latest-version toast must not be the last toast shown, since the offer path was
        // taken instead.
        assertNotEquals(settings.getString(R.string.text_tips_version), ShadowToast.getTextOfLatestToast());
        // The newer version is offered, and taking it leads to the app market.
        Dialog offer = ShadowDialog.getLatestDialog();
        assertEquals("发现新版本 v1.1", ((TextView) offer.findViewById(R.id.dialog_title)).getText().toString());
        // Positive accepts the offer; the activity it starts carries a market URI built from the
        // app's own package name.
        offer.findViewById(R.id.Positive).performClick();
        assertEquals("market://details?id=" + settings.getPackageName(), shadowOf(settings).getNextStartedActivity().getDataString());
    }

    @Test
    public void theLatestVersionIsToldItIsTheLatest() {
        String name = RuntimeEnvironment.getApplication().getPackageName();
        // The shadow serves this PackageInfo to the app, so versionCode must be changed here,
        // before checkForUpdate opens the screen.
        PackageInfo info = shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).getInternalMutablePackageInfo(name);
        info.versionCode = 2;
        SettingActivity settings = checkForUpdate();
        assertEquals(View.GONE, settings.findViewById(R.id.tv_notice).getVisibility());
        assertEquals(settings.getString(R.string.text_tips_version), ShadowToast.getTextOfLatestToast());
    }
}
