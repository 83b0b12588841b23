/*
 * Runs as a background thread that pipes the system log through a shell grep on this process id
 * and buffers each output line in a capped list. Reading stops when the stream ends, a read fails
 * or the thread is interrupted. clearLines takes the same lock as the reader loop.
 */
package com.solrato.middleware.shake.bug

import com.github.galnobex.libs.utils.log.d

import java.io.BufferedReader
import java.io.InputStream
import java.io.InputStreamReader
import java.util.LinkedList
import java.util.concurrent.atomic.AtomicBoolean

/**
 * 抓取日志
 */
class LogcatReader : Thread() {

    private val running: AtomicBoolean = AtomicBoolean(true)
    val lines: LinkedList<String> = LinkedList()
    private var droppedCount = 0

    override fun run() {
        val pid = android.os.Process.myPid()
        var process: Process? = null
        try {
            // The shell runs the pipe so that grep can keep only logcat lines containing this
            // process id.
            process = Runtime.getRuntime().exec(arrayOf("sh", "-c", "logcat | grep " + pid))
            val inputStream: InputStream = process.inputStream
            val reader = BufferedReader(InputStreamReader(inputStream))
            // non-null: the end of the stream fails here and ends the reader through the catch below
            var line: String
            var index = 0
            do {
                line = reader.readLine()
                if (line == null || !running.get()) {
                    break
                }
                synchronized(lines) {
                    // Holds at most 5000 lines: once full, the oldest line is dropped and counted,
                    // e.g. the 5001st line evicts the first and droppedCount becomes 1.
                    if (lines.size >= 5000) {
                        lines.removeAt(0)
                        droppedCount++
                    }
                    lines.add(line)
                }
                index = lines.size
                sleep(0)
            } while (true)
        } catch (e: InterruptedException) {
            stopAndLog()
        } catch (e: Exception) {
            stopAndLog()
        } finally {
            // Kills the logcat shell on every exit path, including the failed read at the end of
            // the stream.
            process?.destroy()
        }
    }

    /**
     * Logs how many lines are buffered and how many were evicted.
     */
    private fun stopAndLog() {
        running.set(false);
        d("==> logcat 抓取日志条数:[${lines.size}]-丢失数[${droppedCount}]")
    }

    fun clearLines() {
        synchronized(lines) { lines.clear() }
    }
}
