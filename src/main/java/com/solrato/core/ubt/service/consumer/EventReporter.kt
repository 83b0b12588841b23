package com.solrato.core.ubt.service.consumer

import android.text.TextUtils
import com.github.galnobex.libs.utils.log.w
import com.solrato.core.ubt.db.EEntityStatus
import com.solrato.core.ubt.db.UBTEventDBManager
import com.solrato.core.ubt.impl.ReportOptionsManager
import com.solrato.core.ubt.model.AMessageVo
import com.solrato.core.ubt.net.UBTController

/**
 * Uploads tracking messages. Stored (V2) events go in batches: a full batch (batchSize), or what
 * is pending once reportInterval has passed since the last upload; they are deleted once the
 * server accepts, and a failed upload leaves them pending for the next one.
 */
object EventReporter {

    private var lastUpload = 0L

    /**
     * Sends [vo] (when given) with the pending batch; [force] sends the batch now, full or not. A
     * V2 message is stored before it is reported, so it goes with its batch; any other goes now.
     * True when the server accepted. One upload at a time, so no batch is sent twice.
     */
    @JvmStatic
    @Synchronized
    fun report(force: Boolean, vo: AMessageVo?): Boolean {
        val options = ReportOptionsManager.instance
        val pending = UBTEventDBManager.instance.queryPending(options.batchSize)
        // Without a store every message goes on its own.
        val direct = vo?.takeUnless { it.isReportV2() && UBTEventDBManager.instance.isOpen }?.jsonStr
        if (direct == null && !force && pending.size < options.batchSize
                && System.currentTimeMillis() - lastUpload < options.reportInterval) return false
        val lines = pending.mapNotNull { it.eventAttr } + listOfNotNull(direct)
        val data = lines.filter { !TextUtils.isEmpty(it) }.joinToString("\n")
        if (data.isEmpty() && !force) return false
        lastUpload = System.currentTimeMillis()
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
