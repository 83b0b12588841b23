/*
 * Handles the feedback dialog's four buttons. Each one dismisses the dialog first and then resumes
 * shake handling, runs the caller's action and then resumes, starts a screen capture, or resets
 * ShakeManager.
 */
package com.solrato.middleware.shake.ui

import android.app.Dialog
import android.content.Context
import android.view.View
import com.github.galnobex.libs.basic.vm.ALifeCycleViewModel
import com.github.galnobex.libs.utils.log.i
import com.solrato.middleware.shake.capture.ScreenCapture
import com.solrato.middleware.shake.common.ShakeManager
import io.reactivex.functions.Consumer

internal class FeedbackDialogViewModel(
        private val dialog: Dialog,
        private val normalAction: Consumer<Context>?): ALifeCycleViewModel() {

    fun onDoNothingClick(v: View) {
        i("==> doNothing btn triggered")
        dialog.dismiss()
        ShakeManager.instance.resumeFromTrigger()
    }

    fun onFeedbackClick(v: View) {
        dialog.dismiss()
        // The action receives the clicked view's context. A null action skips straight to
        // resuming.
        normalAction?.accept(v.context)
        ShakeManager.instance.resumeFromTrigger()
        i("==> feedback btn triggered")
    }

    fun onBugFeedbackClick(v: View) {
        i("==>bug feedback btn triggered")
        dialog.dismiss()
        // This path calls the screen capture instead of resumeFromTrigger.
        ScreenCapture.captureCurrentScreen()
    }

    fun onCloseShakeClick(v: View) {
        i("==> close shake btn triggered")
        dialog.dismiss()
        // Calls reset where the other buttons call resumeFromTrigger.
        ShakeManager.instance.reset()
    }

}
