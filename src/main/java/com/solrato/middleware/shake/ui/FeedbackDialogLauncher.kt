/*
 * Shows a cancelable feedback dialog on the context that StackManager reports as top, and binds
 * its buttons to a FeedbackDialogViewModel that carries the caller's consumer. If the host is
 * unusable or the user cancels, ShakeManager.instance.resumeFromTrigger() is called. A null
 * context or a failed binding returns without showing anything and without resuming.
 */
package com.solrato.middleware.shake.ui

import android.app.Activity
import android.app.Application
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.databinding.DataBindingUtil
import android.view.LayoutInflater
import android.view.ViewGroup
import com.github.galnobex.libs.utils.log.i
import com.github.galnobex.libs.utils.stack.StackManager
import com.solrato.middleware.shake.R
import com.solrato.middleware.shake.databinding.MsFeedbackDialogBinding
import com.solrato.middleware.shake.common.ShakeManager
import io.reactivex.functions.Consumer

internal object FeedbackDialogLauncher {

    fun show(consumer: Consumer<Context>?) {
        val context = StackManager.getInstance().topContext
        if (context != null) {
            // no usable host for the dialog: resume shake detection instead
            if (context is Application || (context is Activity && context.isFinishing)) {
                i("==> 进入dialog载体补偿策略 context isFinishing")
                ShakeManager.instance.resumeFromTrigger()
                return
            }
            val dialog = Dialog(context, R.style.ms_feedback_dialog)
            // The layout is inflated with no parent, so its root's XML layout params are dropped,
            // and the explicit params passed to setContentView supply the size.
            val binding = DataBindingUtil.bind<MsFeedbackDialogBinding>(
                    LayoutInflater.from(context).inflate(R.layout.ms_feedback_dialog, null, false)
            )
            if (binding != null) {
                // The width is 230 dp in pixels, truncated by toInt: density 2.0 gives 460, and
                // 2.75 gives 632. The height wraps the content.
                val params = ViewGroup.LayoutParams((230 * context.resources.displayMetrics.density).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
                dialog.setCancelable(true)
                // Cancelling (for example with the back key) goes through CancelListener, so shake
                // handling resumes even when no button was pressed.
                dialog.setOnCancelListener(CancelListener)

                dialog.setContentView(binding.root, params)
                // The view model gets the dialog so that each button can dismiss it before acting.
                binding.viewModel = FeedbackDialogViewModel(dialog, consumer)
                dialog.show()
            }
        }
    }

    /**
     * This is a stateless singleton, so the same instance serves every dialog shown.
     */
    object CancelListener: DialogInterface.OnCancelListener {
        override fun onCancel(di: DialogInterface?) {
            i("ShakeCommon", "==> dialog cancel trigger")
            ShakeManager.instance.resumeFromTrigger()

        }
    }
}
