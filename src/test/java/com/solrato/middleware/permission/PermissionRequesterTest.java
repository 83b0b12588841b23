/*
 * Covers three independent flows. First, saving a picture from the image viewer without the
 * storage permission opens a reason dialog before anything else. Second, the same request on a
 * plain activity survives a recreate while the system's permission screen is up, and its later
 * grant finishes the save with a toast. Third, the install helper, once installs are allowed,
 * starts an activity whose data is a content URI. The recursive find helper searches a dialog's
 * view tree for text by prefix.
 */
package com.solrato.middleware.permission;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.brimevex.mall.MallTestServer;
import com.brimevex.mall.StartApp;
import com.brimevex.mall.utils.InstallPermissionHelper;
import com.evvetro.pictureviewer.activity.ImagePagerActivity;
import com.evvetro.pictureviewer.activity.ImagePagerActivityTest;
import com.evvetro.pictureviewer.utils.PictureSaver;
import com.yingwushopping.mall.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Saving a picture without the storage permission first tells why, in the reason dialog, and a turn
 * of the screen while the system asks keeps the request. An update's APK opens in the installer.
 */
@RunWith(RobolectricTestRunner.class)
public class PermissionRequesterTest {

    @BeforeClass
    public static void server() {
        MallTestServer.start();
    }

    @Test
    public void savingAPictureShowsTheReasonFirst() throws Exception {
        ImagePagerActivity viewer = ImagePagerActivityTest.openFromGoodsPicture();
        View image = ImagePagerActivityTest.shownImage(viewer);
        long now = SystemClock.uptimeMillis();
        // Only a DOWN event is sent, with no UP; idling one second lets the long-press timeout
        // fire and open the save dialog.
        image.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 100, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Dialog save = ShadowDialog.getLatestDialog();
        // Confirming the save without the permission opens the reason dialog instead of saving.
        save.findViewById(R.id.Positive).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Dialog reason = ShadowDialog.getLatestDialog();
        // Makes sure the latest dialog is a new one and not the save dialog again.
        assertNotSame(save, reason);
        assertTrue(reason.isShowing());
        TextView text = find(reason.getWindow().getDecorView(), "需要权限以便");
        // The reason text must go on past the fixed prefix, so more than the prefix alone is
        // shown.
        assertTrue(text.getText().toString().length() > "需要权限以便".length());
        reason.findViewById(R.id.txtOK).performClick();
        assertFalse(reason.isShowing());
    }

    @Test
    public void aTurnWhileTheSystemAsksKeepsTheRequest() throws Exception {
        ActivityController<Activity> host = Robolectric.buildActivity(Activity.class).setup();
        // A 4x4 bitmap is enough, and no storage permission has been granted to this host.
        PictureSaver.saveBitmapWithToast(host.get(), Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
        shadowOf(Looper.getMainLooper()).idle();
        // OK on the reason dialog starts the system request, which Robolectric records as a
        // started intent.
        ShadowDialog.getLatestDialog().findViewById(R.id.txtOK).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent asked = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Recreating before the answer means the result reaches a new activity instance, so the
        // request has to outlive the old one.
        host.recreate();
        String[] storage = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(storage);
        // The results line up with the names in order, and 0 is PERMISSION_GRANTED for each.
        shadowOf(host.get()).receiveResult(asked, Activity.RESULT_OK, new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, storage)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, new int[]{0, 0}));
        // The grant reaches the save, which ends in a toast.
        StartApp.until(() -> ShadowToast.getTextOfLatestToast() != null);
        assertNotNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anApkOpensInTheInstaller() throws Exception {
        // With installs allowed, the helper goes straight to opening the APK.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setCanRequestPackageInstalls(true);
        File apk = new File(RuntimeEnvironment.getApplication().getCacheDir(), "update.apk");
        apk.createNewFile();
        InstallPermissionHelper.requestInstallPermission(RuntimeEnvironment.getApplication(), apk.getPath());
        Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The APK is handed over as a content URI, not as a file path.
        assertEquals("content", install.getData().getScheme());
    }

    /**
     * Depth-first, parent before children; returns the first TextView whose text starts with the
     * prefix, or null if none does.
     */
    private static TextView find(View view, String prefix) {
        if (view instanceof TextView && ((TextView) view).getText().toString().startsWith(prefix)) {
            return (TextView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((android.view.ViewGroup) view).getChildAt(i), prefix);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
