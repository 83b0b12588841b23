/*
 * Appends formatted log entries to hourly files under the "log_root" directory, with one
 * subdirectory per entry type. enqueue and enqueueAll refuse to run on the main thread and format
 * each entry as an optional time prefix, the entry text and a newline. appendToFile then asks
 * getLogFile for a target file. That is the current hour file or, once the hour file passes the
 * per-file limit, a split file named with a minute stamp. The oldest file is deleted when the
 * folder passes the total limit. The formatters and the last split file live in top-level vars
 * with no locking, so every caller shares them.
 */
package com.github.galnobex.libs.basic.debug.file

import android.os.Looper
import android.text.TextUtils
import com.github.galnobex.libs.basic.debug.DebugCommon
import com.github.galnobex.libs.basic.debug.LogEntry
import com.github.galnobex.libs.utils.file.SteamUtils
import com.github.galnobex.libs.utils.log.w
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

private var hourFormat: SimpleDateFormat? = null
private var minuteFormat: SimpleDateFormat? = null
/**
 * Holds the last split file created by getLogFile, so later writes in the same hour reuse it until
 * it reaches the per-file limit.
 */
private var timeSignFile: File? = null

/**
 * These getters read DebugCommon on every access, so a changed limit applies from the next write
 * on; maxFileSize caps one file and maxTotalSize caps one type directory.
 */
private val maxFileSize: Long get() = DebugCommon.instance.minSize
private val maxTotalSize: Long get() = DebugCommon.instance.maxSize

fun getFileSizeLimit() = maxFileSize

private var timeReportFormat: SimpleDateFormat? = null
private fun initTimeReportFormat() {
    if (null == timeReportFormat) {
        timeReportFormat = SimpleDateFormat("", Locale.getDefault())
    }
}

private fun isMainThread() = Thread.currentThread().id == Looper.getMainLooper().thread.id

/**
 * The file IO runs on the calling thread, which is why the main thread gets an
 * IllegalThreadStateException; the entry type picks the subdirectory.
 */
fun enqueue(data: LogEntry, writeDebug: Boolean = true) {
    if (isMainThread()) {
        throw IllegalThreadStateException("file enqueue function can not run in main thread")
    }
    val fileName = data.type
    // 日志时间点打印
    initTimeReportFormat()
    val formatEntry = formatEntry(data)
    appendToFile(fileName, formatEntry, writeDebug)
}

/**
 * Entries are grouped by type in first-seen order, so each directory gets one append; for types a,
 * b, a there are two writes, a with two entries and b with one.
 */
fun enqueueAll(data: List<LogEntry>, writeDebug: Boolean = true) {
    if (isMainThread()) {
        throw IllegalThreadStateException("file enqueue function can not run in main thread")
    }
    val batches = mutableMapOf<String, MutableList<LogEntry>>()
    for (entity in data) {
        val fileName = entity.type
        batches.getOrPut(fileName) { mutableListOf() }.add(entity)
    }
    for ((fileName, batch) in batches) {
        writeBatch(fileName, batch, writeDebug)
    }
}

/**
 * initTimeReportFormat must run first or the !! throws; an entry with time of zero or less gets no
 * time prefix, and the body is the entry's toString.
 */
private fun formatEntry(data: LogEntry): String {
    return buildString {
        if (data.time > 0) {
            append(timeReportFormat!!.format(data.time))
            append(' ')
        }
        append(data)
        append('\n')
    }
}

/**
 * The whole batch is joined into one string so it costs a single appendText; any exception is
 * swallowed and printed only when writeDebug is set.
 */
private fun writeBatch(fileName: String, data: List<LogEntry>, writeDebug: Boolean) {
    try {
        val builder = StringBuilder()
        initTimeReportFormat()
        val successEntities = mutableListOf<LogEntry>()
        for (entry in data) {
            builder.append(formatEntry(entry))
            successEntities.add(entry)
        }
        val content = builder.toString()
        appendToFile(fileName, content, writeDebug)
    } catch (e: Exception) {
        if (writeDebug) {
            e.printStackTrace()
        }
    }
}

/**
 * When getLogFile returns null (missing directory or failed create), the content is dropped
 * without any error.
 */
