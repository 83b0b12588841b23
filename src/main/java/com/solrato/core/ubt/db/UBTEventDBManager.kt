/*
 * Stores report events as EventDataEntity rows through a generated DAO and reads them back in
 * ascending id order, picking rows with status 0 (queryPending) or any other status (querySent).
 * One shared instance lives in the companion, and while no DAO session could be created, isOpen is
 * false and each method returns an empty list or does nothing. Writes are wrapped in
 * SafeRunner.runSafely. Queries catch their own exceptions, log them and return an empty list.
 */
package com.solrato.core.ubt.db

import android.text.TextUtils
import com.github.galnobex.libs.utils.log.e
import com.solrato.core.ubt.model.AMessageVo
import com.solrato.core.ubt.safe.SafeRunner
import com.solrato.lib.ubt.db.gen.EventDataEntityDao
import io.reactivex.functions.Action
import java.util.LinkedList

/**
 * event DAO manager
 */
class UBTEventDBManager private constructor() {

    companion object {
        private var current: UBTEventDBManager? = null

        /**
         * One shared instance, created on first use; creation is synchronized. It is made again
         * while its database could not be opened (no storage yet).
         */
        val instance: UBTEventDBManager
            @Synchronized get() = current?.takeIf { it.isOpen } ?: UBTEventDBManager().also { current = it }

        fun getInstanceLazy() = instance
    }

    /**
     * 数据访问层对象
     */
    private val dao: EventDataEntityDao? = DaoSessionFactory.createSession()?.eventDataEntityDao

    /** False while the database can't be opened (no storage): nothing is stored. */
    val isOpen: Boolean
        get() = dao != null

    /**
     * 查询等待上报的事件
     */
    fun queryPending(limitNumber: Int): List<EventDataEntity> {
        if (dao == null) {
            return emptyList()
        }
        var list: List<EventDataEntity>? = null
        try {
            // At most limitNumber rows are returned, oldest id first; unlike querySent, a
            // non-positive limit is passed straight to the query.
            list = dao.queryBuilder()
                    .orderAsc(EventDataEntityDao.Properties.Id)
                    .where(EventDataEntityDao.Properties.Status.eq(0))
                    .limit(limitNumber).list()
        }
        catch (ex: Exception) {
            // A blank exception message is logged as an empty string, and the stack trace is
            // printed as well.
            e("UBT_Error", if (TextUtils.isEmpty(ex.message)) "" else ex.message)
            ex.printStackTrace()
        }

        return list ?: emptyList()
    }

    /**
     * 查询状态不为0的事件
     */
    fun querySent(limitNumber: Int): List<EventDataEntity> {
        if (dao == null) {
            return LinkedList()
        }
        var list: List<EventDataEntity>? = null
        // A zero or negative limit returns an empty list without querying.
        if (limitNumber <= 0) {
            return emptyList()
        }
        try {
            list = dao.queryBuilder()
                    .orderAsc(EventDataEntityDao.Properties.Id)
                    .where(EventDataEntityDao.Properties.Status.notEq(0)).limit(limitNumber).list()
        }
        catch (ex: Exception) {
            e("UBT_Error", if (TextUtils.isEmpty(ex.message)) "" else ex.message)
            ex.printStackTrace()
        }
        return list ?: emptyList()
    }

    /**
     * 新版本上报信息先存数据库
     * 注意: 必须为ReportV2上报版本才存数据库
     * @param srcData 上报事件数据
     */
    fun save2(srcData: AMessageVo) {
        if (dao == null) {
            return
        }
        // Messages that are not ReportV2 are dropped without being stored.
        if (srcData.isReportV2().not()) {
            return
        }
        SafeRunner.runSafely(javaClass, Action {
            srcData.jsonStr.let {
                // An empty JSON string stores nothing; otherwise one row is saved holding that
                // string as its event attributes.
                if (TextUtils.isEmpty(it).not()) {
                    val eventDataEntity = EventDataEntity()
                    eventDataEntity.eventAttr = it
                    dao.saveInTx(eventDataEntity)
                }
            }
        })
    }

    /**
     * 保存上报信息到数据库
     */
    fun saveAll(srcList: List<AMessageVo>) {
        if (dao == null || srcList.isEmpty()) {
            return
        }
        SafeRunner.runSafely(javaClass, Action {
            // A single message is saved with a plain save; two or more go through one saveInTx
            // batch.
            if (srcList.isNotEmpty() && srcList.size == 1) {
                val entity = EventDataEntity()
                val messageVo = srcList[0]
                val jsonStr = messageVo?.jsonStr
                if (jsonStr != null && TextUtils.isEmpty(jsonStr).not()) {
                    entity.eventAttr = jsonStr
                    dao.save(entity)
                }
            }
            else {
                val temp = LinkedList<EventDataEntity>()
                srcList.forEach {
                    // Null elements and elements with empty JSON are skipped, so the batch can be
                    // smaller than the input list.
                    if (it == null) {
                        return@forEach // 相当于continue
                    }
                    val jsonStr = it.jsonStr
                    if (TextUtils.isEmpty(jsonStr)) {
                        return@forEach
                    }
                    val entity = EventDataEntity()
                    entity.eventAttr = jsonStr
                    temp.add(entity)
                }
                // If every element was skipped, no transaction is started.
                if (temp.isNotEmpty()) {
                    dao.saveInTx(temp)
                }
            }
        })
    }

    /**
     * 更新数据库中的上报信息(上报状态)
     */
    fun update(list: List<EventDataEntity>) {
        if (dao == null) {
            return
        }
        SafeRunner.runSafely(javaClass, Action {
            // An empty list skips the update; otherwise all rows are updated in one transaction.
            if (list.isNotEmpty()) {
                dao.updateInTx(list)
            }
        })
    }

    /**
     * 删除数据库中的上报信息
     */
    fun delete(list: List<EventDataEntity>) {
        if (dao == null) {
            return
        }
        // The list goes to deleteInTx as given, with no empty check.
        SafeRunner.runSafely(javaClass, Action { dao.deleteInTx(list) })
    }
}
