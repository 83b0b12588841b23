/*
 * Runs shake-to-feedback for the process from one shared, lazily created instance. init stores the
 * sensor manager and optional service, loads the stored enable flag, and hooks the process
 * lifecycle: foreground may resume detection and background stops it. resumeFromTrigger registers
 * a ShakeDetector on the accelerometer, gated by a daily quota in shared preferences. When the
 * detector fires, navigateToFeedbackPage stops sensing, shows the feedback launcher and sets
 * canTrigger to false. The detector reads sensitivity back from this instance.
 */
package com.solrato.middleware.shake.common

import android.arch.lifecycle.LifecycleObserver
import android.content.Context
import android.content.Intent
import android.hardware.Sensor
import android.hardware.SensorManager
import android.text.format.DateUtils
import com.github.galnobex.libs.basic.debug.DebugCommon
import com.github.galnobex.libs.basic.lifecycle.CustomerLifecycleObserver
import com.github.galnobex.libs.basic.lifecycle.ProcessLifeCycleOwner
import com.github.galnobex.libs.utils.SpUtils
import com.github.galnobex.libs.utils.config.GlobalConfigManager
import com.github.galnobex.libs.utils.log.RDLogger
import com.github.galnobex.libs.utils.log.i
import com.github.galnobex.libs.utils.log.w
import com.solrato.middleware.shake.bug.BugFeedbackActivity
import com.solrato.middleware.shake.ui.FeedbackDialogLauncher
import com.solrato.protocol.shake.ShakeListener
import com.solrato.protocol.shake.ShakeManager
import com.solrato.protocol.shake.ShakeService
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import java.io.File

class ShakeCommon : RDLogger, ShakeManager {

    private var shakeDetector: ShakeDetector? = null
    private var protocolHandler: ShakeService? = null
    private var protocolCallback: ShakeListener? = null
    private var sensorManager: SensorManager? = null
    private var foreground = false
    private var lifecycleObserver: LifecycleObserver? = null

    private var supportEnabled = true
    /**
     * Set to false once the feedback page opens, and set back to true only when resumeFromTrigger
     * runs to its end, so setDebugMode cannot restart sensing meanwhile.
     */
    private var canTrigger = true // 不同触发页面之间的隔离
    /**
     * Number of direction-changing spikes that ShakeDetector needs before it fires; kept within
     * 3..20 by setShakeThreshold.
     */
    private var sensitivity = 10
    private var mode =
        when("release") {
            "outPro" -> 1
            "release" -> 2
            else -> 0
        }

    fun getSensitivity(): Int = sensitivity

    override fun onInit(context: Context) {
        startShake(context, null)
    }

    fun startShake(context: Context, handler: ShakeService?) {
        init(context, handler, -1)
    }

    /**
     * The handler is stored only when it is non-null, so a later call with null keeps the earlier
     * service.
     */
    override fun init(context: Context, handler: ShakeService?, mode: Int) {
        setMode(mode)

        val appContext = context.applicationContext
        val sensorService = appContext.getSystemService(Context.SENSOR_SERVICE)
        if (sensorService is SensorManager) {
            sensorManager = sensorService
        }
        handler?.let {
            protocolHandler = it
        }

        supportEnabled = SpUtils.getInstance().getBoolean("sp_key_shake_support", true)

        registerLifecycle()
    }

    /**
     * The observer is created and added only once; if addObserver throws, it is cleared so a later
     * init tries again.
     */
    private fun registerLifecycle() {
        if (lifecycleObserver == null) {
            lifecycleObserver = object : CustomerLifecycleObserver() {
                override fun onAppForeground() {
                    foreground = true
                    setDebugMode(false)
                }

                override fun onAppBackground() {
                    foreground = false
                    stopShake()
                }
            }
            try {
                ProcessLifeCycleOwner.getLazyInstance().addObserver(lifecycleObserver!!)
            } catch (e : Exception) {
                lifecycleObserver = null
            }
        }
    }

    private fun setMode(mode: Int) {
        if (mode !in (0..2)) return
        if ("release" == "release") return
        this.mode = mode
    }

    /**
     * Clamps the threshold, for example 1 becomes 3, 25 becomes 20 and 12 stays 12.
     */
    override fun setShakeThreshold(threshold: Int) {
        if (threshold < 3) sensitivity = 3
        else if (threshold > 20) sensitivity = 20
        else sensitivity = threshold
    }

    /**
     * True when the user setting allows shaking and the device reports an accelerometer, whether
     * or not detection is currently running.
     */
    override fun isShaking(): Boolean {
        return supportEnabled && hasAccelerometer()
    }

    /**
     * Persists the choice and toggles DebugCommon; enabling goes through setDebugMode, which may
     * resume detection if the stored open flag allows it.
     */
    override fun setEnabled(enabled: Boolean) {
        i("==> shake change support $supportEnabled to $enabled")
        supportEnabled = enabled
        SpUtils.getInstance().putBoolean("sp_key_shake_support", supportEnabled)

        DebugCommon.instance.setOpen(enabled)
        if (supportEnabled.not()) {
            stopShake()
        } else {
            setDebugMode(false)
        }
    }

    override fun addListener(listener: ShakeListener?) {
        protocolCallback = listener
    }

    override fun removeListener(listener: ShakeListener?) {
        protocolCallback = null
    }