private fun appendToFile(fileName: String, content: String, writeDebug: Boolean) {
    getLogFile(if (TextUtils.isEmpty(fileName)) "" else fileName, writeDebug)?.apply {
        try {
            appendText(content)
        } catch (e: Exception) {
            if (writeDebug) {
                e.printStackTrace()
            }
        }
    }
}

private fun getLogFile(fileName: String, writeDebug: Boolean): File? {
    val sourceDir =
        SteamUtils.lazyInstance.getDirByNameChecked("log_root", null, writeDebug)
            ?: return null;
    val logDir = SteamUtils.lazyInstance.getDirectoryChecked(File(sourceDir, fileName), writeDebug);
    if (logDir != null) {
        if (hourFormat == null) {
            hourFormat = SimpleDateFormat("yyyy_MM_dd_HH", Locale.getDefault())
        }
        // The file name is the hour stamp, so a new base file starts each hour.
        val currentLog = hourFormat!!.format(Date())
        var logFile: File? = File(logDir, currentLog);
        if (!logFile!!.exists()) {
            val createNewFile = try {
                logFile!!.createNewFile()
            } catch (e: Exception) {
                if (writeDebug) {
                    e.printStackTrace()
                }
                false
            }
            if (!createNewFile) {
                if (writeDebug) {
                    w("create files failed sourceDir:[" + logFile!!.absolutePath + "]")
                }
                return null
            }
            // Trimming runs only when a new hour file has just been created.
            trimOldFiles(logDir);
        }
        // The cached split file is reused only if it is in this directory, still under the limit,
        // and its name holds the current hour stamp, which minute stamps begin with.
        if (logFile!!.length() > maxFileSize) {
            if (timeSignFile != null && timeSignFile!!.parentFile == logDir && timeSignFile!!.length() < maxFileSize && timeSignFile!!.name.contains(
                    currentLog
                )
            ) {
                return timeSignFile
            }
            val maxDepth = logDir.walk().maxDepth(1)
            // 获取所有文件列表: 文件 & 包含[当前日志标识] && !=[当前日志标识] && 文件大小<maxFileSize
            // 最后按照修改时间排序，去修改时间最晚的一个
            val findMinuteLog = maxDepth
                .filter {
                    // Candidates are the other files of this hour that are still under the limit;
                    // the one modified last wins.
                    it.isFile && it.name.contains(currentLog) && it.name != currentLog && it.length() < getFileSizeLimit()
                }
                .sortedBy { it.lastModified() }
                .lastOrNull()
            if (findMinuteLog == null) {
                // If createSplitFile returns null, logFile becomes null and the write is skipped.
                logFile = createSplitFile(logDir, maxDepth, writeDebug)
                if (logFile != null) {
                    timeSignFile = logFile
                }
            } else {
                logFile = findMinuteLog!!
            }
        }
        return logFile
    } else {
        return null
    }
}


/**
 * The name is the minute stamp, an underscore and one more than the count of files already
 * carrying that stamp; with two such files the new one ends in _3.
 */
private fun createSplitFile(logDir: File, maxDepth: FileTreeWalk, writeDebug: Boolean): File? {
    if (minuteFormat == null) {
        minuteFormat = SimpleDateFormat("yyyy_MM_dd_HH_mm", Locale.getDefault())
    }
    val currentLogPrefix = minuteFormat!!.format(Date())
    val findSubCount = maxDepth.maxDepth(1)
        .count { it.isFile && it.name.contains(currentLogPrefix) }
    val logFile =
        SteamUtils.lazyInstance.getFileInDirChecked(logDir, currentLogPrefix + "_" + (findSubCount + 1), writeDebug)
    trimOldFiles(logDir)
    return logFile
}

/**
 * File sizes are summed as a side effect inside filter, and sortedBy walks the whole sequence, so
 * the total is complete before the check. Only the single oldest file is deleted per call, so the
 * folder can stay over the limit afterwards.
 */
private fun trimOldFiles(logDir: File): Boolean {
    var currentFolderSize = 0L
    val oldestFile = logDir.walk()
        .maxDepth(1)
        .filter {
            if (it.isFile) {
                currentFolderSize += it.length()
                true
            } else {
                false
            }
        }
        .sortedBy { it.lastModified() }
        .firstOrNull()
    if (currentFolderSize > maxTotalSize && oldestFile != null && oldestFile.isFile) {
        return oldestFile.delete()
    }
    return true
}
