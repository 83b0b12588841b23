package com.solrato.core.ubt.service.consumer

import android.text.TextUtils
import com.github.galnobex.libs.utils.log.w
import com.solrato.core.ubt.db.EEntityStatus
import com.solrato.core.ubt.db.UBTEventDBManager
import com.solrato.core.ubt.impl.ReportOptionsManager
import com.solrato.core.ubt.model.AMessageVo
import com.solrato.core.ubt.net.UBTController

/**
 * Uploads tracking messages. With each upload it also sends up to one batch of events still
 * pending in the database and deletes them once the server accepts; a failed upload leaves them
 * pending for the next one.
 */
object EventReporter {

    /**
     * Sends [vo] (when given) with the pending batch; [force] sends the batch even when no
     * message goes with it. True when the server accepted.
     */
    @JvmStatic
    fun report(force: Boolean, vo: AMessageVo?): Boolean {
        val pending = UBTEventDBManager.instance.queryPending(ReportOptionsManager.instance.batchSize)
        val stored = pending.mapNotNull { it.eventAttr }
        // A message the worker has just stored is already in the pending batch.
        val lines = stored + listOfNotNull(vo?.jsonStr).filter { it !in stored }
        val data = lines.filter { !TextUtils.isEmpty(it) }.joinToString("\n")
        if (data.isEmpty() && !force) return false
        pending.forEach { it.status = EEntityStatus.IN_QUEUE }
        val accepted = try {
            UBTController.instance.upload(null, data)?.blockingFirst() ?: false
        } catch (e: Exception) {
            w("==> ubt upload failed ${e.message}")
            false
        }
        if (accepted) {
            UBTEventDBManager.instance.delete(pending)
        } else {
            pending.forEach { it.status = EEntityStatus.INIT }
        }
        return accepted
    }
}
