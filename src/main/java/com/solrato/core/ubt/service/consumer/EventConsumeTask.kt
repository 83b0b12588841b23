package com.solrato.core.ubt.service.consumer

import com.solrato.core.ubt.db.UBTEventDBManager
import com.solrato.core.ubt.model.AMessageVo
import io.reactivex.functions.Action

/**
 * Sends one message now, off the queue. [onSent] runs once the server accepted it; a V2 message
 * that fails is stored for a later upload.
 */
class EventConsumeTask @JvmOverloads constructor(
        private val vo: AMessageVo,
        private val onSent: Action? = null) : Runnable {

    override fun run() {
        if (EventReporter.report(false, vo)) {
            onSent?.run()
        } else {
            UBTEventDBManager.instance.save2(vo)
        }
    }
}
