/*
 * Implements UbtTracker in three ways: it registers data providers with EntryRegistry at
 * construction, hooks process foreground and background transitions, and turns tracking calls into
 * parameter maps queued on QueueScheduler. init stores the options in ReportOptionsManager before
 * onInit, so the config is already in place when the lifecycle observer and
 * VersionCompensationTask start. On foreground, the code registers a network receiver and stops
 * ThreadHealthMonitor. On background, it records run time, unregisters the receiver, resets the
 * monitor and flushes event counts. foregroundTime and backgroundTime are shared between the
 * lifecycle callbacks and saveAppRunTime.
 */
package com.solrato.core.ubt.impl

import android.arch.lifecycle.LifecycleObserver
import android.content.Context
import android.content.IntentFilter
import android.os.SystemClock
import android.text.TextUtils
import com.github.galnobex.libs.basic.warn.ErrorReport as ErrorReporter
import com.github.galnobex.libs.basic.executor.ExecutorManager
import com.github.galnobex.libs.basic.lifecycle.CustomerLifecycleObserver
import com.github.galnobex.libs.basic.lifecycle.ProcessLifeCycleOwner
import com.github.galnobex.libs.utils.SpUtils
import com.github.galnobex.libs.utils.config.GlobalConfigManager
import com.github.galnobex.libs.utils.log.i
import com.solrato.core.ubt.data.info.ActionInfo
import com.solrato.core.ubt.data.info.BusinessInfo
import com.solrato.core.ubt.data.info.ChannelInfo
import com.solrato.core.ubt.data.info.DeviceInfo
import com.solrato.core.ubt.data.info.OthersInfo
import com.solrato.core.ubt.data.counts.EventCountRepository
import com.solrato.core.ubt.data.counts.EventCounts
import com.solrato.core.ubt.model.EReportVersion
import com.solrato.core.ubt.model.EventMessageVo
import com.solrato.core.ubt.model.device.BusinessChannelEntity
import com.solrato.core.ubt.model.device.RunTimeEntity
import com.solrato.core.ubt.queue.VersionCompensationTask
import com.solrato.core.ubt.receiver.NetWorkConnectReceiver
import com.solrato.core.ubt.service.monitor.ThreadHealthMonitor
import com.solrato.core.ubt.service.queue.QueueMessages
import com.solrato.core.ubt.service.queue.QueueScheduler
import com.solrato.middle.callback.EntryRegistry
import com.solrato.middle.callback.EntryTypes
import com.solrato.protocol.ubt.UbtTracker
import com.solrato.protocol.ubt.model.UbtEvent

class UBTBasicProtocolImpl : UbtTracker {

    /**
     * Non-null only between registerNetworkReceiver and stopReporting. A null value means no
     * receiver is registered.
     */
    private var netWorkReceiver: NetWorkConnectReceiver? = null

    /**
     * 后台时间
     */
    private var backgroundTime: Long = 0

    /**
     * 前台时间
     */
    private var foregroundTime: Long = 0

    /**
     * Runs once per instance, and so once per process through the lazy singleton; each register
     * result is only logged. foregroundTime starts at construction, so a background event before
     * any foreground callback still measures from a real start point.
     */
    init {
        i("==> ubt imp register eventData ${EntryRegistry.instance.register(EventCountRepository())}")
        i("==> ubt imp register DeviceInfo ${EntryRegistry.instance.register(DeviceInfo())}")
        i("==> ubt imp register OthersInfo ${EntryRegistry.instance.register(OthersInfo())}")
        i("==> ubt imp register ChannelInfo ${EntryRegistry.instance.register(ChannelInfo())}")
        i("==> ubt imp register Action ${EntryRegistry.instance.register(ActionInfo())}")
        i("==> ubt imp register BL ${EntryRegistry.instance.register(BusinessInfo())}")
        foregroundTime = SystemClock.elapsedRealtime()
    }

