/*
 * Provides a process-wide debug logger. Callers pass text through the log methods, which tag it
 * with a type and a level and hand a LogEntry to the first registered Accessor whose type
 * arguments take a LogEntry and produce an Observable. The constructor registers
 * DebugConfigProvider and LogProducer with EntryRegistry, and LogProducer is one such accessor. A
 * persisted open flag gates every write except forced ones. getLogFiles and getJsonType let
 * callers reach the log output and map each log file to a JSON category by its parent folder.
 */
package com.github.galnobex.libs.basic.debug

import android.text.TextUtils
import android.util.Log
import com.github.galnobex.libs.basic.queue.DebugConfigProvider
import com.github.galnobex.libs.utils.SpUtils
import com.solrato.middle.callback.Accessor
import com.solrato.middle.callback.EntryRegistry
import com.solrato.middle.callback.EntryTypes
import io.reactivex.Observable
import java.io.File

class DebugCommon {

    companion object {
        /**
         * Built on first access under a lock, so the constructor's registrations and its
         * preference read happen once per process.
         */
        private val lazyInstance: Lazy<DebugCommon> = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { DebugCommon() }

        @JvmStatic
        val instance: DebugCommon
            get() = lazyInstance.value
    }

    /**
     * Found lazily by writeLog or getLogFiles and then kept. While no registry entry matches, it
     * stays null, writes are dropped and the search runs again on the next call.
     */
    private var repository: Accessor<LogEntry?, Observable<File>?>? = null
    var maxSize = 1024000L
        set(maxSize) {
            // A value below minSize is not stored. If the current value is at most minSize, it
            // becomes 5 * minSize (5 * 204800 = 1024000); otherwise the current value is kept, so
            // setting 100000 over the default 1024000 leaves 1024000. Values of minSize or more
            // are stored as given.
            if (maxSize < minSize) {
                if (field <= minSize) {
                    field = 5L * minSize
                }
            } else {
                field = maxSize
            }
        }
    /**
     * 200 * 1024 = 204800 bytes. It can only be read from outside, and the maxSize setter uses it
     * as its floor.
     */
    var minSize = 200L * 1024L
        private set

    private var isOpen: Boolean = true

    init {
        Log.i("LOG_FILE",
                "==> Debug Repository register result:[" + EntryRegistry.instance.register(DebugConfigProvider()) + "]")
        Log.i("LOG_FILE",
                "==> Debug Repository register result:[" + EntryRegistry.instance.register(LogProducer()) + "]")
        // Reads the persisted flag with a default of true, so logging stays on until
        // setOpen(false) has been stored.
        isOpen = SpUtils.getInstance().getBoolean("key_sp_debu_close", true)
    }

    fun setOpen(open: Boolean) {
        isOpen = open
        SpUtils.getInstance().putBoolean("key_sp_debu_close", open)
        // Forced so that the change is recorded even when it turns logging off. The fixed level 73
        // goes through the non-negative branch of LogEntry.toString.
        writeLog("log", "Debug Common change open:$open", 73, true)
    }

    private fun writeLog(@EDebugType type: String, data: String?, @EDebugLevel level: Int) {
        writeLog(type, data, level, false)
    }

    /**
     * Drops null data, and drops everything while closed unless forceable is true. Otherwise it
     * wraps the text in a LogEntry stamped with the current time and passes it to repository.test.
     */
    private fun writeLog(@EDebugType type: String, data: String?, @EDebugLevel level: Int, forceable: Boolean) {
        if (data == null) return
        if (!forceable && !isOpen) return

        // Pick the first registered accessor that takes log entries and yields an Observable
        if (repository == null) {
            val candidates = EntryRegistry.instance.entries
                    .filter {
                        val args = EntryTypes.typeArgs(it)
                        // Both generic arguments are needed. An entry with fewer arguments, or
                        // whose arguments don't resolve to classes, is skipped.
                        if (args?.size ?: 0 < 2) return@filter false
                        val entryClass = EntryTypes.rawClass(args!![0])
                        val productionClass = EntryTypes.rawClass(args[1])
                        if (entryClass == null || productionClass == null) return@filter false
                        return@filter LogEntry::class.java.isAssignableFrom(entryClass)
                                && Observable::class.java.isAssignableFrom(productionClass)
                    }
                    .toList()
            @Suppress("UNCHECKED_CAST")
            repository = candidates.firstOrNull() as Accessor<LogEntry?, Observable<File>?>?
        }

        val logEntry = LogEntry(
                type,
                level,
                data
        )
        repository?.test(logEntry)
    }

