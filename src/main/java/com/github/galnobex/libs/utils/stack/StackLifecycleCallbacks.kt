/*
 * Activity lifecycle callbacks, registered by StackManager.init, that keep the StackManager stack
 * in step with the app. Created activities are pushed and destroyed ones removed. Resume is
 * forwarded to onActivityPushed. Each of these logs the ROLLING_BACK_ID_KEY intent extra, which
 * may be null. The other callbacks do nothing.
 */
package com.github.galnobex.libs.utils.stack

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.github.galnobex.libs.utils.log.d

class StackLifecycleCallbacks : Application.ActivityLifecycleCallbacks {
    override fun onActivityPaused(activity: Activity) {
    }

    override fun onActivityResumed(activity: Activity) {
        activity?.let {
            d("on Activity Resumed index[${it.intent?.extras?.get("ROLLING_BACK_ID_KEY")}] ${activity.localClassName}")
            // StackManager.onActivityPushed has an empty body, so a resume only logs and changes
            // no stack state.
            StackManager.instance.onActivityPushed(it)
        }
    }

    override fun onActivityStarted(activity: Activity) {
    }

    override fun onActivityDestroyed(activity: Activity) {
        activity?.let {
            d("on Activity Destroyed index[${it.intent?.extras?.get("ROLLING_BACK_ID_KEY")}] ${activity.localClassName}")
            // Removal happens on destroy rather than on stop, so stopped but alive activities stay
            // in the stack.
            StackManager.instance.pop(it)
        }
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    override fun onActivityStopped(activity: Activity) {
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        activity?.let {
            d("on Activity onCreated index[${it.intent?.extras?.get("ROLLING_BACK_ID_KEY")}] ${activity.localClassName}")
            StackManager.instance.push(it)
        }
    }

}