    companion object {
        /**
         * SYNCHRONIZED lazy creation means concurrent callers share one tracker and the
         * registrations in init happen once.
         */
        private val instanceLazy = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { UBTBasicProtocolImpl() }
        @JvmStatic
        val instance: UBTBasicProtocolImpl
            get() = instanceLazy.value
    }

    /**
     * Does nothing once lifecycleObserver is set. If addObserver throws, the error is reported and
     * the observer cleared, so a later call will retry. In that case the monitor start and report
     * task run in both calls.
     */
    override fun onInit(context: Context?) {
        if (lifecycleObserver == null) {
            lifecycleObserver = object : CustomerLifecycleObserver() {
                override fun onAppForeground() {
                    foregroundTime = SystemClock.elapsedRealtime()
                    i("UBT", "======= UBT App Foreground 前台事件触发 =======")
                    flush()

                    // Passes "gotoup" to the RunTimeEntity accessor only if the registry can
                    // supply one; stopReporting sends "gotobk" the same way.
                    EntryTypes
                        .toTypedAccessor<String, RunTimeEntity>(EntryRegistry.instance
                            .entries)?.let { accessor ->
                            accessor.test("gotoup")
                        }
                }

                override fun onAppBackground() {
                    // Must be set before saveAppRunTime, which subtracts foregroundTime from it.
                    backgroundTime = SystemClock.elapsedRealtime()
                    saveAppRunTime()
                    i("UBT", "======= UBT App Background 后台事件触发 =======")
                    stopReporting()
                }
            }
            try {
                ProcessLifeCycleOwner.lazyInstance.addObserver(lifecycleObserver!!)
            } catch (e: Exception) {
                ErrorReporter.instance.report(e)
                lifecycleObserver = null
            }
            ThreadHealthMonitor.instance.start()
            startReportTask()
        }
    }

    /**
     * A null options keeps whatever config was set before.
     */
    override fun init(context: Context, cid: String, channel: String, options: UbtEvent?) {
        options?.let { trackEvent(it) }
        onInit(context)
        EntryRegistry.instance.put<String?, BusinessChannelEntity>(BusinessChannelEntity(cid, channel))
    }

    override fun trackExpose(params: Map<String, String>?) {
        reportEvent(params, 3, true)
    }

    override fun trackError(params: Map<String, String>?) {
        reportEvent(params, 1, true)
    }

    override fun onPageStart(memberId: String) {
        EntryRegistry.instance.put<String?, BusinessChannelEntity?>(BusinessChannelEntity(memberId))
    }

    override fun setGlobalParams(map: Map<String, Any?>?) {
        EntryRegistry.instance.put<String?, BusinessChannelEntity?>(BusinessChannelEntity(map))
    }

    override fun onPageStartWithParams(layerPath: String?, params: Map<String, String>?) {
        reportEvent(params, 2, false, layerPath)
    }

    override fun onPageEndWithParams(layerPath: String?, params: Map<String, String>?) {
        reportEvent(params, 2, true, layerPath)
    }

    /**
     * Sends nothing directly. It makes sure the network receiver is registered, a repeated call
     * does not register it twice, and it stops the health monitor.
     */
    override fun flush() {
        registerNetworkReceiver()
        ThreadHealthMonitor.instance.stop()
    }

    override fun trackCustomEvent(params: Map<String, String>?) {
        reportEvent(params, 3, false)
    }

    override fun trackStay(params: Map<String, String>?) {
        reportEvent(params, 1, false)
    }

