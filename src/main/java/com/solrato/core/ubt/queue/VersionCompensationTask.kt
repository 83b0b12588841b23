/*
 * Migrates data left by an older SDK version. When the package-named preferences XML is under 10
 * MiB, the string stored under LEGACY_PARAM_KEY is wrapped in a CompensationMessageVo and consumed
 * through EventConsumeTask. Each outcome ends by setting KEY_VERSION_FLAG_V2 and offering an
 * sdk_kpi message, so later runs return at once. A null context, or an exception thrown before the
 * flag is set, leaves the flag unset, and a later run tries again.
 */
package com.solrato.core.ubt.queue

import android.content.Context
import android.support.v4.content.ContextCompat
import android.text.TextUtils
import com.github.galnobex.libs.basic.warn.ErrorReport as ErrorReporter
import com.github.galnobex.libs.basic.executor.ExecutorManager
import com.github.galnobex.libs.utils.SpUtils
import com.github.galnobex.libs.utils.config.GlobalConfigManager
import com.github.galnobex.libs.utils.log.i
import com.solrato.core.ubt.impl.ReportOptionsManager
import com.solrato.core.ubt.model.CompensationMessageVo
import com.solrato.core.ubt.service.consumer.EventConsumeTask
import com.solrato.core.ubt.service.queue.QueueMessages
import com.solrato.core.ubt.service.queue.QueueScheduler
import io.reactivex.functions.Action
import java.io.File

/**
 * 数据兼容任务
 */
class VersionCompensationTask : Runnable {
    override fun run() {
        // The flag makes the compensation run once; it is set on the oversize path, on the empty
        // data path or by the callback below.
        val hasCompensation = SpUtils.getInstance().getBoolean(KEY_VERSION_FLAG_V2, false)
        if (hasCompensation) return
        val context = GlobalConfigManager.getInstance().getContext()
        if (null != context) {
            try {
                val spFile = findSpFile(context)
                // A missing directory or file gives -1, which falls into the normal path below.
                val spSize = spFile?.length() ?: -1L
                // 10 * 1024 * 1024 is 10485760 bytes; a 12 MiB file (12582912 bytes) takes this
                // path, and its contents are never read.
                if (spSize >= 10 * 1024 * 1024) {//10M
                    SpUtils.getInstance().putBoolean(KEY_VERSION_FLAG_V2, true)
                    ErrorReporter.instance.report(OutOfMemoryError(
                        "采集SDK版本补偿警告，旧版本sdk-SP文件[" + (spFile?.absolutePath ?: null)
                                + "]容量[" + spSize + "B]超过阈值[" + (10 * 1024 * 1024) + "B]"
                    ))
                    //上报数量统计和错误信息
                    reportKpi(-1, spSize)
                } else {
                    // Reads the package-named preferences, the same store whose file size was just
                    // checked.
                    val legacyParam = context.getSharedPreferences(
                        context.packageName,
                        Context.MODE_PRIVATE
                    ).getString(LEGACY_PARAM_KEY, "")
                    // A stored empty string and a missing key, which yields the empty default,
                    // both take the empty path.
                    if (legacyParam != null && !TextUtils.isEmpty(legacyParam)) {
                        val pl = legacyParam.length
                        i("==> version compensation trigger length:[" + pl + "],SPFile:[" + spSize + "-" + (spFile?.absolutePath ?: null) + "]")
                        val vo = CompensationMessageVo()
                        vo.jsonStr = legacyParam
                        // Until this callback runs the flag stays unset, so a later run would
                        // submit the legacy data again.
                        ExecutorManager.instance.execute(EventConsumeTask(vo, Action {
                            SpUtils.getInstance().putBoolean(KEY_VERSION_FLAG_V2, true)
                            //上报数量统计和错误信息
                            reportKpi(pl, spSize)
                        }))
                    } else {
                        // Empty legacy data reports a KPI and sets the flag, so this check runs
                        // once.
                        i("==> version compensation find is Null")
                        SpUtils.getInstance().putBoolean(KEY_VERSION_FLAG_V2, true)
                        //上报数量统计和错误信息
                        reportKpi(-1, spSize)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * 上报SDK指标
     */
    private fun reportKpi(ext1: Int, ext2: Long) {
        // ext1 carries the legacy string length or -1, and ext2 the file size in bytes or -1. Both
        // are sent as strings, along with the current time under the configured sysTimeKey.
        val params = mutableMapOf<String, String>()
        params[ReportOptionsManager.getReportInterval().sysTimeKey] = "" + System.currentTimeMillis()
        params["type"] = "sdk_kpi"
        params["ext1"] = "" + ext1
        params["ext2"] = "" + ext2
        QueueMessages.offerParams(QueueScheduler.resume(), params)
    }

    /**
     * 查找旧版本sdk的SP文件，不存在时返回null
     */
    private fun findSpFile(context: Context): File? {
        // Looks for dataDir/shared_prefs/<packageName>.xml, the default file for preferences named
        // after the package.
        val spDir = File(ContextCompat.getDataDir(context), "shared_prefs")
        if (!spDir.exists()) return null
        val spFile = File(spDir, context.packageName + ".xml")
        if (!spFile.exists()) return null
        return spFile
    }

    companion object {
        private const val KEY_VERSION_FLAG_V2 = "KEY_VERSION_FLAG_V2"
        private const val LEGACY_PARAM_KEY = "commoninnotechParam"
    }
}
