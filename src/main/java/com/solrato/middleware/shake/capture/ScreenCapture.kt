/*
 * Captures the top activity's window into a bitmap, saves it as a JPEG in a shared cache directory
 * and opens a preview; without a top activity it opens bug feedback instead. createViewBitmap
 * renders and crops the decor view, the save methods choose a file name, and writeBitmapToFile
 * compresses and then recycles the bitmap; clearScreenshotCache empties that directory.
 */
package com.solrato.middleware.shake.capture

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Point
import android.view.View
import com.github.galnobex.libs.utils.file.SteamUtils
import com.github.galnobex.libs.utils.log.i
import com.github.galnobex.libs.utils.log.w
import com.github.galnobex.libs.utils.stack.StackManager
import com.solrato.middleware.shake.common.ShakeManager
import com.solrato.middleware.shake.screen.ui.PicPreviewLauncher
import java.io.File
import java.io.FileOutputStream

private const val SCREENSHOT_DIR = "mt_debug_ss"

object ScreenCapture {

fun captureCurrentScreen() {
    // Only an Activity has a window to draw, so any other top context, or none, takes the feedback
    // path with no screenshot.
    val activity: Activity? = StackManager.getInstanceLazy().topContext as? Activity
    if (activity == null) {
        ShakeManager.instanceLazy.openBugFeedback(null, null)
        return
    }
    val windowManager = activity.windowManager
    val display = windowManager.defaultDisplay
    val point = Point()
    display.getSize(point)
    val decorView = activity.window.decorView
    // Without a drawing cache nothing is saved or previewed; a failed save still opens the
    // preview, with a null path.
    createViewBitmap(decorView, point.x, point.y)?.let {
        val file = saveScreenshotFile(it, activity, true)
        PicPreviewLauncher.start(activity, file?.absolutePath)
    }
}

fun createViewBitmap(view: View, maxWidth: Int, maxHeight: Int): Bitmap? {
    var bitmap: Bitmap?
    view.isDrawingCacheEnabled = true
    view.buildDrawingCache()
    val drawingCache = view.drawingCache
    bitmap = if (drawingCache != null) {
        // Crops from the top-left corner to the display size: a 1080x2400 cache on a 1080x2280
        // display yields 1080x2280, dropping the bottom 120 rows.
        val bHeight = drawingCache.height.coerceAtMost(maxHeight)
        val bWidth = drawingCache.width.coerceAtMost(maxWidth)
        i("==> create Screen Bitmap  bH:${drawingCache.height}-$maxHeight-$bHeight  bW:${drawingCache.width}-$maxWidth-$bWidth")
        Bitmap.createBitmap(drawingCache, 0, 0, bWidth, bHeight)
    } else {
        null
    }

    view.isDrawingCacheEnabled = false//禁止显示缓存
    return bitmap
}

fun saveScreenshotFile(bitmap: Bitmap, context: Context?, isBugReport: Boolean): File? {
    // A fixed name means each save overwrites the previous screenshot.
    val name = if (isBugReport) "or_" else ""
    val cacheFile = SteamUtils.getLazyInstance().getCacheFile(SCREENSHOT_DIR, name+"bug_report.jpg", context)
    return writeBitmapToFile(bitmap, cacheFile)
}

fun saveTimestampedScreenshot(bitmap: Bitmap, context: Context?): File? {
    val cacheFile = SteamUtils.getLazyInstance().getCacheFile(SCREENSHOT_DIR, "pic_rp_${System.currentTimeMillis()}.jpg", context)
    return writeBitmapToFile(bitmap, cacheFile)
}

fun writeBitmapToFile(bitmap: Bitmap, screenshotFile: File?): File? {
    if (screenshotFile != null) {
        try {
            if (!FileOutputStream(screenshotFile).use { fos -> bitmap.compress(Bitmap.CompressFormat.JPEG, 70, fos) }) return null
        } catch (e: Exception) {
            e.printStackTrace()
            return null
        } finally {
            // Recycles on success and on failure, so callers must not use the bitmap after this
            // call; with a null file the bitmap is left untouched.
            bitmap.recycle()
        }
    }
    // Returns the file only when compression completed; otherwise null is returned above.
    return screenshotFile
}

fun clearScreenshotCache() {
    SteamUtils.getLazyInstance().getDirByName(SCREENSHOT_DIR)?.let { dir ->
        if (!dir.exists()) return
        try {
            dir.walk()
                .maxDepth(1)
                .map { it.delete().also { r -> w("==> 文件删除！！缓存清空逻辑[${it.absolutePath},${r}]") } }
                .toList()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
}
