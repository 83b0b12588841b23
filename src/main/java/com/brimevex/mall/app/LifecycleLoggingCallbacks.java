/*
 * Logs each activity lifecycle transition at error level under the tag Lifecycle, including the
 * activity's toString. The class is abstract, so it is used only through subclasses. Every
 * callback writes one line except onActivitySaveInstanceState, which is left empty. None of these
 * methods calls the PageBehaviorCallback implementation it overrides. A subclass that overrides a
 * callback without calling super loses that log line.
 */
package com.brimevex.mall.app;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.solrato.track.pagebehavior.PageBehaviorCallback;
import com.brimevex.mall.utils.LogUtils2;

public abstract class LifecycleLoggingCallbacks extends PageBehaviorCallback {
    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
        LogUtils2.e("Lifecycle", "onActivityCreated clz:[" + activity.toString() + "]");
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
        LogUtils2.e("Lifecycle", "onActivityStarted clz:[" + activity.toString() + "]");
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
        LogUtils2.e("Lifecycle", "onActivityResumed clz:[" + activity.toString() + "]");
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {
        LogUtils2.e("Lifecycle", "onActivityPaused clz:[" + activity.toString() + "]");
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
        LogUtils2.e("Lifecycle", "onActivityStopped clz:[" + activity.toString() + "]");
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
        LogUtils2.e("Lifecycle", "onActivityDestroyed clz:[" + activity.toString() + "]");
    }
}
