package com.obvelia.base.expand.process;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.SystemClock;

/**
 * Follows a step that leaves the app (e.g. sharing to another app): the step runs at once, and when
 * the screen comes back the step counts as done if the user stayed away long enough to complete
 * it, else as cancelled.
 */
public class ProcessManager {

    /** Shortest time away that counts as a completed step. */
    private static final long MIN_AWAY_MS = 2000;

    private static final ProcessManager instance = new ProcessManager();

    public static ProcessManager getInstance() {
        return instance;
    }

    public void start(final Activity activity, final Callback callback) {
        final Application app = activity.getApplication();
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            private long leftAt;

            @Override
            public void onActivityPaused(Activity a) {
                if (a == activity) {
                    leftAt = SystemClock.elapsedRealtime();
                }
            }

            @Override
            public void onActivityResumed(Activity a) {
                if (a != activity || leftAt == 0) {
                    return;
                }
                app.unregisterActivityLifecycleCallbacks(this);
                if (SystemClock.elapsedRealtime() - leftAt >= MIN_AWAY_MS) {
                    callback.onSuccess();
                } else {
                    callback.onCancel();
                }
            }

            @Override
            public void onActivityDestroyed(Activity a) {
                if (a == activity) {
                    app.unregisterActivityLifecycleCallbacks(this);
                }
            }

            @Override
            public void onActivityCreated(Activity a, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity a) {
            }

            @Override
            public void onActivityStopped(Activity a) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity a, Bundle outState) {
            }
        });
        callback.onProcess();
    }

    public interface Callback {
        void onProcess();

        void onCancel();

        void onSuccess();
    }
}