    fun logOnCreate(target: Any?) {
        if (target == null) return
        // Each lifecycle helper logs the target's simple class name plus the event under the
        // router type, and ignores null targets.
        logRouter(target.javaClass.simpleName + " onCreate")
    }

    fun logOnResume(target: Any?) {
        if (target == null) return
        logRouter(target.javaClass.simpleName + " onResume")
    }

    fun logOnStart(target: Any?) {
        if (target == null) return
        logRouter(target.javaClass.simpleName + " onStart")
    }

    fun logOnPause(target: Any?) {
        if (target == null) return
        logRouter(target.javaClass.simpleName + " onPause")
    }

    fun logOnRestart(target: Any?) {
        if (target == null) return
        logRouter(target.javaClass.simpleName + " onReStart")

    }

    fun logOnStop(target: Any?) {
        if (target == null) return
        logRouter(target.javaClass.simpleName + " onStop")
    }

    fun logOnDestroy(target: Any?) {
        if (target == null) return
        logRouter(target.javaClass.simpleName + " onDestroy")
    }

    fun logRouter(data: String) {
        // Empty text is dropped here, before writeLog checks the open flag.
        if (TextUtils.isEmpty(data)) return
        // Level -1 makes LogEntry.toString print the text without a level prefix.
        writeLog("router", data, -1)
    }

    fun logApi(data: String?) {
        writeLog("api", data, -1)
    }

    fun logLog(data: String?) {
        writeLog("log", data, -1)
    }

    fun logLevel(@EDebugLevel level: Int, data: String?) {
        writeLog("log", data, level)
    }

    fun logReport(data: String?) {
        writeLog("report", data, -1)
    }

    fun logH5(data: String?) {
        writeLog("h5_log", data, -1)
    }

    fun getLogFiles(): Observable<File> {

        if (repository == null) {
            val candidates = EntryRegistry.instance.entries
                    .filter {
                        val args = EntryTypes.typeArgs(it)
                        if (args?.size ?: 0 < 2) return@filter false
                        val entryClass = EntryTypes.rawClass(args!![0])
                        val productionClass = EntryTypes.rawClass(args[1])
                        if (entryClass == null || productionClass == null) return@filter false
                        return@filter LogEntry::class.java.isAssignableFrom(entryClass)
                                && Observable::class.java.isAssignableFrom(productionClass)
                    }
                    .toList()
            @Suppress("UNCHECKED_CAST")
            repository = candidates.firstOrNull() as Accessor<LogEntry?, Observable<File>?>?
        }
        // Returns the accessor's Observable of files. If no accessor is found, or it yields null,
        // subscribers get an error carrying a NullPointerException.
        return repository?.value ?: Observable.error(NullPointerException("数仓实现异常"))
    }

    @EDebugType
    fun getJsonType(file: File): String? {
        // A missing file gives null.
        if (!file.exists()) return null
        // Matches on the parent directory path, so a file under .../report/ maps to
        // user_behavior_json. Any folder not ending in api, h5_log, report or router, such as log,
        // falls back to app_log_json.
        val type = file.parent
        return when {
            type.endsWith("api") -> {
                "user_api_json"
            }
            type.endsWith("h5_log") -> {
                "h5_log_json"
            }
            type.endsWith("report") -> {
                "user_behavior_json"
            }
            type.endsWith("router") -> {
                "user_page_json"
            }
            else -> {
                "app_log_json"
            }
        }
    }
}
