package com.solrato.core.ubt.service.consumer

import com.solrato.core.ubt.db.UBTEventDBManager
import com.solrato.core.ubt.model.AMessageVo
import io.reactivex.functions.Action

/**
 * Sends one message now, off the queue, with the pending batch. [onSent] runs once the server
 * accepted it; a V2 message is stored first, so one that fails stays for a later upload.
 */
class EventConsumeTask @JvmOverloads constructor(
        private val vo: AMessageVo,
        private val onSent: Action? = null) : Runnable {

    override fun run() {
        UBTEventDBManager.instance.save2(vo)
        if (EventReporter.report(true, vo)) {
            onSent?.run()
        }
    }
}
