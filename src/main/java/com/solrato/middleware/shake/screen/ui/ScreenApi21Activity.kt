/*
 * Provides the concrete marking screen. It loads the image at "intent_key_mark_file" as the
 * content frame background and lets the user draw over it. On save it either passes the original
 * file through or renders the frame, strokes included, into a new bitmap file. The source extra
 * chooses where results go: source 1 returns the path through setResult, while other values hand
 * the file to ShakeManager's bug feedback and resume the shake trigger on back or next. A missing
 * or unreadable image ends the screen through cancel.
 */
package com.solrato.middleware.shake.screen.ui

import android.app.Activity
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.TextUtils
import com.github.galnobex.libs.utils.log.i
import com.solrato.middleware.shake.capture.ScreenCapture
import com.solrato.middleware.shake.common.ShakeManager
import java.io.File

class ScreenApi21Activity : AScreenShotUIActivity() {
    /**
     * This holds 0 until onCreate reads the extra, and 0 is also used when the extra is absent.
     */
    private var source: Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        source = intent.getIntExtra("intent_key_mark_source", 0)
        val imgFile = intent.getStringExtra("intent_key_mark_file")
        i("==> screen api 21 navigation :${source} - $imgFile")
        // TextUtils.isEmpty is true for both a missing extra (null) and an empty string.
        if (TextUtils.isEmpty(imgFile)) {
            cancel()
            return
        }

        try {
            // A load that throws or yields nothing closes the screen through cancel().
            val drawable = Drawable.createFromPath(imgFile)
            if (drawable == null) {
                cancel()
                return
            }
            binding.idContentFrame.background = drawable
            // The marking controls and the commit button are enabled only after an image has
            // loaded.
            viewModel.viewShow = true
            titleViewModel.commitEnable = true
        } catch (e: Exception) {
            e.printStackTrace()
            cancel()
        }
    }

    override fun onSaveClick() {
        if (isOriginalImage()) {
            deliverFile(File(intent.getStringExtra("intent_key_mark_file")))
        } else {
            // The marked source file is removed before capture; the drawing survives because the
            // frame's background drawable is already in memory.
            deleteMarkFile()

            val view = binding.idContentFrame
            // The capture uses the frame's current size, so it includes both the background image
            // and the MarkView strokes on top.
            val bitmap = ScreenCapture.createViewBitmap(view
                    , binding.idContentFrame.width
                    , binding.idContentFrame.height)

            // A null bitmap returns before finish, so the screen stays open and nothing is
            // delivered.
            if (bitmap == null)
                return

            val file = if (isSourceDirect()) {
                if (source == 1)
                    ScreenCapture.saveTimestampedScreenshot(bitmap, context)
                else
                    ScreenCapture.writeBitmapToFile(
                            bitmap,
                            File(intent.getStringExtra("intent_key_mark_file")))
            } else {
                ScreenCapture.saveScreenshotFile(bitmap, context, false)
            }
            deliverFile(file)
        }

        finish()
    }

    /**
     * Whether the screen was opened for a result instead of from the shake trigger.
     */
    private fun isSourceDirect() = source == 1 || source == 1

    private fun deliverFile(file: File?) {
        if (!isSourceDirect()) {
            ShakeManager.instance.openBugFeedback(file, this)
        } else {
            intent.apply {
                // The result is the launching intent with "out_file" added, so the caller also
                // gets back its original extras, including "intent_key_mark_source_data".
                putExtra("out_file", file?.absolutePath)
            }.also {
                setResult(Activity.RESULT_OK, it)
            }
        }
    }

    override fun onBackPressed() {
        // The base implementation deletes the marked file before the screen closes.
        super.onBackPressed()
        if (!isSourceDirect()) {
            ShakeManager.instance.resumeFromTrigger()
        }
    }

    private fun cancel() {
        if (!isSourceDirect()) {
            // Outside the result flow, bug feedback is opened with no file and no context.
            ShakeManager.instance.openBugFeedback(null, null)
        }
        // The cancelled result is set on every path, even though only the source 1 caller waits
        // for it.
        setResult(Activity.RESULT_CANCELED)
        finish()
    }

    override fun onNextClick() {
        deleteMarkFile()
        if (!isSourceDirect()) {
            ShakeManager.instance.resumeFromTrigger()
        }
        finish()
    }
}