    /**
     * Null or empty params are dropped. Otherwise it adds report_version, instant_flag=1 when
     * instant, and topic when given. It first writes into the caller's map; if that map is
     * read-only, the UnsupportedOperationException path copies it into a LinkedHashMap instead.
     * For example, trackError with a one-entry read-only map queues a copy holding that entry plus
     * report_version=1 and instant_flag=1.
     */
    private fun reportEvent(params: Map<String, String>?, @EReportVersion version: Int, instant: Boolean, topic: String? = null) {
        params?.takeIf { it.isNotEmpty() }?.let { map ->
            try {
                @Suppress("UNCHECKED_CAST")
                val mutableMap = map as MutableMap<String, String>
                if (instant) mutableMap["instant_flag"] = "1"
                mutableMap["report_version"] = version.toString()
                topic?.let { mutableMap["topic"] = it }
                QueueMessages.offerParams(QueueScheduler.instance, mutableMap)
            } catch (e: UnsupportedOperationException) {
                val newMap = LinkedHashMap<String, String>()
                newMap.putAll(map)
                if (instant) newMap["instant_flag"] = "1"
                newMap["report_version"] = version.toString()
                topic?.let { newMap["topic"] = it }
                QueueMessages.offerParams(QueueScheduler.instance, newMap)
            }
        }
    }

    override fun onPageEnd(eventId: String) {
        // Queues the id, prefixed with a comma, as an event string instead of a parameter map.
        QueueMessages.offerEvent(QueueScheduler.instance, ",$eventId")
    }

    override fun trackEvent(options: UbtEvent) {
        // Replaces the config that every ReportOptionsManager getter reads from then on.
        ReportOptionsManager.instance.ubtConfig = options
    }

    override fun trackClick(action: String) {
        EntryTypes
            .toTypedAccessor<String, RunTimeEntity>(EntryRegistry.instance
                    .entries)?.let { accessor ->
                accessor.test(action)
            }
    }

    private fun stopReporting() {
        trackClick("gotobk")
        // Unregisters only if a receiver was registered. Clearing it at the end lets the next
        // flush register a fresh one.
        if (netWorkReceiver != null) {
            GlobalConfigManager.getInstance().context.unregisterReceiver(netWorkReceiver)
        }
        ThreadHealthMonitor.instance.reset()
        // Only an accessor that is an EventCountRepository gets flushed.
        EntryTypes.toTypedAccessor<EventMessageVo, EventCounts>(EntryRegistry.instance.entries)?.let { accessor ->
            if (accessor is EventCountRepository) {
                (accessor as? EventCountRepository)?.flush()
            }
        }
        netWorkReceiver = null
    }

    /**
     * 保存运行时间
     */
    private fun saveAppRunTime() {
        // A difference of elapsedRealtime values in ms, stored as whole seconds. For example,
        // foreground at 5000 and background at 12500 give 7500 ms, stored as 7; an existing "3"
        // then becomes "3,7".
        val runTime: Long = backgroundTime - foregroundTime
        val saved = SpUtils.getInstance().getString("commonappRunTime")
        val value: String
        if (TextUtils.isEmpty(saved)) {
            value = (runTime / 1000).toString()
        } else {
            // Once the stored list passes 10240 characters, new run times are dropped rather than
            // appended.
            if (saved.length > 10240) {
                return
            }
            value = saved + "," + runTime / 1000
        }
        SpUtils.getInstance().putString("commonappRunTime", value)
    }

    /**
     * Set by onInit; a non-null value marks the lifecycle hook as installed.
     */
    private var lifecycleObserver: LifecycleObserver? = null

    /**
     * 开启数据上报任务
     */
    private fun startReportTask() {
        // Runs the task on ExecutorManager instead of the calling thread.
        ExecutorManager.instance.execute(VersionCompensationTask())
    }

    /**
     * 注册网络监听器
     */
    private fun registerNetworkReceiver() {
        // The null check keeps repeated foreground events from registering a second receiver; the
        // filter covers Wi-Fi state and connectivity changes.
        if (netWorkReceiver == null) {
            netWorkReceiver = NetWorkConnectReceiver()
            val filter = IntentFilter()
            filter.addAction("android.net.wifi.WIFI_STATE_CHANGED")
            filter.addAction("android.net.wifi.STATE_CHANGE")
            filter.addAction("android.net.conn.CONNECTIVITY_CHANGE")
            GlobalConfigManager.getInstance().context.registerReceiver(netWorkReceiver, filter)
        }
    }
}
