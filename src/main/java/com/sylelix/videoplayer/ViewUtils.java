/*
 * Helpers that take any Context and unwrap it to its Activity where needed: they switch
 * full-screen state, read the display size, convert dp and check whether the app process is in the
 * foreground. The full-screen pair acts on the support action bar when the activity is an
 * AppCompatActivity and on the window flag for any activity; with no activity behind the context,
 * they do nothing.
 */
package com.sylelix.videoplayer;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.WindowManager;

import java.util.List;

/**
 * Screen and activity helpers of the player.
 */
public class ViewUtils {

    /**
     * The activity behind a context, unwrapping ContextWrappers; null when there is none.
     */
    public static Activity getActivity(Context context) {
        // Stops at the first context that is not a wrapper: a theme wrapper around an activity
        // returns the activity, while an Application context ends at its base and gives null.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    public static AppCompatActivity getAppCompatActivity(Context context) {
        Activity activity = getActivity(context);
        // A plain Activity gives null here, so the full-screen helpers change only its window
        // flag.
        return activity instanceof AppCompatActivity ? (AppCompatActivity) activity : null;
    }

    /**
     * Hides the action bar and the status bar.
     */
    public static void enterFullScreenUi(Context context) {
        AppCompatActivity activity = getAppCompatActivity(context);
        // An activity without a support action bar still gets the window flag below.
        if (activity != null && activity.getSupportActionBar() != null) {
            activity.getSupportActionBar().hide();
        }
        Activity host = getActivity(context);
        if (host != null) {
            // FLAG_FULLSCREEN hides the status bar for this window.
            host.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    /**
     * Shows the action bar and the status bar again.
     */
    public static void exitFullScreenUi(Context context) {
        AppCompatActivity activity = getAppCompatActivity(context);
        ActionBar actionBar = activity == null ? null : activity.getSupportActionBar();
        if (actionBar != null) {
            actionBar.show();
        }
        Activity host = getActivity(context);
        if (host != null) {
            host.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    public static int getScreenWidth(Context context) {
        // Pixels from the resources' display metrics, which follow the current orientation.
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels;
    }

    public static int getScreenHeight(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.heightPixels;
    }

    public static int dp2px(Context context, float dp) {
        // applyDimension multiplies by the density and the cast truncates: 10dp at density 2.75
        // gives 27.5, returned as 27.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    /**
     * True while this app's process is the foreground one.
     */
    public static boolean isAppInForeground(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am == null ? null : am.getRunningAppProcesses();
        // A null process list counts as not in the foreground.
        if (processes == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            // Only the process named exactly after the package matches, so a secondary process
            // such as "pkg:remote" is never checked. Only IMPORTANCE_FOREGROUND counts; visible or
            // service importance returns false.
            if (process.processName.equals(context.getPackageName())) {
                return process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            }
        }
        return false;
    }
}