    /**
     * Opens when forced, when the open key was never written, or when it is stored as true; only
     * reset writes it as false. Resuming also needs canTrigger.
     */
    override fun setDebugMode(force: Boolean) {
        if (force || SpUtils.getInstance().contains("sp_key_shake_open").not() ||
            SpUtils.getInstance().getBoolean("sp_key_shake_open")) {
            SpUtils.getInstance().putBoolean("sp_key_shake_open", true)

            if (canTrigger) {
                resumeFromTrigger("start")
            }
        }
    }

    /**
     * True only while a detector exists and has not been stopped.
     */
    override fun isSupported(): Boolean {
        return shakeDetector != null && shakeDetector!!.isStopped().not()
    }

    /**
     * Stops sensing, turns the open flag off so lifecycle callbacks will not restart it unforced,
     * and notifies the listener.
     */
    override fun reset() {
        stopShake()
        SpUtils.getInstance().putBoolean("sp_key_shake_open", false)

        protocolCallback?.onShakeChanged(true)
    }

    /**
     * The detector is kept after stopping so that resumeFromTrigger can reuse it.
     */
    private fun stopShake() {
        shakeDetector?.let {
            sensorManager?.let { manager ->
                manager.unregisterListener(it, manager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER))
            }
            it.stop()
        }
        i("==> Shake Stop ${shakeDetector?.isStopped()}")
    }

    fun resumeFromTrigger(from: String = "unknown") {
        i("==> Shake resume trigger from [$from]")
        // With no triggers left today, it returns before canTrigger is restored.
        if (getTodayCount() <= 0) return

        sensorManager?.let {
            if (isShaking()) {
                val sensor = it.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)
                // The detector is built once, and its action opens the feedback page.
                if (shakeDetector == null)
                    shakeDetector = ShakeDetector(Action {
                        navigateToFeedbackPage()
                    })
                // start clears the counters before events arrive, so no count survives from an
                // earlier session.
                shakeDetector?.let { detector ->
                    detector.start()
                    it.registerListener(detector,
                        sensor,
                        SensorManager.SENSOR_DELAY_UI/*加速度传感器的反应长度,默认为NORMAL*/)
                }
            }
        }

        if (!canTrigger) canTrigger = true
    }

    fun getMode() = mode

    private fun hasAccelerometer(): Boolean {
        val manager = sensorManager
        return (manager != null) && manager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER) != null
    }

    fun startWithParams(context: Context, requestCode: Int, flags: Int) {
        protocolHandler?.startPageForResult(context, requestCode, flags)
    }

    fun getTagsFromIntent(data: Intent?) = protocolHandler?.extractKeys(data)

    fun openBugFeedback(file: File?, applicationContext: Context?) {
        w("==> Bug Report Ui trigger ${file?.absolutePath} - ${file?.exists()} - ${file?.length()}")
        val context = applicationContext ?: GlobalConfigManager.getInstance().context
        // Without a caller context, the global context is not an Activity, so the Intent needs
        // FLAG_ACTIVITY_NEW_TASK to be started.
        if (applicationContext == null) {
            val intent = Intent(context, BugFeedbackActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            file?.let { intent.putExtra("bug_intent_file_name", it.absolutePath) }
            context.startActivity(intent)
        } else {
            val intent = Intent(context, BugFeedbackActivity::class.java)
            file?.let { intent.putExtra("bug_intent_file_name", it.absolutePath) }
            context.startActivity(intent)
        }
    }

    fun showMessage(context: Context, msg: String) {
        protocolHandler?.openUrl(context, msg)
    }
    fun dismiss() {
        protocolHandler?.dismiss()
    }

    /**
     * A missing timestamp defaults to now, so an empty store yields 20. A count saved on an
     * earlier day is also replaced by 20.
     */
    fun getTodayCount(): Int {
        val limitCount = if (DateUtils.isToday(SpUtils.getInstance().getLong("sp_key_shake_limit_time", System.currentTimeMillis()))) {
            SpUtils.getInstance().getInt("sp_key_shake_limit_count", 20)
        } else {
            20
        }
        return limitCount
    }

    /**
     * Saves the remaining count with the current time; a count at or below zero calls reset.
     */
    fun recordTriggerCount(currentCount: Int) {
        SpUtils.getInstance().putInt("sp_key_shake_limit_count", currentCount)
        SpUtils.getInstance().putLong("sp_key_shake_limit_time", System.currentTimeMillis())
        if (currentCount <= 0) {
            reset()
        }
    }

    fun getExtraParams(): Map<String, String> {
        return protocolHandler?.getDebugParams() ?: emptyMap()
    }

    /**
     * Sensing stops first so the open dialog cannot fire again.
     */
    private fun navigateToFeedbackPage() {
        i("==> Shake 触发页面跳转")
        stopShake()
        FeedbackDialogLauncher.show(Consumer<Context> { context ->
            protocolHandler?.startPage(context, -1)
        })
        canTrigger = false // 禁止反馈页面触发反馈页面
    }

    companion object {
        /**
         * Created once under a lock; instance and instanceLazy return the same object.
         */
        @JvmStatic
        val instant by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) { ShakeCommon() }

        val instance get() = instant

        val instanceLazy get() = instant

    }
}
