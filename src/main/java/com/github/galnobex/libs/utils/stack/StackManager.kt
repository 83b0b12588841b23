/*
 * StackManager is a process-wide record of live activities in creation order, filled by
 * StackLifecycleCallbacks. topContext returns the most recently created activity still alive, or
 * else GlobalConfigManager's context. push and pop change the stack under a shared lock. The size
 * logs and topContext read it outside that lock.
 */
package com.github.galnobex.libs.utils.stack

import android.app.Activity
import android.app.Application
import android.content.Context
import com.github.galnobex.libs.utils.config.GlobalConfigManager
import com.github.galnobex.libs.utils.log.d
import com.github.galnobex.libs.utils.log.i
import java.util.Stack

class StackManager {

    private var activityStack: Stack<Activity>? = null

    private val lock: Any = Any()

    companion object {
        @JvmStatic
        val instance: StackManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            StackManager()
        }

        // Both Java-facing names return the same lazily created singleton.
        @JvmName("instanceFun")
        fun getInstance() = instance

        @JvmName("instanceLazyFun")
        fun getInstanceLazy() = instance
    }

    fun init(context: Application) {
        i("===> Stack Manager Init")
        // Only the first init registers callbacks, and later calls just clear the stack. Init must
        // run before any push or topContext: checkInited would create the stack first, and init
        // would then take the clear branch and never register.
        if (activityStack == null) {
            activityStack = Stack()
            context.registerActivityLifecycleCallbacks(StackLifecycleCallbacks())
        } else {
            activityStack?.clear()
        }
    }

    fun push(activity: Activity) {
        checkInited()

        synchronized(lock) {
            activityStack?.add(activity)
        }

        d("==> Push to Stack ${activityStack!!.size} key:${activity.intent?.extras?.get("ROLLING_BACK_ID_KEY")}")
    }

    fun pop(activity: Activity) {
        checkInited()

        synchronized(lock) {
            // Removal uses equals, so an activity that was never pushed is a no-op.
            activityStack?.remove(activity)
        }

        d("==> Pop Activity ${activityStack!!.size}")
    }

    fun onActivityPushed(activity: Activity) {

    }

    val topContext: Context? get() {
        checkInited()

        // The top is the last activity created, not necessarily the resumed one. After A and B are
        // created and B is destroyed, A is returned.
        return if (activityStack!!.isNotEmpty()) {
            activityStack!!.lastElement()
        } else {
            // Any exception from GlobalConfigManager yields null instead of propagating.
            return try {
                GlobalConfigManager.getInstance().context
            } catch (e: Exception) {
                null
            }
        }
    }

    private fun checkInited() {
        if (activityStack == null)
            activityStack = Stack()
    }
}
