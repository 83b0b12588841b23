/*
 * Starts ScreenApi21Activity with the image path in "intent_key_mark_file" and a source code in
 * "intent_key_mark_source". start sends 0, so the activity reports through ShakeManager.
 * startForResult sends 1, which makes the activity return the file path as an activity result, and
 * it also attaches the caller's Bundle under "intent_key_mark_source_data".
 */
package com.solrato.middleware.shake.screen.ui

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Bundle

object PicPreviewLauncher {

    @JvmStatic
    fun start(context: Context, markFile: String?) {
        // Only an Activity can override its transition, so other contexts skip this step.
        if (context is Activity) {
            context.overridePendingTransition(0, 0)
        }
        val intent = createIntent(context, markFile, 0)
        context.startActivity(intent)
    }

    /**
     * @param position 返回参数
     */
    @JvmStatic
    fun startForResult(context: Activity, markFile: String?, position: Bundle, requestCode: Int) {
        if (markFile != null) {
            markFile.contains("mt_debug_ss")
        }
        val intent = createIntent(context, markFile, 1)
        intent.putExtra("intent_key_mark_source_data", position)
        context.startActivityForResult(intent, requestCode)
    }

    @JvmStatic
    private fun createIntent(context: Context, markFile: String?, source: Int): Intent {
        return Intent(context, ScreenApi21Activity::class.java).apply {
            // An Application context has no task of its own, so starting an activity from it needs
            // FLAG_ACTIVITY_NEW_TASK.
            if (context is Application) {
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            // With a null path the extra is left out, and ScreenApi21Activity then cancels at
            // once.
            markFile?.apply {
                putExtra("intent_key_mark_file", markFile)
            }
            putExtra("intent_key_mark_source", source)
        }
    }
}
