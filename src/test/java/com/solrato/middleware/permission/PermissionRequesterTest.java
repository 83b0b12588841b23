package com.solrato.middleware.permission;

import android.app.Dialog;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.brimevex.mall.MallTestServer;
import com.evvetro.pictureviewer.activity.ImagePagerActivity;
import com.evvetro.pictureviewer.activity.ImagePagerActivityTest;
import com.yingwushopping.mall.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Saving a picture without the storage permission first tells why, in the reason dialog. */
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
        image.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 100, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Dialog save = ShadowDialog.getLatestDialog();
        save.findViewById(R.id.Positive).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Dialog reason = ShadowDialog.getLatestDialog();
        assertNotSame(save, reason);
        assertTrue(reason.isShowing());
        TextView text = find(reason.getWindow().getDecorView(), "需要权限以便");
        assertTrue(text.getText().toString().length() > "需要权限以便".length());
        reason.findViewById(R.id.txtOK).performClick();
        assertFalse(reason.isShowing());
    }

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
